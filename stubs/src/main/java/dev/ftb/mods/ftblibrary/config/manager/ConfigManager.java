package dev.ftb.mods.ftblibrary.config.manager;

import dev.ftb.mods.ftblibrary.snbt.config.SNBTConfig;
import dev.ftb.mods.ftblibrary.util.BooleanConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for FTB Library's config manager: keeps the client configs that mods register. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<String, SNBTConfig> clientConfigs = new LinkedHashMap<>();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores subDirectory and onChanged, so unlike FTB Library nothing is read, saved or
     * reported.
     */
    public SNBTConfig registerClientConfig(SNBTConfig config, String subDirectory, BooleanConsumer onChanged) {
        clientConfigs.put(config.key, config);
        return config;
    }

    public SNBTConfig getClientConfig(String key) {
        return clientConfigs.get(key);
    }
}
