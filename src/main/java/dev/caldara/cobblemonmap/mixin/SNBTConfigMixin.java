package dev.caldara.cobblemonmap.mixin;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftblibrary.snbt.config.SNBTConfig;
import dev.caldara.cobblemonmap.client.PokemonIconConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the configured display order to the config screen once
 * {@code createClientConfig} has built the client config group.
 */
@Mixin(SNBTConfig.class)
public class SNBTConfigMixin {

    @Inject(
            method = "createClientConfig(Ldev/ftb/mods/ftblibrary/config/ConfigGroup;)V",
            at = @At("RETURN")
    )
    private void cobblemonmap$applyDisplayOrder(ConfigGroup group, CallbackInfo ci) {
        // Runs at RETURN so the group already holds every entry, including the Pokemon-icon group
        // added at registration. The double cast is needed because a mixin class is not a subtype
        // of its target at compile time.
        PokemonIconConfig.applyDisplayOrder((SNBTConfig) (Object) this, group);
    }
}
