package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Minecraft's draw context, by its intermediary name. There is no renderer: it records
 * each textured quad it is asked to draw, placed by its pose stack, so that a host can print it.
 */
public class class_332 {
    private final class_4587 pose = new class_4587();
    public final List<Quad> quads = new ArrayList<>();

    public class_4587 method_51448() {
        return pose;
    }

    /** Draws {@code texture} (null for a plain fill) over the box, coloured ARGB. */
    public void blit(class_2960 texture, float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, int argb) {
        float[] from = pose.apply(x0, y0);
        float[] to = pose.apply(x1, y1);
        quads.add(new Quad(texture, u0, v0, u1, v1, argb, from[0], from[1], to[0], to[1], RenderSystem.isBlendEnabled()));
    }

    public record Quad(class_2960 texture, float u0, float v0, float u1, float v1, int argb,
                       float x0, float y0, float x1, float y1, boolean blend) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%s uv(%.3f,%.3f)-(%.3f,%.3f) argb=%08x rect(%.2f,%.2f)-(%.2f,%.2f) blend=%s",
                    texture == null ? "fill" : texture, u0, v0, u1, v1, argb, x0, y0, x1, y1, blend);
        }
    }
}
