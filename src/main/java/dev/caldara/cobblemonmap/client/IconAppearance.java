package dev.caldara.cobblemonmap.client;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;

import dev.ftb.mods.ftbchunks.api.client.icon.MapType;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_310;

/**
 * How a Pokémon map icon is drawn this time - decided per icon, every time it is placed on the map.
 *
 * <p>One instance is reused for every icon to avoid a per-frame allocation. A
 * {@link MapSpriteIcon#draw} call only reads it, so it is safe to reuse.
 */
public final class IconAppearance {
    private static final int BLACK = 0x000000;
    private static final int OPAQUE = 255;
    /** The colour a battling Pokemon's icon is dimmed to, and the factor its opacity is multiplied by. */
    private static final int BATTLE_TINT = 0x8C8C8C;
    private static final float BATTLE_ALPHA = 0.6F;
    /** Cap on how much {@link PokemonIconConfig#scaleBySpeciesSize()} is allowed to change an icon. */
    private static final double MIN_SPECIES_SCALE = 0.5;
    private static final double MAX_SPECIES_SCALE = 2.0;

    /**
     * The single shared instance: every call to plain or of overwrites it, so a caller must finish
     * using one result before asking for the next.
     */
    private static final IconAppearance INSTANCE = new IconAppearance();

    /** The icon's opacity, 0-255. */
    public int alpha;

    /** RGB the sprite is coloured with when it is drawn. */
    public int spriteRgb;

    public OutlineStyle outline;
    public int outlineRgb;

    /** 0 means no outline, regardless of {@link #outline}. */
    public int outlineAlpha;

    /** {@code true} = "captured" badge, {@code false} = "not yet caught", {@code null} = no badge at all. */
    public Boolean caughtBadge;

    /**
     * Multiplier for the badge size, derived from the species height. Always 1.0 when
     * {@link PokemonIconConfig#scaleBySpeciesSize()} is off.
     */
    public float badgeScale;

    private IconAppearance() {}

    /**
     * Plain, uncoloured look at a fixed opacity - the one {@link MapSpriteIcon}'s plain draw uses.
     * Exposed for uses that do not draw a live Pokemon.
     */
    public static IconAppearance plain(int alpha) {
        // Every field is reset here, so nothing from the previous icon leaks into this one.
        IconAppearance a = INSTANCE;
        a.alpha = alpha;
        a.spriteRgb = 0xFFFFFF;
        a.outline = OutlineStyle.NONE;
        a.outlineRgb = BLACK;
        a.outlineAlpha = 0;
        a.caughtBadge = null;
        a.badgeScale = 1.0F;
        return a;
    }

    /**
     * Size factor for a {@link Species}: the cube root of its height in metres, clamped to
     * {@link #MIN_SPECIES_SCALE}..{@link #MAX_SPECIES_SCALE}.
     */
    public static double speciesScale(Species species) {
        // Height is divided by ten to get metres, and the cube root keeps big species from
        // dwarfing the map. A height of 80 gives 8 m and a factor of 2.0; a height of 1 gives
        // about 0.46, clamped to 0.5.
        double raw = Math.cbrt(species.getHeight() / 10.0);
        return Math.max(MIN_SPECIES_SCALE, Math.min(MAX_SPECIES_SCALE, raw));
    }

    /** Works out the look for {@code entity} on the given {@code map} screen. */
    public static IconAppearance of(PokemonEntity entity, MapType map) {
        IconAppearance a = plain(PokemonIconConfig.alphaFor(map));

        if (PokemonIconConfig.dimInBattle() && entity.isBattling()) {
            a.spriteRgb = BATTLE_TINT;
            // For example, alpha 255 becomes 153 while battling.
            a.alpha = Math.round(a.alpha * BATTLE_ALPHA);
        }

        Species species = entity.getPokemon().getSpecies();
        // A null owner means wild; only wild Pokemon can get a Pokedex badge below.
        UUID owner = entity.method_6139();

        OutlineStyle type = PokemonIconConfig.outlineType();
        if (type != OutlineStyle.NONE) {
            resolveOutline(a, entity, species, owner, type, map);
        }

        if (PokemonIconConfig.scaleBySpeciesSize()) {
            // The badge is scaled by the inverse of the species scale.
            a.badgeScale = (float) (1.0 / speciesScale(species));
        }

        if (owner == null) {
            PokedexBadge show = PokemonIconConfig.caughtIndicator();
            if (show != PokedexBadge.OFF) {
                Boolean caught = PokedexStatus.isCaught(species.getResourceIdentifier());
                // An unknown status (null) never shows a badge; otherwise the config decides
                // whether caught or uncaught ones get it.
                if (caught != null && (caught ? show.showCaught : show.showUncaught)) {
                    a.caughtBadge = caught;
                }
            }
        }

        return a;
    }

