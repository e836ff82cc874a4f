/*
 * Intercepts FTB Library's entity-icon lookup for Cobblemon Pokemon entities. It reads species,
 * form, gender and shininess from the entity and asks PokemonIconCache for a matching icon. Either
 * that icon or the fallback is set as the return value, which cancels the upstream lookup for
 * every Pokemon, while other entities reach the original code. Failures share one static flag, so
 * only the first one is logged.
 */
package dev.caldara.cobblemonmap.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.logging.LogUtils;

import dev.ftb.mods.ftblibrary.icon.EntityIconLoader;
import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.caldara.cobblemonmap.client.PokemonIconCache;

import java.util.Set;

import net.minecraft.class_1297;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * For Pokemon, returns an icon of the exact species/form from {@link PokemonIconCache}
 * instead of FTB Library's own lookup. Other entities are untouched; if picking the icon
 * fails, the fallback icon is returned so something draws rather than crashing.
 */
@Mixin(EntityIconLoader.class)
public class EntityIconLoaderMixin {

    /**
     * Aspect strings matched against the entity's aspect set to detect shiny and female variants.
     */
    private static final String SHINY_ASPECT = "shiny";
    private static final String FEMALE_ASPECT = "female";

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Set on the first caught failure and never reset, so later failures return the fallback
     * without logging.
     */
    private static boolean loggedFailure = false;

    @Inject(
            method = "getIcon(Lnet/minecraft/class_1297;)Ldev/ftb/mods/ftblibrary/icon/Icon;",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void onGetIconForEntity(class_1297 entity, CallbackInfoReturnable<Icon> cir) {
        // Any non-Pokemon entity passes straight through to upstream.
        if (!(entity instanceof PokemonEntity pokemonEntity)) {
            return;
        }

        try {
            Species species = pokemonEntity.getPokemon().getSpecies();
            Set<String> aspects = pokemonEntity.getAspects();
            // The form is chosen from the same aspect set that is passed to the cache below.
            FormData form = species.getForm(aspects);

            Icon icon = PokemonIconCache.getIcon(
                    species.getResourceIdentifier(),
                    species.getNationalPokedexNumber(),
                    form.getName(),
                    aspects,
                    aspects.contains(FEMALE_ASPECT),
                    isShiny(pokemonEntity)
            );

            cir.setReturnValue(icon);
        } catch (Exception e) {
            if (!loggedFailure) {
                loggedFailure = true;
                LOGGER.warn("Could not pick an icon for {}, showing the fallback (logged once)", entity, e);
            }
            cir.setReturnValue(PokemonIconCache.getFallback());
        }
    }

    /**
     * True when the entity carries the shiny aspect or its Pokemon reports shiny; the aspect is
     * checked first.
     */
    private static boolean isShiny(PokemonEntity pokemonEntity) {
        if (pokemonEntity.getAspects().contains(SHINY_ASPECT)) {
            return true;
        }
        return pokemonEntity.getPokemon().getShiny();
    }
}
