package dev.caldara.cobblemonmap.client;

import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

import org.slf4j.Logger;

/**
 * A padded copy of one sprite carrying its outline, generated on the client from the sprite's texture and bounds.
 */
public final class SpriteOutline {

	private static final int WHITE = 0xFFFFFFFF;
	private static final Logger LOGGER = LogUtils.getLogger();

	private SpriteOutline() {
	}

	/**
	 * Outline width in pixels: 5% of the larger bounds side, at least 2.
	 */
	public static int padding(final SpriteBounds bounds) {
		// A 30x50 sprite gives round(2.5)=3; a 20x20 sprite gives 1, raised to 2.
		return Math.max(2, Math.round(Math.max(bounds.width(), bounds.height()) * 0.05f));
	}

	/** Failures fall back to the plain icon rather than throwing. */
	public static Optional<class_2960> create(final class_2960 texture, final SpriteBounds bounds, final OutlineStyle style) {
		final Optional<class_3298> resource = class_310.method_1551().method_1478().method_14486(texture);

		// Without a texture or measured bounds no outline can be sized, so the plain icon is used.
		if (resource.isEmpty() || bounds.measured() == false) {
			return Optional.empty();
		}

		// Both the stream and the decoded image are closed on every path; only the new outline
		// image outlives this block.
		try (final InputStream in = resource.get().method_14482(); class_1011 sprite = class_1011.method_4309(in)) {
			final class_1011 outline = style == OutlineStyle.SHADOW ? shadow(sprite, bounds) : ring(sprite, bounds);

			final class_2960 location = class_2960.method_60655(
					texture.method_12836(),
					"outline/" + style.id + "/" + texture.method_12832()
			);

			class_310.method_1551().method_1531().method_4616(location, new class_1043(outline));
			return Optional.of(location);
		} catch (final Exception exception) {
			LOGGER.warn("Could not create {} for {}, drawing the icon without it", style.id, texture, exception);
			return Optional.empty();
		}
	}

	private static class_1011 ring(final class_1011 sprite, final SpriteBounds bounds) {
		final int pad = padding(bounds);
		final int padSq = pad * pad;
		// The output spans the bounds plus one padding on every side, so a ring around edge pixels
		// still fits.
		final int width = bounds.width() + 2 * pad;
		final int height = bounds.height() + 2 * pad;

		final class_1011 out = new class_1011(width, height, true);

		for (int y = 0; y < out.method_4323(); y++) {
			for (int x = 0; x < out.method_4307(); x++) {
				// Output pixel (0,0) maps to the source one padding above and left of the bounds
				// corner.
				final int sx = bounds.x() - pad + x;
				final int sy = bounds.y() - pad + y;

				// Only empty source pixels within a circle of radius pad around a visible pixel
				// are painted, which gives a round-cornered ring.
				if (visible(sprite, sx, sy) || !anyVisibleWithin(sprite, sx, sy, pad, padSq)) {
					continue;
				}

				// Pixels are ABGR; opaque white reads the same in either byte order.
				out.method_4305(x, y, WHITE);
			}
		}

		return out;
	}

	/**
	 * Marks empty pixels whose neighbour one padding up and to the left is visible, giving an offset shadow.
	 */
	private static class_1011 shadow(final class_1011 sprite, final SpriteBounds bounds) {
		final int pad = padding(bounds);
		final int width = bounds.width() + 2 * pad;
		final int height = bounds.height() + 2 * pad;

		final class_1011 out = new class_1011(width, height, true);

		for (int y = 0; y < out.method_4323(); y++) {
			for (int x = 0; x < out.method_4307(); x++) {
				final int sx = bounds.x() - pad + x;
				final int sy = bounds.y() - pad + y;

				if (visible(sprite, sx, sy) || !visible(sprite, sx - pad, sy - pad)) {
					continue;
				}

				// Pixels are ABGR; opaque white reads the same in either byte order.
				out.method_4305(x, y, WHITE);
			}
		}

		return out;
	}

	private static boolean anyVisibleWithin(final class_1011 sprite, final int cx, final int cy, final int pad, final int padSq) {
		for (int dy = -pad; dy <= pad; dy++) {
			for (int dx = -pad; dx <= pad; dx++) {
				// Comparing squared distances skips the square root; offsets outside the circle
				// are ignored.
				if (dx * dx + dy * dy > padSq) {
					continue;
				}

				if (visible(sprite, cx + dx, cy + dy)) {
					return true;
				}
			}
		}

		return false;
	}

	private static boolean visible(final class_1011 sprite, final int x, final int y) {
		// Coordinates outside the sprite count as empty, so the padded border never reads out of
		// range.
		return x >= 0 && y >= 0 && x < sprite.method_4307() && y < sprite.method_4323()
				&& SpriteBounds.isVisible(sprite.method_4315(x, y));
	}
}
