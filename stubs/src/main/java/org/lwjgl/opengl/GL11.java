package org.lwjgl.opengl;

import com.mojang.blaze3d.systems.RenderSystem;

/** Stand-in for LWJGL's OpenGL 1.1 (no device or context here): reads the render system's blend flag. */
public final class GL11 {
    public static final int GL_BLEND = 0x0BE2;

    private GL11() {
    }

    /**
     * Anything but blend reads false here, unlike OpenGL.
     */
    public static boolean glIsEnabled(int capability) {
        return capability == GL_BLEND && RenderSystem.isBlendEnabled();
    }
}
