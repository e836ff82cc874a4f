package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2561;

/**
 * Stand-in for Cobblemon's Pokemon entity: its Pokemon, aspects, level, owner and battle state; its
 * name is the species' display name.
 */
public class PokemonEntity extends class_1297 {
    private final Pokemon pokemon;
    private final Set<String> aspects;
    private final int level;
    private final UUID owner;
    private final boolean battling;

    public PokemonEntity(Pokemon pokemon, Set<String> aspects, int level, UUID owner, boolean battling) {
        super(class_2561.method_43470(pokemon.getSpecies().getName()), UUID.randomUUID());
        this.pokemon = pokemon;
        this.aspects = Set.copyOf(aspects);
        this.level = level;
        this.owner = owner;
        this.battling = battling;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public Set<String> getAspects() {
        return aspects;
    }

    public boolean isBattling() {
        return battling;
    }

    public int labelLevel() {
        return level;
    }

    /** The owner's UUID, null for a wild Pokemon. */
    public UUID method_6139() {
        return owner;
    }
}
