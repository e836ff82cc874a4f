package dev.caldara.cobblemonmap.client;

import dev.ftb.mods.ftblibrary.config.NameMap;

import net.minecraft.class_2561;

/** A colour for the icon's outline. {@link #OFF} means "no outline for this case". */
public enum OutlineColor {
    /**
     * -1 is never used as a colour; callers check for OFF, or rgb >= 0, first.
     */
    OFF("off", -1),
    BLACK("black", 0x000000),
    WHITE("white", 0xFFFFFF),
    GRAY("gray", 0x8A8A8A),
    RED("red", 0xE02020),
    ORANGE("orange", 0xFF8A1E),
    GOLD("gold", 0xFFC31E),
    YELLOW("yellow", 0xFFF23D),
    GREEN("green", 0x2FC23A),
    LIGHT_BLUE("light_blue", 0x5CD2FF),
    DARK_BLUE("dark_blue", 0x1F3FBF),
    PURPLE("purple", 0x6A1BC2),
    PINK("pink", 0xFF5CC8);

    /** Stable key for config files and translation keys. */
    public final String id;
    /** RGB without alpha; -1 for {@link #OFF}. */
    public final int rgb;

    OutlineColor(String id, int rgb) {
        this.id = id;
        this.rgb = rgb;
    }

    public static NameMap<OutlineColor> nameMap(OutlineColor def) {
        // def is the fallback for unknown ids read from the config.
        return NameMap.of(def, values())
                .id(c -> c.id)
                .name(c -> class_2561.method_43471("cobblemonmap.color." + c.id))
                .create();
    }
}
