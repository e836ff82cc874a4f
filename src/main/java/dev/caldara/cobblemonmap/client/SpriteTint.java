/*
 * Recolours a sprite inside its measured bounds from a tint read from JSON, writing the changed
 * pixels into a new image of the same size. fromJson reads the "color" field, an optional "hues"
 * band, a "whites" flag and a "top" fraction. apply walks the visible pixels in the top part of
 * the bounds and sends each one to tintWhite or shiftHue. Pixels are packed ABGR, so the helpers
 * take red from the low byte and repack through abgr. Colour conversion goes through toHsv and
 * fromHsv.
 */
package dev.caldara.cobblemonmap.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.class_1011;

/**
 * One form's recolouring, described as data: either a hue band shifted to the tint colour, or near-white pixels
 * multiplied by it, limited to the top fraction of the sprite bounds.
 */
public record SpriteTint(
		int red,
		int green,
		int blue,
		float hueMin,
		float hueMax,
		boolean whites,
		float top
) {

	// Source value that maps to the tint colour's own value.
	private static final float REFERENCE_VALUE = 0.7f;
	/**
	 * Below this saturation a pixel counts as grey and keeps its colour.
	 */
	private static final float MIN_SATURATION = 0.12f;
	/**
	 * In whites mode only pixels with saturation under 0.22 and value over 0.5 are tinted.
	 */
	private static final float WHITE_MAX_SATURATION = 0.22f;
	private static final float WHITE_MIN_VALUE = 0.5f;
	// How far the source saturation is pulled toward the tint's saturation.
	private static final float SATURATION_PULL = 0.8f;

	public static SpriteTint fromJson(final JsonObject json) {
		// The first character is skipped and the rest is parsed as hex, so "#FF8000" gives 255,
		// 128, 0; malformed text throws NumberFormatException.
		final int rgb = Integer.parseInt(json.get("color").getAsString().substring(1), 16);

		float hueMin = 0f;
		// Without "hues" the band covers every hue from 0 to 360.
		float hueMax = 360f;

		if (json.has("hues")) {
			final JsonArray hues = json.getAsJsonArray("hues");
			hueMin = hues.get(0).getAsFloat();
			hueMax = hues.get(1).getAsFloat();
		}

		final boolean whites = json.has("whites") && json.get("whites").getAsBoolean();
		// top defaults to 1, which covers the whole bounds height.
		final float top = json.has("top") ? json.get("top").getAsFloat() : 1f;

		return new SpriteTint(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, hueMin, hueMax, whites, top);
	}

	public class_1011 apply(final class_1011 sprite, final SpriteBounds bounds) {
		final class_1011 out = new class_1011(sprite.method_4307(), sprite.method_4323(), false);
		out.method_4317(sprite);

		final float[] target = toHsv(red, green, blue);
		// For bounds y 10, height 40 and top 0.5, limitY is 30, so rows 10 to 29 are processed;
		// the loop also stops at the sprite height.
		final int limitY = bounds.y() + Math.round(bounds.height() * top);

		for (int y = bounds.y(); y < Math.min(limitY, sprite.method_4323()); y++) {
			for (int x = bounds.x(); x < bounds.x() + bounds.width(); x++) {
				final int abgr = sprite.method_4315(x, y);

				if (SpriteBounds.isVisible(abgr) == false) {
					continue;
				}

				final int recolored = whites ? tintWhite(abgr) : shiftHue(abgr, target);
				// Unchanged pixels are not written, since out already holds them.
				if (recolored != abgr) {
					out.method_4305(x, y, recolored);
				}
			}
		}

		return out;
	}

	private int tintWhite(final int abgr) {
		final int r = abgr & 0xFF;
		final int g = abgr >> 8 & 0xFF;
		final int b = abgr >> 16 & 0xFF;

		final float[] hsv = toHsv(r, g, b);
		if (hsv[1] >= WHITE_MAX_SATURATION || hsv[2] <= WHITE_MIN_VALUE) {
			return abgr; // genuine colour is not a white to be tinted
		}

		// Multiplies each channel by the tint and keeps alpha, so a tint of (255, 128, 0) turns
		// (240, 240, 240) into (240, 120, 0).
		return abgr(abgr >>> 24, r * red / 255, g * green / 255, b * blue / 255);
	}

	private int shiftHue(final int abgr, final float[] target) {
		final int r = abgr & 0xFF;
		final int g = abgr >> 8 & 0xFF;
		final int b = abgr >> 16 & 0xFF;

		final float[] hsv = toHsv(r, g, b);
		if (hsv[1] < MIN_SATURATION) {
			return abgr; // greys carry no hue to migrate
		}
		if (hsv[0] < hueMin || hsv[0] > hueMax) {
			return abgr; // outside the band: belongs to the base form
		}

		// Moves the saturation 80% of the way to the tint's; source 0.5 with target 1.0 gives 0.9.
		final float saturation = hsv[1] + (target[1] - hsv[1]) * SATURATION_PULL;
		// Source value 0.7 maps to the tint's own value; with a target value of 0.9, a source of
		// 0.35 gives 0.45, capped at 1.
		final float value = Math.min(1f, hsv[2] * target[2] / REFERENCE_VALUE);

		final int[] rgb = fromHsv(target[0], saturation, value);
		return abgr(abgr >>> 24, rgb[0], rgb[1], rgb[2]);
	}

	private static int abgr(final int a, final int r, final int g, final int b) {
		return a << 24 | b << 16 | g << 8 | r;
	}

	/** H in 0..360, S and V in 0..1. */
	private static float[] toHsv(final int r8, final int g8, final int b8) {
		final float r = r8 / 255f;
		final float g = g8 / 255f;
		final float b = b8 / 255f;

		final float max = Math.max(r, Math.max(g, b));
		final float min = Math.min(r, Math.min(g, b));
		final float delta = max - min;

		float hue = 0f;
		if (delta > 0f) {
			if (max == r) {
				// Java's % keeps the sign, so negative hues are wrapped below by adding 360.
				hue = 60f * (((g - b) / delta) % 6f);
			} else if (max == g) {
				hue = 60f * ((b - r) / delta + 2f);
			} else {
				hue = 60f * ((r - g) / delta + 4f);
			}
			if (hue < 0f) {
				hue += 360f;
			}
		}

		// For black, max is 0, so saturation is set to 0 to avoid dividing by zero.
		return new float[]{hue, max > 0f ? delta / max : 0f, max};
	}

	private static int[] fromHsv(final float hue, final float saturation, final float value) {
		final float c = value * saturation;
		final float x = c * (1f - Math.abs(((hue / 60f) % 2f) - 1f));
		final float m = value - c;

		final float r;
		final float g;
		final float b;

		// A hue of exactly 360 floors to 6, and % 6 turns that into sector 0; sector 5 takes the
		// default branch.
		switch ((int) Math.floor(hue / 60f) % 6) {
			case 0 -> {
				r = c;
				g = x;
				b = 0f;
			}
			case 1 -> {
				r = x;
				g = c;
				b = 0f;
			}
			case 2 -> {
				r = 0f;
				g = c;
				b = x;
			}
			case 3 -> {
				r = 0f;
				g = x;
				b = c;
			}
			case 4 -> {
				r = x;
				g = 0f;
				b = c;
			}
			default -> {
				r = c;
				g = 0f;
				b = x;
			}
		}

		return new int[]{
				Math.round((r + m) * 255f),
				Math.round((g + m) * 255f),
				Math.round((b + m) * 255f)
		};
	}
}
