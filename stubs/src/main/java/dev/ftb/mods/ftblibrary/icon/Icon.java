package dev.ftb.mods.ftblibrary.icon;

import net.minecraft.class_332;

/** Stand-in for FTB Library's icon: something drawn into a box. */
public abstract class Icon {
    private static final Icon EMPTY = new Icon() {
        @Override
        public void draw(class_332 graphics, int x, int y, int w, int h) {
        }

        @Override
        public String toString() {
            return "empty";
        }
    };

    public abstract void draw(class_332 graphics, int x, int y, int w, int h);

    public Icon withColor(Color4I color) {
        return this;
    }

    public Icon withTint(Color4I color) {
        return this;
    }

    public Icon copy() {
        return this;
    }

    /** An icon that draws nothing. */
    public static Icon empty() {
        return EMPTY;
    }
}
