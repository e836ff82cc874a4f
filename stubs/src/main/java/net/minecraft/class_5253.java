package net.minecraft;

/** Stand-in for Minecraft's colour helper, by its intermediary name. */
public final class class_5253 {
    private class_5253() {
    }

    /** Colours packed ABGR. */
    public static final class class_8045 {
        private class_8045() {
        }

        public static int method_48342(int abgr) {
            return abgr >>> 24;
        }
    }
}
