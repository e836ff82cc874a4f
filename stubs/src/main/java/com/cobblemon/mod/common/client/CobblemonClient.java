/*
 * Keeps one Pokedex in a static singleton, so knowledge set through it lasts for the whole test
 * run, not just for one test.
 */
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.api.storage.player.client.ClientPokedexManager;

/** Stand-in for Cobblemon's client singleton: the client's Pokedex. */
public final class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();

    private final ClientPokedexManager pokedex = new ClientPokedexManager();

    private CobblemonClient() {
    }

    public ClientPokedexManager getClientPokedexData() {
        return pokedex;
    }
}
