/*
 * Builds one tooltip line for a Pokemon entity, starting from the entity's name and appending
 * coloured pieces for level, gender, shiny star and variant. Each piece has its own
 * PokemonIconConfig toggle, and the pieces are appended in a fixed order: level, gender, star,
 * then the variant in parentheses. The variant text comes from variantName, which prefers the
 * species form picked by the entity's aspects. Failing that, it falls back to the variant aspect
 * reported by PokemonIconCache, trimmed by strip and capitalised by prettify.
 */
package dev.caldara.cobblemonmap.client;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public final class PokemonTooltip {

	/**
	 * Form name that counts as no variant; it is compared after lowercasing, so "Normal" matches
	 * too.
	 */
	private static final String BASE_FORM = "normal";

	// Aspect prefixes and suffixes dropped before a variant name is shown.
	private static final List<String> PREFIXES = List.of(
			"tree-",
			"color-",
			"vivillon-wings-",
			"character-",
			"flower-",
			"pumpkin-size-",
			"tatsugiri-texture-"
	);

	/**
	 * At most one suffix is removed, and only when text would remain before it, so "zen-mode"
	 * becomes "zen" while a bare "-mode" is kept as is.
	 */
	private static final List<String> SUFFIXES = List.of(
			"-sea",
			"-cloak",
			"-core",
			"-plate",
			"-memory",
			"-forme",
			"-form",
			"-mode",
			"-style",
			"-appliance",
			"-trim",
			"-fusion",
			"-percent",
			"-cape"
	);

	private PokemonTooltip() {
	}

	public static class_2561 build(final PokemonEntity pokemon) {
		final class_5250 line = pokemon.method_5477().method_27661();

		final Set<String> aspects = pokemon.getAspects();

		if (PokemonIconConfig.tooltipLevel()) {
			final Integer level = pokemon.labelLevel();
			// Level is skipped when missing or not positive, so no " Lv. 0" text appears.
			if (level != null && level > 0) {
				line.method_10852(class_2561.method_43470(" Lv. " + level).method_27692(class_124.field_1080));
			}
		}

		if (PokemonIconConfig.tooltipGender()) {
			// Female is tested first, so a set holding both aspects shows only ♀; a set with
			// neither shows no symbol.
			if (aspects.contains("female")) {
				line.method_10852(class_2561.method_43470(" ♀").method_27692(class_124.field_1076));
			} else if (aspects.contains("male")) {
				line.method_10852(class_2561.method_43470(" ♂").method_27692(class_124.field_1075));
			}
		}

		if (PokemonIconConfig.tooltipShiny() && aspects.contains(PokemonVisibility.SHINY_ASPECT)) {
			line.method_10852(class_2561.method_43470(" ★").method_27692(class_124.field_1065));
		}

		if (PokemonIconConfig.tooltipVariant()) {
			final String variant = variantName(pokemon.getPokemon().getSpecies(), aspects);

			// A null variant means neither a named form nor a variant aspect was found, so no
			// empty parentheses are added.
			if (variant != null) {
				line.method_10852(class_2561.method_43470(" (" + variant + ")").method_27692(class_124.field_1080));
			}
		}

		return line;
	}

	/**
	 * Returns the prettified name of a non-base form, else the stripped and prettified variant
	 * aspect, else null; for example a form named "alola" gives "Alola".
	 */
	private static String variantName(final Species species, final Set<String> aspects) {
		// A named form wins over a variant aspect.
		final FormData form = species.getForm(aspects);
		if (!form.getName().toLowerCase(Locale.ROOT).equals(BASE_FORM)) {
			return prettify(form.getName());
		}

		final String aspect = PokemonIconCache.findVariant(species.getNationalPokedexNumber(), aspects);
		// An empty string from findVariant means there is no variant aspect.
		return aspect.isEmpty() ? null : prettify(strip(aspect));
	}

	/**
	 * Removes the first matching prefix in list order, then the first matching suffix; for example
	 * "flower-red" becomes "red".
	 */
	private static String strip(final String aspect) {
		String result = aspect;

		for (final String prefix : PREFIXES) {
			if (result.startsWith(prefix)) {
				result = result.substring(prefix.length());
				break;
			}
		}

		for (final String suffix : SUFFIXES) {
			if (result.endsWith(suffix) && result.length() > suffix.length()) {
				result = result.substring(0, result.length() - suffix.length());
				break;
			}
		}

		return result;
	}

	/**
	 * Each '-', '_' or ' ' becomes one space and the next character is uppercased, as is the
	 * first; other characters keep their case, so "red_flower" gives "Red Flower".
	 */
	private static String prettify(final String raw) {
		final StringBuilder out = new StringBuilder(raw.length());
		boolean upper = true;

		for (final char c : raw.toCharArray()) {
			if (c == '-' || c == '_' || c == ' ') {
				out.append(' ');
				upper = true;
			} else {
				out.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			}
		}

		return out.toString();
	}
}
