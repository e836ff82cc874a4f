package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;

/**
 * Stand-in for Fabric Loader's part in loading mods: reads each {@code fabric.mod.json} on the class
 * path for its Mixin configs and its {@code client} entrypoints.
 */
public final class FabricLoaderImpl {
    private FabricLoaderImpl() {
    }

    private static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the mods' fabric.mod.json", e);
        }
        return mods;
    }

    /** The strings of a JSON array; none where it is missing. */
    public static List<String> strings(JsonElement array) {
        List<String> strings = new ArrayList<>();
        if (array != null) {
            // Each element must be a string here, unlike Fabric Loader, which also takes objects
            // with a config or value field.
            array.getAsJsonArray().forEach(e -> strings.add(e.getAsString()));
        }
        return strings;
    }

    public static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        mods().forEach(mod -> configs.addAll(strings(mod.get("mixins"))));
        return configs;
    }

    /** Creates and calls every mod's {@code client} entrypoint. */
    public static void invokeClientEntrypoints() throws ReflectiveOperationException {
        for (JsonObject mod : mods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (String name : strings(entrypoints == null ? null : entrypoints.get("client"))) {
                ((ClientModInitializer) Class.forName(name).getConstructor().newInstance()).onInitializeClient();
            }
        }
    }
}
