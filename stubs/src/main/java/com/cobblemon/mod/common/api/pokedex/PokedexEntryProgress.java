package com.cobblemon.mod.common.api.pokedex;

/** Stand-in for Cobblemon's Pokedex progress of one species. */
public enum PokedexEntryProgress {
    NONE,
    ENCOUNTERED,
    CAUGHT
}
