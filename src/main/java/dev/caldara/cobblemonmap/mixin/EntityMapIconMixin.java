/*
 * Changes how FTB Chunks draws, sizes, filters and describes entity map icons. Drawing and scaling
 * are taken over only when the icon is a MapSpriteIcon. In that case Pokemon entities get
 * per-Pokemon appearance and size, while other entities are drawn plainly at the map type's alpha.
 * Visibility and tooltips are changed only for Pokemon entities, whatever their icon is.
 */
package dev.caldara.cobblemonmap.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import dev.ftb.mods.ftbchunks.api.client.icon.MapType;
import dev.ftb.mods.ftbchunks.client.mapicon.EntityMapIcon;
import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.util.TooltipList;
import dev.caldara.cobblemonmap.client.IconAppearance;
import dev.caldara.cobblemonmap.client.MapSpriteIcon;
import dev.caldara.cobblemonmap.client.PokemonIconConfig;
import dev.caldara.cobblemonmap.client.PokemonTooltip;
import dev.caldara.cobblemonmap.client.PokemonVisibility;

import net.minecraft.class_1297;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityMapIcon.class)
public class EntityMapIconMixin {
    /**
     * Shadowed from EntityMapIcon; every injection below branches on this entity and the icon
     * field.
     */
    @Final
    @Shadow
    private class_1297 entity;

    @Final
    @Shadow
    private Icon icon;

    @Inject(
            method = "draw(Ldev/ftb/mods/ftbchunks/api/client/icon/MapType;Lnet/minecraft/class_332;IIIIZI)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void cobblemonmap$drawWithoutBackdrop(MapType mapType, class_332 graphics, int x, int y, int w, int h, boolean outsideVisibleArea, int iconAlpha, CallbackInfo ci) {
        // Cancelling after the sprite draws skips the upstream draw entirely; non-sprite icons
        // fall through to it unchanged.
        if (icon instanceof MapSpriteIcon spriteIcon) {
            IconAppearance look = entity instanceof PokemonEntity pokemon
                    ? IconAppearance.of(pokemon, mapType)
                    : IconAppearance.plain(PokemonIconConfig.alphaFor(mapType));
            spriteIcon.draw(graphics, x, y, w, h, look);
            ci.cancel();
        }
    }

    @Inject(
            method = "getIconScale(Ldev/ftb/mods/ftbchunks/api/client/icon/MapType;)D",
            at = @At("RETURN"),
            cancellable = true
    )
    private void cobblemonmap$applyPokemonIconScale(MapType mapType, CallbackInfoReturnable<Double> cir) {
        if (icon instanceof MapSpriteIcon) {
            // Multiplies the upstream scale rather than replacing it: an upstream 1.0 with a
            // configured 1.5 and, when size scaling is on, a species factor of 2.0 returns 3.0.
            double scale = cir.getReturnValue() * PokemonIconConfig.scaleFor(mapType);
            if (PokemonIconConfig.scaleBySpeciesSize() && entity instanceof PokemonEntity pokemon) {
                // bigger species get bigger icons
                scale *= IconAppearance.speciesScale(pokemon.getPokemon().getSpecies());
            }
            cir.setReturnValue(scale);
        }
    }

    @Inject(
            method = "isVisible(Ldev/ftb/mods/ftbchunks/api/client/icon/MapType;DZ)Z",
            at = @At("RETURN"),
            cancellable = true
    )
    private void cobblemonmap$applyVisibilityFilters(MapType mapType, double distanceToPlayer, boolean outsideVisibleArea, CallbackInfoReturnable<Boolean> cir) {
        // Only narrows visibility: an upstream false is kept, and a true becomes false when
        // PokemonVisibility rejects the Pokemon.
        if (cir.getReturnValueZ() && entity instanceof PokemonEntity pokemon) {
            if (!PokemonVisibility.shouldShow(pokemon)) {
                // hide Pokemon filtered out by the visibility settings
                cir.setReturnValue(false);
            }
        }
    }

    @Inject(
            method = "addTooltip(Ldev/ftb/mods/ftblibrary/util/TooltipList;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void cobblemonmap$pokemonTooltip(TooltipList list, CallbackInfo ci) {
        // For Pokemon the built tooltip is the only entry added; other entities keep the default
        // tooltip.
        if (entity instanceof PokemonEntity pokemon) {
            list.add(PokemonTooltip.build(pokemon));
            ci.cancel(); // replaces the default tooltip
        }
    }
}
