package com.cobblemon.mod.common.pokemon;

/** Stand-in for Cobblemon's Pokemon: its species and whether it is shiny. */
public class Pokemon {
    private final Species species;
    private final boolean shiny;

    public Pokemon(Species species, boolean shiny) {
        this.species = species;
        this.shiny = shiny;
    }

    public Species getSpecies() {
        return species;
    }

    public boolean getShiny() {
        return shiny;
    }
}
