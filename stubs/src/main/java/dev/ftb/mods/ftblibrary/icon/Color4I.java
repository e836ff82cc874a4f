package dev.ftb.mods.ftblibrary.icon;

/** Stand-in for FTB Library's colour. */
public final class Color4I {
    private final int argb;

    private Color4I(int argb) {
        this.argb = argb;
    }

    public static Color4I rgba(int argb) {
        return new Color4I(argb);
    }

    public int argb() {
        return argb;
    }
}
