/*
 * Checks the image tools behind the map icons. SpriteBounds measures a texture's visible box, and
 * SpriteOutline turns that box into a ring or shadow texture registered with the texture manager.
 * SpriteTint recolours an image from settings read out of JSON. The pikachu texture used
 * throughout has a 6x2 visible box at (1,1) on an 8x4 canvas.
 */
package dev.caldara.cobblemonmap;

import com.google.gson.JsonParser;

import dev.caldara.cobblemonmap.client.OutlineStyle;
import dev.caldara.cobblemonmap.client.SpriteBounds;
import dev.caldara.cobblemonmap.client.SpriteOutline;
import dev.caldara.cobblemonmap.client.SpriteTint;

import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SpriteTest {
    /**
     * Pixels are ABGR ints, so opaque white is all ones whatever the channel order.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int CLEAR = 0;

    private static class_2960 texture(String path) {
        return class_2960.method_60655("cobblemonmap", path);
    }

    private static SpriteBounds measure(String path) {
        // The texture is read through the resource manager, and orElseThrow fails the test when
        // the resource is absent.
        return SpriteBounds.measure(texture(path), class_310.method_1551().method_1478().method_14486(texture(path)).orElseThrow());
    }

    /** The outline image that {@link SpriteOutline} registered, as rows of '#' (painted) and '.'. */
    private static String outline(OutlineStyle style) {
        class_2960 sprite = texture("textures/pokemon/cobblemon/pikachu.png");
        // The returned id names a new texture, and the image is fetched from the texture manager
        // under that id.
        Optional<class_2960> created = SpriteOutline.create(sprite, measure(sprite.method_12832()), style);
        class_1011 image = class_310.method_1551().method_1531().get(created.orElseThrow()).image();
        StringBuilder rows = new StringBuilder();
        for (int y = 0; y < image.method_4323(); y++) {
            for (int x = 0; x < image.method_4307(); x++) {
                // Only exact opaque white counts as painted, and every other pixel prints as a
                // dot.
                rows.append(image.method_4315(x, y) == WHITE ? '#' : '.');
            }
            rows.append('\n');
        }
        return rows.toString();
    }

    @Test
    void boundsCoverVisiblePixelsElseTheWholeCanvas() {
        SpriteBounds bounds = measure("textures/pokemon/cobblemon/pikachu.png");

        assertEquals(new SpriteBounds(1, 1, 6, 2, 8, 4, true), bounds);
        // u1 is (1 + 6) / 8 and v1 is (1 + 2) / 4, and the aspect ratio is 6 / 2 = 3.
        assertEquals(0.875F, bounds.u1());
        assertEquals(0.75F, bounds.v1());
        assertEquals(3F, bounds.aspectRatio());
        // A fully clear image, or a resource that is not an image at all, measures as FULL instead
        // of failing.
        assertEquals(SpriteBounds.FULL, measure("textures/test/clear.png"));
        assertEquals(SpriteBounds.FULL, measure("lang/en_us.json"));
    }

    @Test
    void outlinesRingOrShadowTheSprite() {
        // Padding grows with the sprite: 3 for a 30x50 box and 2 for a 20x20 one.
        assertEquals(3, SpriteOutline.padding(new SpriteBounds(0, 0, 30, 50, 30, 50, true)));
        assertEquals(2, SpriteOutline.padding(new SpriteBounds(0, 0, 20, 20, 20, 20, true)));

        // The 6x2 sprite padded by 2 on every side: a round-cornered ring, or a shadow 2 down and right.
        assertEquals("""
                ..######..
                .########.
                ##......##
                ##......##
                .########.
                ..######..
                """, outline(OutlineStyle.FULL));
        // The shadow block fills columns 4 to 9 of rows 4 and 5, and no ring is drawn with it.
        assertEquals("""
                ..........
                ..........
                ..........
                ..........
                ....######
                ....######
                """, outline(OutlineStyle.SHADOW));
        // A sprite with nothing visible yields no outline texture at all.
        assertEquals(Optional.empty(), SpriteOutline.create(texture("textures/test/clear.png"), SpriteBounds.FULL, OutlineStyle.FULL));
    }

    @Test
    void tintsShiftHueBandOrMultiplyWhitesWithinTopFraction() {
        SpriteTint hues = SpriteTint.fromJson(JsonParser.parseString("{\"color\": \"#ff0000\", \"hues\": [180, 260]}").getAsJsonObject());
        SpriteTint whites = SpriteTint.fromJson(JsonParser.parseString("{\"color\": \"#c80000\", \"whites\": true, \"top\": 0.5}").getAsJsonObject());
        // A hue tint leaves whites off, and top defaults to 1, the whole height.
        assertEquals(new SpriteTint(255, 0, 0, 180F, 260F, false, 1F), hues);

        // ABGR: blue (40, 80, 200), green (40, 200, 40), dark grey, opaque white, and a clear pixel.
        int[] pixels = {0xFFC85028, 0xFF28C828, 0xFF606060, WHITE, CLEAR};
        class_1011 sprite = new class_1011(1, pixels.length, false);
        for (int y = 0; y < pixels.length; y++) {
            sprite.method_4305(0, y, pixels[y]);
        }
        SpriteBounds all = new SpriteBounds(0, 0, 1, pixels.length, 1, pixels.length, true);

        // Blue has a hue of 225, inside the 180 to 260 band, so it turns red. Green at 120, grey
        // and white with no saturation, and the clear pixel are all copied unchanged.
        class_1011 shifted = hues.apply(sprite, all);
        assertEquals(0xFF0A0AFF, shifted.method_4315(0, 0));
        for (int y = 1; y < pixels.length; y++) {
            assertEquals(pixels[y], shifted.method_4315(0, y));
        }
        // apply returns a new image and leaves the source unchanged, which the whites check below
        // relies on.
        assertEquals(0xFFC85028, sprite.method_4315(0, 0));

        // Only the top half (rows 0 to 2) is tinted, and only the white among them.
        sprite.method_4305(0, 0, WHITE);
        sprite.method_4305(0, 4, WHITE);
        class_1011 tinted = whites.apply(sprite, all);
        // White multiplied by #c80000 keeps only a red of 200, stored in ABGR as 0xFF0000C8.
        assertEquals(0xFF0000C8, tinted.method_4315(0, 0));
        assertEquals(0xFF28C828, tinted.method_4315(0, 1));
        assertEquals(0xFF606060, tinted.method_4315(0, 2));
        // Row 3 is white but lies below the tinted rows, so it is left untouched.
        assertEquals(WHITE, tinted.method_4315(0, 3));
    }
}
