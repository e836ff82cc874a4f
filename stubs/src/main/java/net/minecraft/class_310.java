package net.minecraft;

/**
 * Stand-in for the Minecraft client, by its intermediary name: the one instance, its resource and
 * texture managers, and the local player that the host sets.
 */
public final class class_310 {
    private static final class_310 INSTANCE = new class_310();

    private final class_3300 resourceManager = new class_3300();
    private final class_1060 textureManager = new class_1060();

    /** The local player; null when there is none. */
    public class_1297 field_1724;

    private class_310() {
    }

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }
}
