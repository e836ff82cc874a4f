package com.cobblemon.mod.common.api.storage.player.client;

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

/** Stand-in for Cobblemon's client Pokedex: the progress per species, which the host fills. */
public class ClientPokedexManager {
    private final Map<class_2960, PokedexEntryProgress> knowledge = new HashMap<>();

    public PokedexEntryProgress getKnowledgeForSpecies(class_2960 species) {
        return knowledge.getOrDefault(species, PokedexEntryProgress.NONE);
    }

    public void setKnowledge(class_2960 species, PokedexEntryProgress progress) {
        knowledge.put(species, progress);
    }
}
