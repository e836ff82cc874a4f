package dev.ftb.mods.ftblibrary.icon;

import net.minecraft.class_1297;

/** Stand-in for FTB Library's entity icons; it has no entity faces, so every entity gets the empty icon. */
public final class EntityIconLoader {
    private EntityIconLoader() {
    }

    public static Icon getIcon(class_1297 entity) {
        return Icon.empty();
    }
}
