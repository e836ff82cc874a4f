package dev.ftb.mods.ftblibrary.icon;

import net.minecraft.class_2960;
import net.minecraft.class_332;

/** Stand-in for FTB Library's texture icon: draws part of a texture over the box, coloured. */
public class ImageIcon extends Icon {
    public final class_2960 texture;
    private final float u0;
    private final float v0;
    private final float u1;
    private final float v1;
    private final int argb;

    public ImageIcon(class_2960 texture) {
        this(texture, 0F, 0F, 1F, 1F, 0xFFFFFFFF);
    }

    private ImageIcon(class_2960 texture, float u0, float v0, float u1, float v1, int argb) {
        this.texture = texture;
        this.u0 = u0;
        this.v0 = v0;
        this.u1 = u1;
        this.v1 = v1;
        this.argb = argb;
    }

    public ImageIcon withUV(float u0, float v0, float u1, float v1) {
        return new ImageIcon(texture, u0, v0, u1, v1, argb);
    }

    @Override
    public ImageIcon withColor(Color4I color) {
        return new ImageIcon(texture, u0, v0, u1, v1, color.argb());
    }

    @Override
    public void draw(class_332 graphics, int x, int y, int w, int h) {
        graphics.blit(texture, x, y, x + w, y + h, u0, v0, u1, v1, argb);
    }
}
