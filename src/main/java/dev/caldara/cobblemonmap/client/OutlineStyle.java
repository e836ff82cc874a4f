package dev.caldara.cobblemonmap.client;

import dev.ftb.mods.ftblibrary.config.NameMap;

import net.minecraft.class_2561;

/** Which kind of outline is drawn around the sprite - see {@link SpriteOutline}. */
public enum OutlineStyle {
    NONE("none"),
    SHADOW("shadow"),
    FULL("full");

    /** Stable key for config files and the translation keys. */
    public final String id;

    OutlineStyle(String id) {
        this.id = id;
    }

    /**
     * FULL is the default and the fallback for unknown ids.
     */
    public static final NameMap<OutlineStyle> NAME_MAP = NameMap.of(FULL, values())
            .id(s -> s.id)
            .name(s -> class_2561.method_43471("cobblemonmap.outline_type." + s.id))
            .create();
}
