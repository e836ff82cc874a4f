package dev.caldara.cobblemonmap.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.logging.LogUtils;

import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.icon.ImageIcon;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_332;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.opengl.GL11;
import org.slf4j.Logger;

public class MapSpriteIcon extends Icon {
    /**
     * Sprites are drawn in a 64x64 unit square, then scaled to the target box by the pose.
     */
    private static final int UNIT = 64;
    private static final int OPAQUE = 255;
    private static final int BLACK = 0x000000;
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Badge drawn at the icon's top-right corner, as a fraction of the (possibly species-scaled) icon size. */
    private static final float BADGE_SIZE = 0.38F;
    /** How far the badge sticks out past the icon's corner, as a fraction of the badge size. */
    private static final float BADGE_OVERLAP = 0.35F;

    /**
     * These are shared by every icon, so their colour cache is shared as well.
     */
    private static final FadeCache BADGE_CAUGHT = new FadeCache(new ImageIcon(class_2960.method_60655("cobblemonmap", "textures/badge/caught.png")));
    private static final FadeCache BADGE_UNCAUGHT = new FadeCache(new ImageIcon(class_2960.method_60655("cobblemonmap", "textures/badge/uncaught.png")));

    private final class_2960 texture;
    private final SpriteBounds bounds;
    @Nullable
    private final SpriteTint tint;
    /**
     * Judging by its use in draw, this is width over height: at 1 or more, width fills the box;
     * below 1, height fills it.
     */
    private final float aspectRatio;

    /** The sprite as drawn, tinted or not - one wrapper, reused by every copy of this icon. */
    private FadeCache sprite;
    /** One outlined sprite per outline style, cached the first time that style is drawn. */
    private final Map<OutlineStyle, FadeCache> outlines = new EnumMap<>(OutlineStyle.class);

    public MapSpriteIcon(class_2960 texture, SpriteBounds bounds, @Nullable SpriteTint tint) {
        this.texture = texture;
        this.bounds = bounds;
        this.tint = tint;
        this.aspectRatio = bounds.aspectRatio();
        if (tint == null) {
            // With no tint the sprite is built straight away, and sprite() never has to touch
            // resources.
            this.sprite = croppedSprite(texture);
        }
        // With a tint, the sprite is built on first draw, see sprite().
    }

    @Override
    public void draw(class_332 graphics, int x, int y, int w, int h) {
        // The plain instance is shared, so this must not run between another caller's of() and its
        // draw.
        draw(graphics, x, y, w, h, IconAppearance.plain(OPAQUE));
    }

    public void draw(class_332 graphics, int x, int y, int w, int h, IconAppearance look) {
        // Keep the sprite's aspect ratio: fit it into the box and centre what is left over.
        float scaledW = w;
        float scaledH = h;
        if (aspectRatio >= 1.0F) {
            // For example, a 16x16 box with aspect ratio 2 gives 16x8, which is centred 4 down.
            scaledH = w / aspectRatio;
        } else {
            scaledW = h * aspectRatio;
        }
        float drawX = x + (w - scaledW) / 2.0F;
        float drawY = y + (h - scaledH) / 2.0F;
        float sx = scaledW / UNIT;
        float sy = scaledH / UNIT;

        class_4587 pose = graphics.method_51448();
        // Pushed here so that every translate and scale below is undone by the pop after the
        // sprite.
        pose.method_22903();
        pose.method_46416(drawX, drawY, 0F);
        pose.method_22905(sx, sy, 1.0F);

        // The outline sits behind the sprite.
        if (look.outline != OutlineStyle.NONE) {
            drawOutline(graphics, look.outline, look.outlineRgb, look.outlineAlpha);
        }

        drawWithAlpha(graphics, sprite().withColor(look.spriteRgb, look.alpha), look.alpha);

        pose.method_22909();

        // The badge is drawn outside the sprite's scaled pose, relative to the sprite's top-right corner.
        if (look.caughtBadge != null) {
            // The badge is sized from the whole box rather than the fitted sprite, so wide and
            // tall sprites get the same badge size.
            drawBadge(graphics, look.caughtBadge ? BADGE_CAUGHT : BADGE_UNCAUGHT, drawX + scaledW, drawY, Math.max(w, h) * look.badgeScale, look.alpha);
        }
    }

    /** Placed over the icon's top-right corner, so it sits on the sprite's shoulder for every Pokemon. */
    private static void drawBadge(class_332 graphics, FadeCache badge, float spriteRight, float spriteTop, float iconSize, int alpha) {
        float size = iconSize * BADGE_SIZE;
        class_4587 pose = graphics.method_51448();
        pose.method_22903();
        // Shifted left by 65% and up by 35% of the badge size, so 35% sticks out past the corner
        // on both axes.
        pose.method_46416(spriteRight - size * (1.0F - BADGE_OVERLAP), spriteTop - size * BADGE_OVERLAP, 0F);
        pose.method_22905(size / UNIT, size / UNIT, 1.0F);
        drawWithAlpha(graphics, badge.withColor(0xFFFFFF, alpha), alpha);
        pose.method_22909();
    }

    /** The sprite, tinted on first use when there is a tint - see {@link #createTinted}. */
    private FadeCache sprite() {
        if (sprite == null) {
            // Tinting is tried only once. On failure the untinted sprite is cached and the attempt
            // is not repeated.
            sprite = createTinted().map(this::croppedSprite).orElseGet(() -> croppedSprite(texture));
        }
        return sprite;
    }

