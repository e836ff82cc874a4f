package dev.ftb.mods.ftbchunks.api.client.icon;

/** Stand-in for FTB Chunks' map kinds. */
public enum MapType {
    MINIMAP,
    LARGE_MAP;

    public boolean isMinimap() {
        return this == MINIMAP;
    }
}
