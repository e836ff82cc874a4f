/*
 * Lists the pulse settings for rare Pokemon: off, fade, and one fixed colour for every
 * OutlineColor except OFF. The settings are exposed to the config through a NameMap whose default
 * is the black entry. phase gives a 0..1 factor from the clock, and lerpRgb blends two colours by
 * such a factor.
 */
package dev.caldara.cobblemonmap.client;

import dev.ftb.mods.ftblibrary.config.NameMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public record RarePulse(String id, boolean fade, int rgb) {

	/**
	 * An rgb of -1 marks entries without a colour; NAME_MAP gives these the "pulse" translation
	 * key and the others the "color" key.
	 */
	public static final RarePulse OFF = new RarePulse("off", false, -1);

	public static final RarePulse FADE = new RarePulse("fade", true, -1);

	private static List<RarePulse> createValues() {
		final List<RarePulse> values = new ArrayList<>();

		values.add(OFF);
		values.add(FADE);

		for (OutlineColor color : OutlineColor.values()) {
			if (color != OutlineColor.OFF) {
				values.add(new RarePulse(color.id, false, color.rgb));
			}
		}

		return List.copyOf(values);
	}

	/**
	 * Declared after OFF and FADE because createValues reads them during static initialisation;
	 * declared above them, they would be added as null.
	 */
	public static final List<RarePulse> VALUES = createValues();

	/**
	 * Falls back to OFF if no entry has the black id.
	 */
	public static final RarePulse DEFAULT = VALUES.stream()
			.filter(pulse -> pulse.id.equals(OutlineColor.BLACK.id))
			.findFirst()
			.orElse(OFF);

	public static final NameMap<RarePulse> NAME_MAP = NameMap.of(DEFAULT, VALUES)
			.id(RarePulse::id)
			.name(pulse -> class_2561.method_43471(pulse.rgb >= 0 ? "cobblemonmap.color." + pulse.id : "cobblemonmap.pulse." + pulse.id))
			.create();

	private static final long PERIOD_MS = 1400L;

	/** Cosine pulse from 0 to 1 on the wall clock. */
	public static float phase() {
		// At 350 ms into the 1400 ms period, t is 0.25 and cos(π/2) is 0, giving 0.5; at 700 ms
		// the result peaks at 1.
		final double t = (System.currentTimeMillis() % PERIOD_MS) / (double) PERIOD_MS;
		return (float) (0.5 - 0.5 * Math.cos(t * 2.0 * Math.PI));
	}

	/** Linear RGB blend in packed 0xRRGGBB ints. */
	public static int lerpRgb(final int from, final int to, final float t) {
		// Each channel is blended and rounded on its own, so 0x000000 to 0xFF0000 at t 0.5 gives
		// red 128, which is 0x800000; alpha bits are dropped.
		final int r = Math.round(((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * t);
		final int g = Math.round(((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * t);
		final int b = Math.round((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);
		return (r << 16) | (g << 8) | b;
	}
}