    private FadeCache croppedSprite(class_2960 location) {
        return new FadeCache(new ImageIcon(location).withUV(bounds.u0(), bounds.v0(), bounds.u1(), bounds.v1()));
    }

    /** Filters the sprite once and registers the copy with the texture manager. */
    private Optional<class_2960> createTinted() {
        class_310 minecraft = class_310.method_1551();
        Optional<class_3298> original = minecraft.method_1478().method_14486(texture);
        if (original.isEmpty() || tint == null) {
            return Optional.empty();
        }

        try (InputStream in = original.get().method_14482();
             class_1011 image = class_1011.method_4309(in)) {
            class_1011 tinted = tint.apply(image, bounds);

            class_2960 location = class_2960.method_60655(
                    texture.method_12836(),
                    "tint/" + Integer.toHexString(tint.hashCode()) + "/" + texture.method_12832());
            // Registered under that location, so the tinted copy can be drawn with ImageIcon like
            // any other texture.
            minecraft.method_1531().method_4616(location, new class_1043(tinted));
            return Optional.of(location);
        } catch (Exception e) {
            LOGGER.warn("Could not apply color filter to {}, drawing it without the filter", texture, e);
            return Optional.empty();
        }
    }

    /** Draws the outline texture behind {@link #sprite()}, grown by the outline's padding on every side. */
    private void drawOutline(class_332 graphics, OutlineStyle style, int rgb, int alpha) {
        if (alpha <= 0) {
            // The pulse faded it to nothing: there is nothing to draw, so skip the texture bind and blit.
            return;
        }

        // A null entry means "already tried and it could not be created" - no need to retry every frame.
        if (!outlines.containsKey(style)) {
            outlines.put(style, SpriteOutline.create(texture, bounds, style)
                    .map(location -> new FadeCache(new ImageIcon(location)))
                    .orElse(null));
        }
        FadeCache outline = outlines.get(style);
        if (outline == null) {
            return;
        }

        int pad = SpriteOutline.padding(bounds);
        // The box covers 64 units horizontally and maps to the sprite's real width, so grow it by the
        // padding's share of that width.
        float padX = pad * (float) UNIT / bounds.width();
        float padY = pad * (float) UNIT / bounds.height();
        class_4587 pose = graphics.method_51448();
        pose.method_22903();
        pose.method_46416(-padX, -padY, 0F);
        pose.method_22905((UNIT + 2 * padX) / UNIT, (UNIT + 2 * padY) / UNIT, 1.0F);
        drawWithAlpha(graphics, outline.withColor(rgb, alpha), alpha);
        pose.method_22909();
    }

    /**
     * Draws {@code icon} over the whole 64x64 unit, at the given strength. Fully opaque goes straight
     * through {@link ImageIcon#draw}. Any transparency needs blending, so it is switched on here if it
     * was off and switched back off afterwards.
     */
    private static void drawWithAlpha(class_332 graphics, ImageIcon icon, int alpha) {
        if (alpha >= OPAQUE) {
            icon.draw(graphics, 0, 0, UNIT, UNIT);
            return;
        }

        // Blending is restored only if it was off, so a caller that already had it on keeps its
        // state.
        boolean wasEnabled = GL11.glIsEnabled(GL11.GL_BLEND);
        if (!wasEnabled) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
        }

        icon.draw(graphics, 0, 0, UNIT, UNIT);

        if (!wasEnabled) {
            RenderSystem.disableBlend();
        }
    }

    @Override
    public Icon withColor(Color4I color) {
        // Colour and tint requests are ignored; colouring goes only through IconAppearance.
        return this;
    }

    @Override
    public Icon withTint(Color4I color) {
        return this;
    }

    @Override
    public Icon copy() {
        // Sharing is fine because copies only share the lazy caches.
        return this;
    }

    public double aspectRatio() {
        return aspectRatio;
    }

    @Override
    public int hashCode() {
        // Uses the texture alone, which stays consistent with equals: equal icons always share a
        // texture.
        return texture.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof MapSpriteIcon other && texture.equals(other.texture) && Objects.equals(tint, other.tint);
    }

    @Override
    public String toString() {
        return texture + " " + bounds + (tint == null ? "" : " " + tint);
    }

    /**
     * The icon as drawn this frame. {@link ImageIcon#withColor} builds a new icon each call, so the
     * coloured copy is kept and only rebuilt when the colour changes.
     */
    private static final class FadeCache {
        /** -1 is opaque white in ARGB - the base image needs no colouring for it. */
        private static final int OPAQUE_WHITE = -1;

        private final ImageIcon base;
        private ImageIcon colored;
        /**
         * OPAQUE_WHITE means colored is still the base image.
         */
        private int coloredArgb = OPAQUE_WHITE;

        private FadeCache(ImageIcon base) {
            this.base = base;
            this.colored = base;
        }

        /** The base image coloured with {@code rgb} at the given alpha. */
        private ImageIcon withColor(int rgb, int alpha) {
            // Alpha goes in the top byte, the colour in the lower three.
            int argb = alpha << 24 | (rgb & 0x00FFFFFF);
            if (argb == OPAQUE_WHITE) {
                return base;
            }
            if (argb != coloredArgb) {
                colored = base.withColor(Color4I.rgba(argb));
                coloredArgb = argb;
            }
            return colored;
        }
    }
}
