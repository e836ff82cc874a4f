/*
 * Checks which sprite texture EntityIconLoader.getIcon picks for a Pokemon entity by comparing the
 * first word of the icon's text with an expected path. It also checks that a listed tint aspect
 * gives a recoloured copy registered with the texture manager. Plain entities and species whose
 * form lookup throws are covered too.
 */
package dev.caldara.cobblemonmap;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import dev.ftb.mods.ftblibrary.icon.EntityIconLoader;
import dev.ftb.mods.ftblibrary.icon.Icon;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

import static dev.caldara.cobblemonmap.MapHost.species;
import static dev.caldara.cobblemonmap.MapHost.wild;
import static dev.ftb.mods.ftbchunks.api.client.icon.MapType.MINIMAP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class IconTest {
    /**
     * Each species has one extra form, picked by a single aspect; the other aspects used below
     * match no form.
     */
    private final Species pikachu = species("pikachu", 25, 4F, Set.of(), new FormData("Alola Form", List.of("alolan")));
    private final Species eevee = species("eevee", 133, 3F, Set.of(), new FormData("Festive", List.of("festive")));

    private static void assertSprite(String sprite, PokemonEntity pokemon) {
        String icon = EntityIconLoader.getIcon(pokemon).toString();
        // Only the texture id before the first space is compared, and the rest of the icon's text
        // is ignored.
        assertEquals("cobblemonmap:textures/pokemon/" + sprite + ".png", icon.substring(0, icon.indexOf(' ')));
    }

    @Test
    void iconsFollowTheFallbackChain() {
        // These asserts expect the following: a costume without its own sprite falls back to the
        // base sprite, and a matching form uses its name lower-cased with hyphens for spaces.
        // Shiny adds a shiny/ prefix, female adds female/ only where such a sprite exists, and the
        // Pokedex number comes last but one.
        assertSprite("cobblemon/pikachu", wild(pikachu, "costume"));
        assertSprite("cobblemon/pikachu-alola-form", wild(pikachu, "alolan"));
        assertSprite("shiny/cobblemon/pikachu", wild(pikachu, "shiny"));
        assertSprite("eevee_costume", wild(eevee, "costume", "festive"));
        assertSprite("female/eevee_costume", wild(eevee, "costume", "female"));
        assertSprite("eevee_festive", wild(eevee, "festive", "female"));
        assertSprite("133", wild(eevee, "female"));
        // Here the shininess comes from the Pokemon itself, with no shiny aspect, and it still
        // prefixes the number fallback.
        assertSprite("shiny/133", new PokemonEntity(new Pokemon(eevee, true), Set.of(), 5, null, false));
        // Dex number 999 finds no sprite at all, so the final 0 sprite is used.
        assertSprite("0", wild(species("missingno", 999, 10F, Set.of())));
    }

    @Test
    void listedTintRecoloursTheDexSprite() {
        List<class_332.Quad> quads = MapHost.draw(wild(eevee, "tinted"), MINIMAP);
        // Index 1 is the sprite quad, which follows the outline quad.
        class_2960 tinted = quads.get(1).texture();

        assertEquals("cobblemonmap", tinted.method_12836());
        assertEquals(true, tinted.method_12832().matches("tint/[0-9a-f]+/textures/pokemon/133\\.png"));
        // Blue (40, 80, 200) moved to the red hue, ABGR.
        assertEquals(0xFF0A0AFF, class_310.method_1551().method_1531().get(tinted).image().method_4315(0, 0));
    }

    @Test
    void otherEntitiesKeepFtbIconAndFailedLookupsGetTheFallback() {
        // assertSame checks that a plain entity gets FTB's own empty icon object back.
        assertSame(Icon.empty(), EntityIconLoader.getIcon(new class_1297(class_2561.method_43470("Pig"), UUID.randomUUID())));

        Species broken = new Species(class_2960.method_60655("cobblemon", "broken"), "Broken", 1, 1F, Set.of(), List.of()) {
            @Override
            public FormData getForm(Set<String> aspects) {
                throw new IllegalStateException("no forms");
            }
        };
        // When getForm throws, the exception does not escape getIcon, and the lookup ends at the 0
        // sprite.
        assertSprite("0", wild(broken));
    }
}
