package dev.caldara.cobblemonmap.client;

import dev.ftb.mods.ftblibrary.config.NameMap;

import net.minecraft.class_2561;

/** Which Pokédex badge to draw on icons of Pokemon that have no owner. */
public enum PokedexBadge {
    UNCAUGHT("uncaught", true, false),
    CAUGHT("caught", false, true),
    BOTH("both", true, true),
    OFF("off", false, false);

    /** Stable key for config files and the translation keys. */
    public final String id;
    public final boolean showUncaught;
    public final boolean showCaught;

    PokedexBadge(String id, boolean showUncaught, boolean showCaught) {
        this.id = id;
        this.showUncaught = showUncaught;
        this.showCaught = showCaught;
    }

    /**
     * BOTH is the default and the fallback for unknown ids.
     */
    public static final NameMap<PokedexBadge> NAME_MAP = NameMap.of(BOTH, values())
            .id(b -> b.id)
            .name(b -> class_2561.method_43471("cobblemonmap.caught_indicator." + b.id))
            .create();
}
