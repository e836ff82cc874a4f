package dev.ftb.mods.ftbchunks.client;

import dev.ftb.mods.ftblibrary.config.manager.ConfigManager;
import dev.ftb.mods.ftblibrary.snbt.config.SNBTConfig;

/** Stand-in for FTB Chunks' own client config, registered through FTB Library when the client starts. */
public final class FTBChunksClientConfig {
    public static final SNBTConfig CONFIG = SNBTConfig.create("ftbchunks-client");

    static {
        CONFIG.addGroup("minimap", 0).addBoolean("enabled", true).comment("Show the minimap");
    }

    private FTBChunksClientConfig() {
    }

    public static void init() {
        ConfigManager.getInstance().registerClientConfig(CONFIG, "ftbchunks", changed -> {
        });
    }
}
