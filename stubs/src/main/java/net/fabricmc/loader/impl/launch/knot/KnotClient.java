/*
 * Fabric Loader's KnotClient passes its arguments to Knot to start the game; this main instead
 * takes exactly one session file path and exits with status 2 on any other argument count.
 */
package net.fabricmc.loader.impl.launch.knot;

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.ftb.mods.ftbchunks.api.client.icon.MapType;
import dev.ftb.mods.ftbchunks.client.FTBChunksClientConfig;
import dev.ftb.mods.ftbchunks.client.mapicon.EntityMapIcon;
import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftblibrary.config.ConfigValue;
import dev.ftb.mods.ftblibrary.config.manager.ConfigManager;
import dev.ftb.mods.ftblibrary.icon.EntityIconLoader;
import dev.ftb.mods.ftblibrary.snbt.config.SNBTConfig;
import dev.ftb.mods.ftblibrary.util.TooltipList;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import static net.fabricmc.loader.impl.FabricLoaderImpl.strings;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * The start: plays Fabric Loader, FTB Chunks and the game for one client session described by a JSON
 * file, and prints what the mod makes of it on both maps, then the config screen. Run it with the
 * stubs jar as Java agent, so that the mod's mixins are applied.
 */
public final class KnotClient {
    /** The size of an entity icon on the map, before its scale. */
    private static final int ICON_SIZE = 16;

    private KnotClient() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: KnotClient <session.json>");
            System.exit(2);
        }
        JsonObject session;
        try (Reader reader = Files.newBufferedReader(Path.of(args[0]))) {
            session = JsonParser.parseReader(reader).getAsJsonObject();
        }

        FabricLoaderImpl.invokeClientEntrypoints();
        FTBChunksClientConfig.init();

        // Settings are edited on the screen that FTB Library builds, as a player would.
        SNBTConfig config = ConfigManager.getInstance().getClientConfig("ftbchunks-client");
        ConfigGroup screen = new ConfigGroup("screen");
        config.createClientConfig(screen);
        ConfigGroup root = screen.getOrCreateSubgroup(config.key);
        for (Map.Entry<String, JsonElement> edit : object(session, "settings").entrySet()) {
            setting(root, edit.getKey()).setText(edit.getValue().getAsString());
        }

        for (Map.Entry<String, JsonElement> entry : object(session, "pokedex").entrySet()) {
            CobblemonClient.INSTANCE.getClientPokedexData()
                    .setKnowledge(id(entry.getKey()), PokedexEntryProgress.valueOf(entry.getValue().getAsString()));
        }

        UUID me = UUID.randomUUID();
        class_310.method_1551().field_1724 = new class_1297(class_2561.method_43470("Player"), me);

        List<JsonObject> placed = new ArrayList<>();
        List<PokemonEntity> entities = new ArrayList<>();
        for (JsonElement element : session.getAsJsonArray("pokemon")) {
            placed.add(element.getAsJsonObject());
            entities.add(pokemon(element.getAsJsonObject(), me));
        }

        for (MapType map : MapType.values()) {
            System.out.println("== " + map);
            for (int i = 0; i < entities.size(); i++) {
                JsonObject at = placed.get(i);
                int x = at.get("x").getAsInt();
                int y = at.get("y").getAsInt();
                boolean outside = at.has("outside") && at.get("outside").getAsBoolean();
                PokemonEntity entity = entities.get(i);
                EntityMapIcon icon = new EntityMapIcon(entity, EntityIconLoader.getIcon(entity));

                boolean visible = icon.isVisible(map, Math.hypot(x, y), outside);
                double scale = icon.getIconScale(map);
                System.out.printf("%s at (%d, %d): visible=%s scale=%.3f%n", entity.method_5477().getString(), x, y, visible, scale);
                if (!visible) {
                    continue;
                }
                int size = (int) Math.round(ICON_SIZE * scale);
                class_332 graphics = new class_332();
                icon.draw(map, graphics, x - size / 2, y - size / 2, size, size, outside, 255);
                graphics.quads.forEach(quad -> System.out.println("  quad " + quad));
                TooltipList tooltip = new TooltipList();
                icon.addTooltip(tooltip);
                tooltip.getLines().forEach(line -> System.out.println("  tooltip " + line));
            }
        }

        System.out.println("== config screen");
        print(root, "");
    }

    private static PokemonEntity pokemon(JsonObject json, UUID me) {
        List<FormData> forms = new ArrayList<>();
        if (json.has("forms")) {
            for (JsonElement form : json.getAsJsonArray("forms")) {
                forms.add(new FormData(form.getAsJsonObject().get("name").getAsString(), strings(form.getAsJsonObject().get("aspects"))));
            }
        }
        Species species = new Species(id(json.get("species").getAsString()), json.get("name").getAsString(),
                json.get("dex").getAsInt(), json.get("height").getAsFloat(), new HashSet<>(strings(json.get("labels"))), forms);
        Set<String> aspects = new HashSet<>(strings(json.get("aspects")));
        String owner = json.has("owner") ? json.get("owner").getAsString() : null;
        UUID ownerId = owner == null ? null : owner.equals("me") ? me : UUID.nameUUIDFromBytes(owner.getBytes());
        return new PokemonEntity(new Pokemon(species, json.has("shiny") && json.get("shiny").getAsBoolean()), aspects,
                json.get("level").getAsInt(), ownerId, json.has("battling") && json.get("battling").getAsBoolean());
    }

    /** The screen entry at a dotted path such as {@code cobblemon_icons.visibility.show_only_rare}. */
    private static ConfigValue<?> setting(ConfigGroup root, String path) {
        String[] parts = path.split("\\.");
        ConfigGroup group = root;
        for (int i = 0; i < parts.length - 1; i++) {
            group = group.getOrCreateSubgroup(parts[i]);
        }
        String id = parts[parts.length - 1];
        return group.getValues().stream().filter(v -> v.id.equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No setting " + path));
    }

    private static void print(ConfigGroup group, String indent) {
        System.out.println(indent + "[" + group.id + "]");
        group.getValues().forEach(value -> System.out.println(indent + "  " + value));
        group.getSubgroups().forEach(subgroup -> print(subgroup, indent + "  "));
    }

    private static JsonObject object(JsonObject json, String key) {
        return json.has(key) ? json.getAsJsonObject(key) : new JsonObject();
    }

    private static class_2960 id(String id) {
        String[] parts = id.split(":", 2);
        return class_2960.method_60655(parts[0], parts[1]);
    }
}
