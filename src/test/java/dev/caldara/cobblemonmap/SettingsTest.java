/*
 * Checks the config group the mod adds under FTB Chunks' client config. It is registered once,
 * appears only in that config, and lists its subgroups and values in declared order with defaults
 * and comments. Every enum choice shown on the screen must have a translated name. MapHost.screen
 * builds a fresh config screen for each look.
 */
package dev.caldara.cobblemonmap;

import dev.caldara.cobblemonmap.client.OutlineColor;
import dev.caldara.cobblemonmap.client.OutlineStyle;
import dev.caldara.cobblemonmap.client.PokedexBadge;
import dev.caldara.cobblemonmap.client.RarePulse;
import dev.ftb.mods.ftbchunks.client.FTBChunksClientConfig;
import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftblibrary.config.NameMap;
import dev.ftb.mods.ftblibrary.config.manager.ConfigManager;
import dev.ftb.mods.ftblibrary.snbt.config.SNBTConfig;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SettingsTest {

    private static List<String> ids(ConfigGroup group) {
        return group.getValues().stream().map(v -> v.id).toList();
    }

    @Test
    void registeringFtbChunksConfigAddsTheGroupOnceWithDefaults() {
        // init is called twice so that the second call is shown not to add a second
        // cobblemon_icons group.
        FTBChunksClientConfig.init();
        FTBChunksClientConfig.init();
        SNBTConfig other = ConfigManager.getInstance().registerClientConfig(SNBTConfig.create("ftblibrary-client"), "ftblibrary", changed -> {
        });

        // The mod's group is attached only to FTB Chunks' config, so this unrelated client config
        // stays empty.
        assertTrue(other.get().isEmpty());
        // The mod's group comes after FTB Chunks' own minimap group.
        assertEquals(List.of("minimap", "cobblemon_icons"), FTBChunksClientConfig.CONFIG.get().stream().map(v -> v.key).toList());
        ConfigGroup mod = MapHost.screen();
        assertEquals(List.of("icons", "outline", "visibility", "tooltip"), mod.getSubgroups().stream().map(g -> g.id).toList());
        // Each value prints as id = default, then two spaces, then # and its comment.
        assertEquals("minimap_scale = 1.0  # Size multiplier for Pokemon icons on the minimap",
                mod.getOrCreateSubgroup("icons").getValues().get(0).toString());
        assertEquals("[type = Full  # none, shadow or full, minimap_opacity = 50  # Outline opacity on the minimap, in percent]",
                mod.getOrCreateSubgroup("outline").getValues().subList(0, 2).toString());
        // Index 7 of the visibility group is caught_indicator, and its enum default prints by its
        // display name.
        assertEquals("caught_indicator = Both  # uncaught, caught, both or off", mod.getOrCreateSubgroup("visibility").getValues().get(7).toString());
    }

    @Test
    void screenListsValuesInDeclaredOrder() {
        ConfigGroup mod = MapHost.screen();

        // These lists follow the screen order, so inserting a value anywhere but at the end shifts
        // them and the indexes used in the test above.
        assertEquals(List.of("minimap_scale", "large_map_scale", "minimap_opacity", "large_map_opacity", "scale_by_species_size", "dim_in_battle"),
                ids(mod.getOrCreateSubgroup("icons")));
        assertEquals(List.of("type", "minimap_opacity", "large_map_opacity", "main", "shiny", "mythical", "legendary", "ultra_beast", "paradox",
                "own", "other_players", "rare_pulse"), ids(mod.getOrCreateSubgroup("outline")));
        assertEquals(List.of("level", "gender", "shiny", "variant"), ids(mod.getOrCreateSubgroup("tooltip")));
    }

    @Test
    void everyChoiceHasAnEnglishName() {
        assertEquals("Light Blue", OutlineColor.nameMap(OutlineColor.OFF).getDisplayName(OutlineColor.LIGHT_BLUE).getString());
        assertEquals("Fade", RarePulse.NAME_MAP.getDisplayName(RarePulse.FADE).getString());
        // Each enum is checked in full, so a value added without a translation fails here.
        assertNamed(OutlineColor.nameMap(OutlineColor.OFF), List.of(OutlineColor.values()));
        assertNamed(RarePulse.NAME_MAP, RarePulse.VALUES);
        assertNamed(OutlineStyle.NAME_MAP, List.of(OutlineStyle.values()));
        assertNamed(PokedexBadge.NAME_MAP, List.of(PokedexBadge.values()));
    }

    private static <E> void assertNamed(NameMap<E> names, List<E> values) {
        for (E value : values) {
            // A display name that still starts with the mod's key prefix counts as an untranslated
            // key, and value::toString names the failing value only when the assert fails.
            assertFalse(names.getDisplayName(value).getString().startsWith("cobblemonmap."), value::toString);
        }
    }
}
