/*
 * Checks EntityMapIcon.getIconScale and isVisible for Pokemon. Settings change through MapHost.set
 * on an icon that was already built, so each answer is worked out at call time rather than when
 * the icon is made.
 */
package dev.caldara.cobblemonmap;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import dev.ftb.mods.ftbchunks.client.mapicon.EntityMapIcon;
import dev.ftb.mods.ftblibrary.icon.Icon;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;

import static dev.caldara.cobblemonmap.MapHost.icon;
import static dev.caldara.cobblemonmap.MapHost.set;
import static dev.caldara.cobblemonmap.MapHost.species;
import static dev.caldara.cobblemonmap.MapHost.wild;
import static dev.ftb.mods.ftbchunks.api.client.icon.MapType.LARGE_MAP;
import static dev.ftb.mods.ftbchunks.api.client.icon.MapType.MINIMAP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ScaleTest {
    // 80 dm is 8 m, a factor of 2; 1 dm gives 0.46, clamped to 0.5.
    private final PokemonEntity big = wild(species("onix", 95, 80F, Set.of()));
    /**
     * Joltik at 1 dm sits at the clamped lower end of the species factor.
     */
    private final PokemonEntity small = wild(species("joltik", 595, 1F, Set.of()));

    @Test
    void scaleIsFtbScaleTimesMapSettingTimesSpeciesFactor() {
        // FTB's own scale, the map setting of 1 and the species factor of 2 multiply to 2.
        assertEquals(2.0, icon(big).getIconScale(MINIMAP), 1e-6);
        assertEquals(0.5, icon(small).getIconScale(LARGE_MAP), 1e-6);
        // A plain entity with an empty icon gets 1, with no species factor.
        assertEquals(1.0, new EntityMapIcon(new class_1297(class_2561.method_43470("Pig"), UUID.randomUUID()), Icon.empty()).getIconScale(MINIMAP));
    }

    @Test
    void screenEditsChangeTheNextAnswerWithoutRestart() {
        EntityMapIcon icon = icon(big);

        set("icons", "minimap_scale", "1.5");
        // 1.5 times the factor of 2 gives 3, while the large map keeps its own setting and gives
        // 2.
        assertEquals(3.0, icon.getIconScale(MINIMAP), 1e-6);
        assertEquals(2.0, icon.getIconScale(LARGE_MAP), 1e-6);
        set("icons", "scale_by_species_size", "false");
        // Without species size, only the setting of 1.5 remains.
        assertEquals(1.5, icon.getIconScale(MINIMAP), 1e-6);
        set("icons", "minimap_scale", "9");
        // A setting of 9 yields 5, so the scale is held at 5.
        assertEquals(5.0, icon.getIconScale(MINIMAP), 1e-6);

        set("icons", "minimap_opacity", "50");
        // Quad 1 is the sprite, and 50 percent opacity gives it alpha 0x80.
        assertEquals(0x80FFFFFF, MapHost.draw(big, MINIMAP).get(1).argb());

        assertTrue(icon.isVisible(MINIMAP, 0, false));
        set("visibility", "show_only_rare", "true");
        // Onix has no rare label and no shiny aspect, so show_only_rare hides it.
        assertFalse(icon.isVisible(MINIMAP, 0, false));
    }
}
