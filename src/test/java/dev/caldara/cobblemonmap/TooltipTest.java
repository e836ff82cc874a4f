/*
 * Checks the single tooltip line that an EntityMapIcon adds. It holds the species name, then
 * level, gender, shiny star and variant in brackets, each in its own colour tag and each behind
 * its own tooltip setting. A plain entity gets only its name.
 */
package dev.caldara.cobblemonmap;

import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;

import dev.ftb.mods.ftblibrary.util.TooltipList;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;

import static dev.caldara.cobblemonmap.MapHost.icon;
import static dev.caldara.cobblemonmap.MapHost.set;
import static dev.caldara.cobblemonmap.MapHost.species;
import static dev.caldara.cobblemonmap.MapHost.wild;
import static org.junit.jupiter.api.Assertions.assertEquals;

class TooltipTest {

    private static String tooltip(class_1297 entity) {
        TooltipList list = new TooltipList();
        icon(entity).addTooltip(list);
        // Every part joins one line, so getting more than one line fails the check.
        assertEquals(1, list.getLines().size());
        return list.getLines().get(0).toString();
    }

    @Test
    void tooltipPartsEachBehindTheirToggle() {
        Species vulpix = species("vulpix", 37, 6F, Set.of(), new FormData("alola_form", List.of("alolan")));

        // Level 7 comes from MapHost.pokemon. With both gender aspects present only the female
        // sign appears, and the form name alola_form shows as Alola Form.
        assertEquals("Vulpix<gray> Lv. 7</gray><light_purple> ♀</light_purple><gold> ★</gold><gray> (Alola Form)</gray>",
                tooltip(wild(vulpix, "alolan", "female", "male", "shiny")));
        assertEquals("Vulpix<gray> Lv. 7</gray><aqua> ♂</aqua>", tooltip(wild(vulpix, "male")));
        assertEquals("Pig", tooltip(new class_1297(class_2561.method_43470("Pig"), UUID.randomUUID())));

        set("tooltip", "level", "false");
        set("tooltip", "gender", "false");
        set("tooltip", "shiny", "false");
        set("tooltip", "variant", "false");
        // With all four toggles off, only the species name is left.
        assertEquals("Vulpix", tooltip(wild(vulpix, "alolan", "female", "shiny")));
    }

    @Test
    void variantAspectsLoseOnePrefixAndSuffixThenArePrettified() {
        Species eevee = species("eevee", 133, 3F, Set.of());

        assertEquals("Eevee<gray> Lv. 7</gray><gray> (Costume)</gray>", tooltip(wild(eevee, "costume")));
        // The prefix color- and the suffix -forme are cut once, then underscores become spaces and
        // each word is capitalised.
        assertEquals("Eevee<gray> Lv. 7</gray><gray> (Sky Blue)</gray>", tooltip(wild(eevee, "color-sky_blue-forme")));
        // A leading hyphen turns into a leading space.
        assertEquals("Eevee<gray> Lv. 7</gray><gray> ( Sea)</gray>", tooltip(wild(eevee, "-sea")));
        // An aspect that is not treated as a variant adds no bracket.
        assertEquals("Eevee<gray> Lv. 7</gray>", tooltip(wild(eevee, "unlisted")));
    }
}
