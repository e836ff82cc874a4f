package dev.ftb.mods.ftbchunks.client.mapicon;

import dev.ftb.mods.ftbchunks.api.client.icon.MapType;
import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.util.TooltipList;

import net.minecraft.class_1297;
import net.minecraft.class_332;

/** Stand-in for FTB Chunks' map icon of an entity: a backdrop, then the entity's icon. */
public class EntityMapIcon {
    private static final int BACKDROP = 0x80000000;

    private final class_1297 entity;
    private final Icon icon;

    public EntityMapIcon(class_1297 entity, Icon icon) {
        this.entity = entity;
        this.icon = icon;
    }

    public void draw(MapType mapType, class_332 graphics, int x, int y, int w, int h, boolean outsideVisibleArea, int iconAlpha) {
        graphics.blit(null, x, y, x + w, y + h, 0F, 0F, 1F, 1F, BACKDROP);
        icon.withColor(Color4I.rgba(iconAlpha << 24 | 0xFFFFFF)).draw(graphics, x, y, w, h);
    }

    public double getIconScale(MapType mapType) {
        return 1.0;
    }

    public boolean isVisible(MapType mapType, double distanceToPlayer, boolean outsideVisibleArea) {
        return !outsideVisibleArea;
    }

    public void addTooltip(TooltipList list) {
        list.add(entity.method_5477());
    }
}
