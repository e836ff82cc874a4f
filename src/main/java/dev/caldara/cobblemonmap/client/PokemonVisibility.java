/*
 * Decides whether a Pokemon entity gets a map icon by running config-driven rules in a fixed
 * order, where the first rule that matches decides. The always-shown list and the rare override
 * are checked before the always-hidden list. So a species on both lists is shown, and with
 * alwaysShowRare on, a rare Pokemon is shown even when its species is hidden. Two SpeciesList
 * caches keep the parsed lists between calls.
 */
package dev.caldara.cobblemonmap.client;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2960;

public final class PokemonVisibility {

	static final String SHINY_ASPECT = "shiny";

	/**
	 * Species labels that make a Pokemon rare; the shiny aspect also counts.
	 */
	private static final Set<String> RARE_LABELS = Set.of(
			"mythical",
			"legendary",
			"ultra_beast",
			"paradox"
	);

	private static final SpeciesList ALWAYS_SHOWN = new SpeciesList();
	private static final SpeciesList ALWAYS_HIDDEN = new SpeciesList();

	private PokemonVisibility() {
	}

	/**
	 * True when the aspects hold the shiny aspect or the labels hold any rare label.
	 */
	public static boolean isRare(final Set<String> aspects, final Set<String> labels) {
		if (aspects.contains(SHINY_ASPECT)) {
			return true;
		}

		for (final String label : RARE_LABELS) {
			if (labels.contains(label)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The complete show/hide policy for one Pokemon.
	 */
	public static boolean shouldShow(final PokemonEntity pokemon) {
		final Species species = pokemon.getPokemon().getSpecies();
		final class_2960 id = species.getResourceIdentifier();

		if (ALWAYS_SHOWN.contains(PokemonIconConfig.alwaysShownSpecies(), id)) {
			return true;
		}

		final boolean rare = isRare(pokemon.getAspects(), species.getLabels());

		if (rare && PokemonIconConfig.alwaysShowRare()) {
			return true;
		}

		if (ALWAYS_HIDDEN.contains(PokemonIconConfig.alwaysHiddenSpecies(), id)) {
			return false;
		}

		if (PokemonIconConfig.showOnlyRare() && !rare) {
			return false;
		}

		// Owned Pokemon follow the mine / other players toggles.
		final UUID owner = pokemon.method_6139();

		// Every owned Pokemon returns here, so showCaught only affects unowned ones.
		if (owner != null) {
			return IconAppearance.isLocalPlayer(owner) ? PokemonIconConfig.showMine() : PokemonIconConfig.showOtherPlayers();
		}

		if (!PokemonIconConfig.showCaught()) {
			// Boolean.TRUE.equals treats a null or false answer as not caught, so those Pokemon
			// stay visible.
			return !Boolean.TRUE.equals(PokedexStatus.isCaught(id));
		}

		return true;
	}

	/** Re-parsed only when the configured list value changes. */
	private static final class SpeciesList {

		/**
		 * Copy of the last list that was parsed; it starts empty, so the first non-empty list
		 * always triggers a parse.
		 */
		private List<String> source = List.of();
		private final Set<String> entries = new HashSet<>();

		private boolean contains(final List<String> current, final class_2960 id) {
			// An empty list matches nothing and leaves the cache as it is.
			if (current.isEmpty()) {
				return false;
			}

			if (!current.equals(source)) {
				source = List.copyOf(current);
				entries.clear();

				for (final String entry : current) {
					// Entries are trimmed and lowercased, so " Pikachu " matches "pikachu"; blank
					// entries are dropped.
					final String normalized = entry.trim().toLowerCase(Locale.ROOT);

					if (!normalized.isEmpty()) {
						entries.add(normalized);
					}
				}
			}

			// An entry may be the bare path or the full namespaced id, for example "pikachu" or
			// "cobblemon:pikachu".
			return entries.contains(id.method_12832()) || entries.contains(id.toString());
		}
	}
}
