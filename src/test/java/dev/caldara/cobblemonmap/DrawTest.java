/*
 * Checks the quads an EntityMapIcon draws for Pokemon entities. MapHost.draw builds the icon,
 * draws it once into a fresh class_332 and returns the recorded quads. The tests read these quads
 * by position (outline first, sprite second, badge last) or by texture path. Settings change
 * through MapHost.set between draws. Pokedex knowledge is written into the static CobblemonClient
 * singleton, so it lasts for the whole run.
 */
package dev.caldara.cobblemonmap;

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;

import dev.caldara.cobblemonmap.client.RarePulse;
import dev.ftb.mods.ftbchunks.api.client.icon.MapType;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

import static dev.caldara.cobblemonmap.MapHost.ME;
import static dev.caldara.cobblemonmap.MapHost.draw;
import static dev.caldara.cobblemonmap.MapHost.pokemon;
import static dev.caldara.cobblemonmap.MapHost.set;
import static dev.caldara.cobblemonmap.MapHost.species;
import static dev.caldara.cobblemonmap.MapHost.wild;
import static dev.ftb.mods.ftbchunks.api.client.icon.MapType.LARGE_MAP;
import static dev.ftb.mods.ftbchunks.api.client.icon.MapType.MINIMAP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DrawTest {
    /**
     * Pikachu is 10 dm tall and has no labels, so no rarity colour applies to its outline.
     */
    private final Species pikachu = species("pikachu", 25, 10F, Set.of());

    private static List<String> textures(List<class_332.Quad> quads) {
        // String.valueOf turns a null texture into the text "null" instead of throwing, and the
        // pig case below relies on that.
        return quads.stream().map(q -> String.valueOf(q.texture())).toList();
    }

    /** The outline's RGB with its alpha, ARGB. */
    private static int outline(PokemonEntity pokemon) {
        // The outline must be the first quad, so a draw with no outline fails this assert instead
        // of returning the sprite's colour.
        class_332.Quad quad = draw(pokemon, MINIMAP).get(0);
        assertTrue(quad.texture().method_12832().startsWith("outline/"));
        return quad.argb();
    }

    @Test
    void pokemonDrawsFittedSpriteOverOutlineWithBadgeAndNoBackdrop() {
        List<class_332.Quad> quads = draw(wild(pikachu), MINIMAP);

        assertEquals(List.of("cobblemonmap:outline/full/textures/pokemon/cobblemon/pikachu.png",
                "cobblemonmap:textures/pokemon/cobblemon/pikachu.png", "cobblemonmap:textures/badge/uncaught.png"), textures(quads));
        // The default outline is black at alpha 0x80, which is half of 255 rounded, the outline's
        // default minimap opacity of 50 percent.
        assertEquals(0x80000000, quads.get(0).argb());
        // The visible 6x2 box of the 8x4 sprite, fitted into 16x16: 16 wide, 16/3 high, centred.
        assertEquals("cobblemonmap:textures/pokemon/cobblemon/pikachu.png uv(0.125,0.250)-(0.875,0.750) argb=ffffffff "
                + "rect(0.00,5.33)-(16.00,10.67) blend=false", quads.get(1).toString());
        // In a 32x16 box the width fills it and the height follows the 3:1 ratio.
        String wide = draw(wild(pikachu), MINIMAP, 32, 16).get(1).toString();
        assertTrue(wide.contains("rect(0.00,2.67)-(32.00,13.33)"), wide);

        // The entry is keyed by resource id in the shared Pokedex, so pikachu stays caught for
        // every later draw in the run.
        CobblemonClient.INSTANCE.getClientPokedexData().setKnowledge(pikachu.getResourceIdentifier(), PokedexEntryProgress.CAUGHT);
        assertEquals("cobblemonmap:textures/badge/caught.png", textures(draw(wild(pikachu), MINIMAP)).get(2));
        set("visibility", "caught_indicator", "uncaught");
        // When the indicator is limited to uncaught Pokemon, a caught one draws no badge, and only
        // the outline and sprite remain.
        assertEquals(2, draw(wild(pikachu), MINIMAP).size());

        // Dimmed in battle, at the map's opacity: 60% of 50% is 77 (0x4d).
        set("icons", "large_map_opacity", "50");
        // pokemon(species, null, true) makes a wild Pokemon in battle, and its sprite is found by
        // texture path.
        class_332.Quad battling = draw(pokemon(pikachu, null, true), LARGE_MAP).stream()
                .filter(q -> q.texture().method_12832().startsWith("textures/pokemon/")).findFirst().orElseThrow();
        assertEquals(0x4d8c8c8c, battling.argb());
        assertTrue(battling.blend());

        // A plain entity keeps FTB's empty icon, which draws one quad with a null texture and no
        // outline or badge.
        List<class_332.Quad> pig = draw(new class_1297(class_2561.method_43470("Pig"), UUID.randomUUID()), MapType.MINIMAP);
        assertEquals(List.of("null"), textures(pig));
    }

    @Test
    void outlineColourGoesByOwnerThenRarity() {
        set("outline", "rare_pulse", "off");
        // Mew carries all three rare labels, so each rule can be switched off in turn to expose
        // the next one.
        Species legend = species("mew", 151, 4F, Set.of("legendary", "mythical", "paradox"));

        set("outline", "own", "green");
        // The local player's Pokemon takes the own colour, which is green here.
        assertEquals(0x802FC23A, outline(pokemon(pikachu, ME, false)));
        assertEquals(0x80000000, outline(pokemon(pikachu, UUID.randomUUID(), false)));
        // A shiny rare Pokemon of another player is coloured by the shiny rule.
        assertEquals(0x80FFC31E, outline(pokemon(legend, UUID.randomUUID(), false, "shiny")));
        set("outline", "shiny", "off");
        // With shiny off, the mythical colour is chosen ahead of legendary and paradox.
        assertEquals(0x806A1BC2, outline(wild(legend, "shiny")));
        set("outline", "mythical", "off");
        set("outline", "legendary", "off");
        // Once mythical and legendary are off, only the paradox colour is left.
        assertEquals(0x80FFFFFF, outline(wild(legend)));
        set("outline", "paradox", "off");
        set("outline", "main", "off");
        // With no colour left, the outline quad is dropped, and the sprite falls back to 0.png
        // because no mew sprite is found.
        assertEquals(List.of("cobblemonmap:textures/pokemon/0.png", "cobblemonmap:textures/badge/uncaught.png"), textures(draw(wild(legend), MINIMAP)));
        set("outline", "main", "black");
    }

    @Test
    void pulseMovesOutlineTowardsThePulseColour() {
        set("outline", "rare_pulse", "red");
        PokemonEntity buzzwole = wild(species("buzzwole", 794, 24F, Set.of("ultra_beast")));
        outline(buzzwole); // loads the sprite and its outline, so the next draw is quick
        int argb = outline(buzzwole);
        // Phase is read after the draw, and the tolerance of 3 covers the drift between the two
        // reads and the rounding of each channel.
        float phase = RarePulse.phase();

        // From the dark blue outline at half the icon's alpha towards red at the icon's alpha.
        assertEquals(128 + 127 * phase, argb >>> 24, 3);
        assertEquals(0x1F + (0xE0 - 0x1F) * phase, argb >> 16 & 0xFF, 3);
        assertEquals(0xBF + (0x20 - 0xBF) * phase, argb & 0xFF, 3);
    }
}
