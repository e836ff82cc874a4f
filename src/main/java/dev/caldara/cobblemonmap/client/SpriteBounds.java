package dev.caldara.cobblemonmap.client;

import com.mojang.logging.LogUtils;

import java.io.InputStream;

import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_5253;

import org.slf4j.Logger;

/**
 * The bounding box of a sprite's visible (not fully transparent) pixels, plus the
 * pixel size of the decoded image.
 *
 * @param x pixel X of the bounding box's left edge within the decoded image
 * @param y pixel Y of the bounding box's top edge within the decoded image
 * @param width pixel width of the bounding box
 * @param height pixel height of the bounding box
 * @param imageWidth width of the decoded image, in pixels
 * @param imageHeight height of the decoded image, in pixels
 * @param measured {@code false} once measurement has fallen back to the whole canvas
 */
public record SpriteBounds(int x, int y, int width, int height, int imageWidth, int imageHeight, boolean measured) {

    /** The entire canvas, used when measuring fails or no pixel is visible. */
    public static final SpriteBounds FULL = new SpriteBounds(0, 0, 1, 1, 1, 1, false);

    /** Alpha at or above which a pixel counts as visible. */
    private static final int MIN_ALPHA = 1;

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Measures the texture of {@code resource}.
     *
     * @param location only used for the log message when measuring fails
     */
    public static SpriteBounds measure(class_2960 location, class_3298 resource) {
        // Both the stream and the decoded image are closed on every path, including when decoding
        // throws.
        try (InputStream in = resource.method_14482();
             class_1011 image = class_1011.method_4309(in)) {
            return measure(image);
        } catch (Exception e) {
            LOGGER.warn("Could not measure sprite {}, drawing the whole canvas", location, e);
            return FULL;
        }
    }

    /** Whether a pixel counts as visible, i.e. its alpha reaches {@link #MIN_ALPHA}. */
    static boolean isVisible(int abgr) {
        return class_5253.class_8045.method_48342(abgr) >= MIN_ALPHA;
    }

    private static SpriteBounds measure(class_1011 image) {
        final int width = image.method_4307();
        final int height = image.method_4323();
        final int[] pixels = image.method_48463();

        // Start min at the far edge and max at -1 so the first visible pixel sets all four bounds.
        int minX = width;
        int minY = height;
        int maxX = -1;
        int maxY = -1;

        for (int y = 0; y < height; y++) {
            // Pixels are laid out row by row, so index y*width+x reads pixel (x, y).
            final int row = y * width;
            for (int x = 0; x < width; x++) {
                if (!isVisible(pixels[row + x])) {
                    continue;
                }
                if (x < minX) minX = x;
                if (x > maxX) maxX = x;
                if (y < minY) minY = y;
                if (y > maxY) maxY = y;
            }
        }

        // maxX stays -1 only when no pixel was visible, so a fully transparent image falls back to
        // FULL rather than a negative box.
        if (maxX < 0) {
            return FULL;
        }
        // Sizes are inclusive spans: visible pixels only at x=3 and x=6 give width 6-3+1 = 4.
        return new SpriteBounds(minX, minY, maxX - minX + 1, maxY - minY + 1, width, height, true);
    }

    // ---- geometry ---------------------------------------------------------------

    /** The bounding box expressed as UV coordinates onto the canvas. */
    public float u0() {
        // FULL's 1x1 image makes these UVs span 0 to 1, covering the whole texture.
        return (float) x / imageWidth;
    }

    public float v0() {
        return (float) y / imageHeight;
    }

    public float u1() {
        return (float) (x + width) / imageWidth;
    }

    public float v1() {
        return (float) (y + height) / imageHeight;
    }

    /** Width-to-height ratio of the bounding box. */
    public float aspectRatio() {
        // A zero-height box never occurs here, since measured boxes and FULL both have height at
        // least 1.
        return (float) width / height;
    }
}
