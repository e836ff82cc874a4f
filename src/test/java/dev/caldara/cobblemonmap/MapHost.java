package dev.caldara.cobblemonmap;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import dev.ftb.mods.ftbchunks.api.client.icon.MapType;
import dev.ftb.mods.ftbchunks.client.FTBChunksClientConfig;
import dev.ftb.mods.ftbchunks.client.mapicon.EntityMapIcon;
import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftblibrary.icon.EntityIconLoader;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** The host's side in the tests: FTB Chunks' config and map icons, the local player, Pokemon. */
public final class MapHost {
    /**
     * Pokemon owned by this UUID count as the local player's own.
     */
    public static final UUID ME = UUID.randomUUID();

    static {
        // Runs once, when MapHost is first used, so every test shares one local player and one
        // registered config.
        class_310.method_1551().field_1724 = new class_1297(class_2561.method_43470("Player"), ME);
        FTBChunksClientConfig.init();
    }

    private MapHost() {
    }

    /** The mod's group on a freshly built config screen. */
    public static ConfigGroup screen() {
        // Each call builds a new screen, but edits made through it land in the shared config. They
        // outlive the test that made them and show in later calls.
        ConfigGroup screen = new ConfigGroup("screen");
        FTBChunksClientConfig.CONFIG.createClientConfig(screen);
        return screen.getOrCreateSubgroup("ftbchunks-client").getOrCreateSubgroup("cobblemon_icons");
    }

    /** An edit on the screen, e.g. {@code set("outline", "type", "none")}. */
    public static void set(String group, String id, String text) {
        // orElseThrow fails fast on a misspelt id instead of quietly dropping the edit. The text
        // is parsed as typed on the screen, e.g. "50" for a percent.
        screen().getOrCreateSubgroup(group).getValues().stream().filter(v -> v.id.equals(id)).findFirst().orElseThrow().setText(text);
    }

    public static Species species(String path, int dex, float height, Set<String> labels, FormData... forms) {
        // The display name is the path with its first letter upper-cased: "pikachu" gives
        // "Pikachu". An empty path throws.
        return new Species(class_2960.method_60655("cobblemon", path), path.substring(0, 1).toUpperCase() + path.substring(1), dex, height, labels, List.of(forms));
    }

    public static PokemonEntity pokemon(Species species, UUID owner, boolean battling, String... aspects) {
        // Always non-shiny and at level 7, so shininess comes only from aspects here.
        return new PokemonEntity(new Pokemon(species, false), Set.of(aspects), 7, owner, battling);
    }

    public static PokemonEntity wild(Species species, String... aspects) {
        return pokemon(species, null, false, aspects);
    }

    /** The map icon FTB Chunks makes for the entity. */
    public static EntityMapIcon icon(class_1297 entity) {
        return new EntityMapIcon(entity, EntityIconLoader.getIcon(entity));
    }

    /** The quads of one draw in a 16x16 box at the origin. */
    public static List<class_332.Quad> draw(class_1297 entity, MapType map) {
        return draw(entity, map, 16, 16);
    }

    /** The quads of one draw in a w x h box at the origin. */
    public static List<class_332.Quad> draw(class_1297 entity, MapType map, int w, int h) {
        class_332 graphics = new class_332();
        icon(entity).draw(map, graphics, 0, 0, w, h, false, 255);
        return graphics.quads;
    }
}
