package com.mojang.blaze3d.systems;

/** Stand-in for Minecraft's render system: there is no device, only the blend flag that GL11 reads. */
public final class RenderSystem {
    private static boolean blend;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    /**
     * Sets no blend function in this stub, unlike Minecraft, which sets the usual alpha blending.
     */
    public static void defaultBlendFunc() {
    }

    public static boolean isBlendEnabled() {
        return blend;
    }
}
