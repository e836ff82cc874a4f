/*
 * Checks EntityMapIcon.isVisible for Pokemon at distance 10 on the minimap as the species lists,
 * rarity, owner and Pokedex settings change. Settings are edited with MapHost.set and switched
 * back before each test ends.
 */
package dev.caldara.cobblemonmap;

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static dev.caldara.cobblemonmap.MapHost.ME;
import static dev.caldara.cobblemonmap.MapHost.icon;
import static dev.caldara.cobblemonmap.MapHost.pokemon;
import static dev.caldara.cobblemonmap.MapHost.set;
import static dev.caldara.cobblemonmap.MapHost.species;
import static dev.caldara.cobblemonmap.MapHost.wild;
import static dev.ftb.mods.ftbchunks.api.client.icon.MapType.MINIMAP;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class VisibilityTest {
    private final Species zubat = species("zubat", 41, 8F, Set.of());
    /**
     * The legendary label makes mewtwo rare for the rarity rules.
     */
    private final Species mewtwo = species("mewtwo", 150, 20F, Set.of("legendary"));

    private static boolean visible(PokemonEntity pokemon) {
        return icon(pokemon).isVisible(MINIMAP, 10, false);
    }

    @Test
    void listsAndRarityDecideInOrder() {
        assertTrue(visible(wild(zubat)));
        // The filter only ever hides: what FTB Chunks hides stays hidden.
        assertFalse(icon(wild(zubat)).isVisible(MINIMAP, 10, true));

        set("visibility", "always_hidden_species", "cobblemon:zubat, MEWTWO");
        // An entry matches by full id, or by path alone with case ignored.
        assertFalse(visible(wild(zubat)));
        // Mewtwo is on the hidden list too, but always_show_rare keeps a rare Pokemon shown.
        assertTrue(visible(wild(mewtwo)));
        set("visibility", "always_show_rare", "false");
        // With that rule off, the hidden list wins for mewtwo.
        assertFalse(visible(wild(mewtwo)));
        set("visibility", "always_shown_species", " Zubat ");
        // The shown list trims spaces, ignores case and beats the hidden list.
        assertTrue(visible(wild(zubat)));

        set("visibility", "always_shown_species", "");
        set("visibility", "always_hidden_species", "");
        set("visibility", "show_only_rare", "true");
        assertFalse(visible(wild(zubat)));
        // A shiny aspect makes even a common species count as rare.
        assertTrue(visible(wild(zubat, "shiny")));
        assertTrue(visible(wild(mewtwo)));
        set("visibility", "show_only_rare", "false");
        set("visibility", "always_show_rare", "true");
    }

    @Test
    void ownersAndCaughtToggles() {
        PokemonEntity mine = pokemon(zubat, ME, false);
        PokemonEntity others = pokemon(zubat, UUID.randomUUID(), false);
        Species golbat = species("golbat", 42, 16F, Set.of());
        // Golbat is marked caught in the shared Pokedex, while zubat has no entry and reads as
        // NONE.
        CobblemonClient.INSTANCE.getClientPokedexData().setKnowledge(golbat.getResourceIdentifier(), PokedexEntryProgress.CAUGHT);

        set("visibility", "show_mine", "false");
        // Ownership is compared with ME, the local player's UUID set up by MapHost.
        assertFalse(visible(mine));
        assertTrue(visible(others));
        set("visibility", "show_other_players", "false");
        assertFalse(visible(others));

        set("visibility", "show_caught", "false");
        // Caught status is looked up by species id, so the wild golbat is hidden while the
        // uncaught zubat stays shown.
        assertFalse(visible(wild(golbat)));
        assertTrue(visible(wild(zubat)));
        set("visibility", "show_mine", "true");
        set("visibility", "show_other_players", "true");
        assertTrue(visible(mine));
    }
}
