package net.minecraft;

/** Stand-in for Minecraft's text formatting, by its intermediary names: the colours the mod uses. */
public enum class_124 {
    field_1080("gray"),
    field_1076("light_purple"),
    field_1075("aqua"),
    field_1065("gold");

    public final String colorName;

    class_124(String colorName) {
        this.colorName = colorName;
    }
}