    private static void resolveOutline(IconAppearance a, PokemonEntity entity, Species species, UUID owner, OutlineStyle type, MapType map) {
        // The configured outline opacity is scaled by the icon's own, so a dimmed icon also dims
        // its outline. 153 * 128 / 255 gives 76.
        int outlineAlpha = a.alpha * PokemonIconConfig.outlineAlpha(map) / OPAQUE;

        // Whose Pokemon this is decides the outline first, before rarity is ever looked at.
        if (owner != null) {
            // A null local player counts as "other player".
            OutlineColor ownerColor = isLocalPlayer(owner) ? PokemonIconConfig.ownColor() : PokemonIconConfig.otherPlayersColor();
            if (ownerColor != OutlineColor.OFF) {
                a.outline = type;
                a.outlineRgb = ownerColor.rgb;
                a.outlineAlpha = outlineAlpha;
                return;
            }
            // else: this owner's colour is off, fall through and treat it as a normal wild Pokemon.
        }

        boolean rare = PokemonVisibility.isRare(entity.getAspects(), species.getLabels());
        OutlineColor rareColor = rare ? rareColor(entity.getAspects(), species.getLabels()) : OutlineColor.OFF;
        // A rare Pokemon with no rare colour set falls back to the main colour, like a common one.
        OutlineColor chosen = rareColor != OutlineColor.OFF ? rareColor : PokemonIconConfig.mainColor();
        RarePulse pulse = rare ? PokemonIconConfig.rarePulse() : RarePulse.OFF;

        // A solid outline is only drawn when there is a colour for it. Pulsing on its own is allowed to
        // omit one - the pulse itself becomes what you see.
        if (chosen != OutlineColor.OFF) {
            a.outline = type;
            a.outlineRgb = chosen.rgb;
            a.outlineAlpha = outlineAlpha;
        } else if (pulse.rgb() >= 0) {
            a.outline = type;
            a.outlineRgb = pulse.rgb();
            a.outlineAlpha = 0;
        } else {
            // No colour and no pulse colour: the outline stays NONE from plain().
            return;
        }

        if (pulse != RarePulse.OFF) {
            applyPulse(a, pulse);
        }
    }

    private static OutlineColor rareColor(Set<String> aspects, Set<String> labels) {
        OutlineColor c;
        // The checks run in priority order. A shiny legendary takes the shiny colour unless that
        // colour is OFF, in which case it falls through to the next label.
        if (aspects.contains("shiny") && (c = PokemonIconConfig.shinyColor()) != OutlineColor.OFF) return c;
        if (labels.contains("mythical") && (c = PokemonIconConfig.mythicalColor()) != OutlineColor.OFF) return c;
        if (labels.contains("legendary") && (c = PokemonIconConfig.legendaryColor()) != OutlineColor.OFF) return c;
        if (labels.contains("ultra_beast") && (c = PokemonIconConfig.ultraBeastColor()) != OutlineColor.OFF) return c;
        if (labels.contains("paradox") && (c = PokemonIconConfig.paradoxColor()) != OutlineColor.OFF) return c;
        return OutlineColor.OFF;
    }

    private static void applyPulse(IconAppearance a, RarePulse pulse) {
        // Assumes the phase runs from 0 to 1.
        float p = RarePulse.phase();
        int base = a.outlineAlpha;
        if (pulse.fade()) {
            // Fade mode goes from full outline alpha at phase 0 down to nothing at phase 1.
            a.outlineAlpha = Math.round(base * (1.0F - p));
        } else {
            a.outlineRgb = RarePulse.lerpRgb(a.outlineRgb, pulse.rgb(), p);
            // Colour mode moves towards the pulse colour and towards the icon's own alpha. From
            // base 0 and alpha 255, phase 0.5 gives 128.
            a.outlineAlpha = Math.round(base + (a.alpha - base) * p);
        }
    }

    static boolean isLocalPlayer(UUID owner) {
        class_310 mc = class_310.method_1551();
        return mc.field_1724 != null && owner.equals(mc.field_1724.method_5667());
    }
}
