package dev.caldara.cobblemonmap.client;

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.api.storage.player.client.ClientPokedexManager;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.mojang.logging.LogUtils;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Reads Cobblemon's client Pokédex in one safe place, so any API drift degrades to "no data" instead of
 * breaking the map for everyone.
 */
public final class PokedexStatus {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Once set, this stays set for the rest of the session and every call returns null.
     */
    private static boolean broken = false;

    private PokedexStatus() {}

    /**
     * {@code true} = caught (owned), {@code false} = not caught, {@code null} = unknown.
     */
    @Nullable
    public static Boolean isCaught(class_2960 species) {
        if (broken) return null;
        try {
            ClientPokedexManager pokedex = CobblemonClient.INSTANCE.getClientPokedexData();
            // No Pokedex data yet means unknown, not uncaught.
            if (pokedex == null) return null;
            PokedexEntryProgress progress = pokedex.getKnowledgeForSpecies(species);
            // A species with no entry counts as not caught.
            if (progress == null) return false;
            // Compared by constant name; both "CAUGHT" and "OWNED" count as caught.
            String status = progress.name();
            return status.equals("CAUGHT") || status.equals("OWNED");
        } catch (Throwable t) {
            broken = true;
            LOGGER.warn("Could not read the Cobblemon Pokedex, Pokedex badges are disabled", t);
            return null;
        }
    }
}
