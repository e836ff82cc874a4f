/*
 * Hooks FTB Library's client-config registration so the Pokemon-icon config code gets each
 * SNBTConfig before the library's own registration logic runs.
 */
package dev.caldara.cobblemonmap.mixin;

import dev.ftb.mods.ftblibrary.config.manager.ConfigManager;
import dev.ftb.mods.ftblibrary.snbt.config.SNBTConfig;
import dev.ftb.mods.ftblibrary.util.BooleanConsumer;
import dev.caldara.cobblemonmap.client.PokemonIconConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets {@link PokemonIconConfig} add its Pokemon-icon group to each FTB Library client
 * config at the start of its registration.
 */
@Mixin(ConfigManager.class)
public class ConfigManagerMixin {

    /**
     * Runs at HEAD and neither cancels nor sets a return value, so registration and the config it
     * returns go on as upstream computes them, after onClientConfigRegistered has seen the config.
     */
    @Inject(
            method = "registerClientConfig(Ldev/ftb/mods/ftblibrary/snbt/config/SNBTConfig;Ljava/lang/String;Ldev/ftb/mods/ftblibrary/util/BooleanConsumer;)Ldev/ftb/mods/ftblibrary/snbt/config/SNBTConfig;",
            at = @At("HEAD")
    )
    private void cobblemonmap$addPokemonIconGroup(SNBTConfig config, String subDirectory, BooleanConsumer onChanged, CallbackInfoReturnable<SNBTConfig> cir) {
        PokemonIconConfig.onClientConfigRegistered(config);
    }
}
