/*
 * Holds the map icon, outline, visibility and tooltip settings that the icon code reads through
 * the static getters. Each setting starts as an Option that returns its built-in fallback;
 * onClientConfigRegistered adds a cobblemon_icons group to the FTB Chunks client config and binds
 * every Option to its config entry, after which getters read the live value on each call. Binding
 * also records each entry's position, which applyDisplayOrder later copies onto the matching
 * entries of the built config screen group. Opacity settings are stored as percents and turned
 * into 0–255 alpha values on read.
 */
package dev.caldara.cobblemonmap.client;

import dev.ftb.mods.ftbchunks.api.client.icon.MapType;
import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftblibrary.config.ConfigValue;
import dev.ftb.mods.ftblibrary.snbt.config.BaseValue;
import dev.ftb.mods.ftblibrary.snbt.config.EnumValue;
import dev.ftb.mods.ftblibrary.snbt.config.SNBTConfig;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class PokemonIconConfig {
    /**
     * Only the config whose key equals this string gets the groups added; any other config passed
     * to onClientConfigRegistered is ignored.
     */
    private static final String FTB_CHUNKS_CLIENT_CONFIG = "ftbchunks-client";

    /**
     * Set before any binding and never reset, so the groups are added at most once even if the
     * registration callback fires again for the same config.
     */
    private static boolean registered = false;

    /**
     * Each fallback below serves twice: it is the value returned while unbound, and it is passed
     * as the default of the config entry, so an unbound Option and a freshly created entry give
     * the same value.
     */
    private static final Option<Double> MINIMAP_SCALE = new Option<>(1D);
    private static final Option<Double> LARGE_MAP_SCALE = new Option<>(1D);
    private static final Option<Integer> MINIMAP_OPACITY = new Option<>(100);
    private static final Option<Integer> LARGE_MAP_OPACITY = new Option<>(100);
    private static final Option<Boolean> SCALE_BY_SIZE = new Option<>(true);
    private static final Option<Boolean> DIM_IN_BATTLE = new Option<>(true);

    private static final Option<OutlineStyle> OUTLINE_TYPE = new Option<>(OutlineStyle.FULL);
    private static final Option<Integer> MINIMAP_OUTLINE_OPACITY = new Option<>(50);
    private static final Option<Integer> LARGE_MAP_OUTLINE_OPACITY = new Option<>(50);
    private static final Option<OutlineColor> MAIN_COLOR = new Option<>(OutlineColor.BLACK);
    private static final Option<OutlineColor> SHINY_COLOR = new Option<>(OutlineColor.GOLD);
    private static final Option<OutlineColor> MYTHICAL_COLOR = new Option<>(OutlineColor.PURPLE);
    private static final Option<OutlineColor> LEGENDARY_COLOR = new Option<>(OutlineColor.RED);
    private static final Option<OutlineColor> ULTRA_BEAST_COLOR = new Option<>(OutlineColor.DARK_BLUE);
    private static final Option<OutlineColor> PARADOX_COLOR = new Option<>(OutlineColor.WHITE);
    private static final Option<OutlineColor> OWN_COLOR = new Option<>(OutlineColor.OFF);
    private static final Option<OutlineColor> OTHER_PLAYERS_COLOR = new Option<>(OutlineColor.OFF);
    private static final Option<RarePulse> RARE_PULSE = new Option<>(RarePulse.DEFAULT);

    private static final Option<Boolean> SHOW_CAUGHT = new Option<>(true);
    private static final Option<Boolean> SHOW_MINE = new Option<>(true);
    private static final Option<Boolean> SHOW_OTHER_PLAYERS = new Option<>(true);
    private static final Option<Boolean> ALWAYS_SHOW_RARE = new Option<>(true);
    private static final Option<Boolean> SHOW_ONLY_RARE = new Option<>(false);
    private static final Option<List<String>> ALWAYS_SHOWN = new Option<>(List.of());
    private static final Option<List<String>> ALWAYS_HIDDEN = new Option<>(List.of());
    private static final Option<PokedexBadge> CAUGHT_INDICATOR = new Option<>(PokedexBadge.BOTH);

    private static final Option<Boolean> TOOLTIP_LEVEL = new Option<>(true);
    private static final Option<Boolean> TOOLTIP_GENDER = new Option<>(true);
    private static final Option<Boolean> TOOLTIP_SHINY = new Option<>(true);
    private static final Option<Boolean> TOOLTIP_VARIANT = new Option<>(true);

    public static void onClientConfigRegistered(SNBTConfig cfg) {
        if (!FTB_CHUNKS_CLIENT_CONFIG.equals(cfg.key) || registered) {
            return;
        }

        registered = true;

        SNBTConfig cobblemon = cfg.addGroup("cobblemon_icons", 100);

        SNBTConfig icons = cobblemon.addGroup("icons", 0);
        // The scale range 0.1 to 5 and the percent range 0 to 100 are only given to the config
        // entries; the getters here pass the values on without clamping them.
        MINIMAP_SCALE.bind(icons.addDouble("minimap_scale", MINIMAP_SCALE.fallback, 0.1, 5D)
                .comment("Size multiplier for Pokemon icons on the minimap"));
        LARGE_MAP_SCALE.bind(icons.addDouble("large_map_scale", LARGE_MAP_SCALE.fallback, 0.1, 5D)
                .comment("Size multiplier for Pokemon icons on the large map"));
        MINIMAP_OPACITY.bind(icons.addInt("minimap_opacity", MINIMAP_OPACITY.fallback, 0, 100)
                .comment("Icon opacity on the minimap, in percent"));
        LARGE_MAP_OPACITY.bind(icons.addInt("large_map_opacity", LARGE_MAP_OPACITY.fallback, 0, 100)
                .comment("Icon opacity on the large map, in percent"));
        SCALE_BY_SIZE.bind(icons.addBoolean("scale_by_species_size", SCALE_BY_SIZE.fallback)
                .comment("Bigger Pokemon get bigger icons"));
        DIM_IN_BATTLE.bind(icons.addBoolean("dim_in_battle", DIM_IN_BATTLE.fallback)
                .comment("Draw Pokemon in battle darker and half transparent"));

        SNBTConfig outline = cobblemon.addGroup("outline", 1);
        OUTLINE_TYPE.bind(outline.addEnum("type", OutlineStyle.NAME_MAP, OUTLINE_TYPE.fallback)
                .comment("none, shadow or full"));
        MINIMAP_OUTLINE_OPACITY.bind(outline.addInt("minimap_opacity", MINIMAP_OUTLINE_OPACITY.fallback, 0, 100)
                .comment("Outline opacity on the minimap, in percent"));
        LARGE_MAP_OUTLINE_OPACITY.bind(outline.addInt("large_map_opacity", LARGE_MAP_OUTLINE_OPACITY.fallback, 0, 100)
                .comment("Outline opacity on the large map, in percent"));
        // Every colour entry is built by colorOption, so its name map comes from
        // OutlineColor.nameMap with that entry's own fallback.
        MAIN_COLOR.bind(colorOption(outline, "main", MAIN_COLOR));
        SHINY_COLOR.bind(colorOption(outline, "shiny", SHINY_COLOR));
        MYTHICAL_COLOR.bind(colorOption(outline, "mythical", MYTHICAL_COLOR));
        LEGENDARY_COLOR.bind(colorOption(outline, "legendary", LEGENDARY_COLOR));
        ULTRA_BEAST_COLOR.bind(colorOption(outline, "ultra_beast", ULTRA_BEAST_COLOR));
        PARADOX_COLOR.bind(colorOption(outline, "paradox", PARADOX_COLOR));
        OWN_COLOR.bind(colorOption(outline, "own", OWN_COLOR));
        OTHER_PLAYERS_COLOR.bind(colorOption(outline, "other_players", OTHER_PLAYERS_COLOR));
        RARE_PULSE.bind(outline.addEnum("rare_pulse", RarePulse.NAME_MAP, RARE_PULSE.fallback));

        SNBTConfig visibility = cobblemon.addGroup("visibility", 2);
        SHOW_CAUGHT.bind(visibility.addBoolean("show_caught", SHOW_CAUGHT.fallback));
        SHOW_MINE.bind(visibility.addBoolean("show_mine", SHOW_MINE.fallback));
        SHOW_OTHER_PLAYERS.bind(visibility.addBoolean("show_other_players", SHOW_OTHER_PLAYERS.fallback));
        ALWAYS_SHOW_RARE.bind(visibility.addBoolean("always_show_rare", ALWAYS_SHOW_RARE.fallback));
        SHOW_ONLY_RARE.bind(visibility.addBoolean("show_only_rare", SHOW_ONLY_RARE.fallback));
        // The list is handed back by alwaysShownSpecies exactly as the config holds it; no
        // lowercasing or namespace handling happens in this class.
        ALWAYS_SHOWN.bind(visibility.addStringList("always_shown_species", ALWAYS_SHOWN.fallback)
                .comment("Species names, e.g. \"ditto\" or \"cobblemon:ditto\""));
        ALWAYS_HIDDEN.bind(visibility.addStringList("always_hidden_species", ALWAYS_HIDDEN.fallback)
                .comment("Species names, e.g. \"zubat\" or \"cobblemon:zubat\""));
        CAUGHT_INDICATOR.bind(visibility.addEnum("caught_indicator", PokedexBadge.NAME_MAP, CAUGHT_INDICATOR.fallback)
                .comment("uncaught, caught, both or off"));

        SNBTConfig tooltip = cobblemon.addGroup("tooltip", 3);
        TOOLTIP_LEVEL.bind(tooltip.addBoolean("level", TOOLTIP_LEVEL.fallback));
        TOOLTIP_GENDER.bind(tooltip.addBoolean("gender", TOOLTIP_GENDER.fallback));
        TOOLTIP_SHINY.bind(tooltip.addBoolean("shiny", TOOLTIP_SHINY.fallback));
        TOOLTIP_VARIANT.bind(tooltip.addBoolean("variant", TOOLTIP_VARIANT.fallback));
    }

    // Display position of each bound config value, in the order they were bound.
    private static final Map<BaseValue<?>, Integer> DISPLAY_ORDER = new IdentityHashMap<>();

    /**
     * One setting: fallback until bind is called, then a supplier that reads the bound config
     * value. A null supplier is what marks it as unbound.
     */
    private static final class Option<T> {
        private final T fallback;
        private Supplier<T> value;

        private Option(T fallback) {
            this.fallback = fallback;
        }

        private void bind(BaseValue<T> configValue) {
            // Taking the size before the put gives consecutive positions in bind order, 0 for
            // MINIMAP_SCALE, 6 for OUTLINE_TYPE and 29 for TOOLTIP_VARIANT across the 30 bound
            // entries. The identity map keeps entries with the same key apart, such as the two
            // minimap_opacity values in the icons and outline groups.
            DISPLAY_ORDER.put(configValue, DISPLAY_ORDER.size());
            // Read through the config value so later edits show up.
            value = configValue::get;
        }

        /**
         * Before registration, or if the FTB Chunks client config is never registered, every
         * getter falls back to these defaults.
         */
        private T get() {
            return value == null ? fallback : value.get();
        }
    }

    /**
     * Adds an enum entry under key whose name map and default both come from the option's
     * fallback; the caller still has to bind the returned value.
     */
    private static EnumValue<OutlineColor> colorOption(SNBTConfig group, String key, Option<OutlineColor> option) {
        return group.addEnum(key, OutlineColor.nameMap(option.fallback), option.fallback);
    }

    // Gives the values of the built config group the order in which they were bound.
    public static void applyDisplayOrder(SNBTConfig cfg, ConfigGroup allGroup) {
        // Only the values held directly by cfg are looked up, so this has effect when cfg is a
        // group that itself holds bound values, such as icons or outline, and not on the
        // cobblemon_icons parent.
        ConfigGroup cobblemon = null;
        for (BaseValue<?> value : cfg.get()) {
            Integer order = DISPLAY_ORDER.get(value);
            if (order == null) {
                continue;
            }
            // The subgroup is fetched or created only once a bound value is found, so a cfg with
            // no bound values leaves allGroup untouched.
            if (cobblemon == null) {
                cobblemon = allGroup.getOrCreateSubgroup(cfg.key);
            }
            for (ConfigValue<?> entry : cobblemon.getValues()) {
                // Matching is by key within that one subgroup, so every entry there whose id
                // equals the key gets the bound position as its order.
                if (entry.id.equals(value.key)) {
                    entry.setOrder(order);
                }
            }
        }
    }

    /**
     * Minimap views read the minimap scale; every other map type reads the large map scale.
     */
    public static double scaleFor(MapType mapType) {
        return (mapType.isMinimap() ? MINIMAP_SCALE : LARGE_MAP_SCALE).get();
    }

    public static int alphaFor(MapType mapType) {
        // The percent is read from the option for this map type and converted, so the default of
        // 100 gives 255.
        return percentToAlpha((mapType.isMinimap() ? MINIMAP_OPACITY : LARGE_MAP_OPACITY).get());
    }

    public static boolean scaleBySpeciesSize() {
        return SCALE_BY_SIZE.get();
    }

    public static boolean dimInBattle() {
        return DIM_IN_BATTLE.get();
    }

    public static OutlineStyle outlineType() {
        return OUTLINE_TYPE.get();
    }

    /**
     * Same split as alphaFor; the default outline opacity of 50 gives 128.
     */
    public static int outlineAlpha(MapType mapType) {
        return percentToAlpha((mapType.isMinimap() ? MINIMAP_OUTLINE_OPACITY : LARGE_MAP_OUTLINE_OPACITY).get());
    }

    public static OutlineColor mainColor() {
        return MAIN_COLOR.get();
    }

    public static OutlineColor shinyColor() {
        return SHINY_COLOR.get();
    }

    public static OutlineColor mythicalColor() {
        return MYTHICAL_COLOR.get();
    }

    public static OutlineColor legendaryColor() {
        return LEGENDARY_COLOR.get();
    }

    public static OutlineColor ultraBeastColor() {
        return ULTRA_BEAST_COLOR.get();
    }

    public static OutlineColor paradoxColor() {
        return PARADOX_COLOR.get();
    }

    public static OutlineColor ownColor() {
        return OWN_COLOR.get();
    }

    public static OutlineColor otherPlayersColor() {
        return OTHER_PLAYERS_COLOR.get();
    }

    public static RarePulse rarePulse() {
        return RARE_PULSE.get();
    }

    public static boolean showCaught() {
        return SHOW_CAUGHT.get();
    }

    public static boolean showMine() {
        return SHOW_MINE.get();
    }

    public static boolean showOtherPlayers() {
        return SHOW_OTHER_PLAYERS.get();
    }

    public static boolean alwaysShowRare() {
        return ALWAYS_SHOW_RARE.get();
    }

    public static boolean showOnlyRare() {
        return SHOW_ONLY_RARE.get();
    }

    /**
     * Returns the bound list each time, so changes made in the config show up on the next call.
     */
    public static List<String> alwaysShownSpecies() {
        return ALWAYS_SHOWN.get();
    }

    public static List<String> alwaysHiddenSpecies() {
        return ALWAYS_HIDDEN.get();
    }

    public static PokedexBadge caughtIndicator() {
        return CAUGHT_INDICATOR.get();
    }

    public static boolean tooltipLevel() {
        return TOOLTIP_LEVEL.get();
    }

    public static boolean tooltipGender() {
        return TOOLTIP_GENDER.get();
    }

    public static boolean tooltipShiny() {
        return TOOLTIP_SHINY.get();
    }

    public static boolean tooltipVariant() {
        return TOOLTIP_VARIANT.get();
    }

    /**
     * Scales 0–100 to 0–255 and rounds half up: 100 gives 255, 50 gives 127.5 and so 128, 0 gives
     * 0. Out-of-range percents are not clamped and scale the same way.
     */
    private static int percentToAlpha(int percent) {
        return Math.round(percent * 255F / 100F);
    }
}
