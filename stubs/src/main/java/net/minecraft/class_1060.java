package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's texture manager, by its intermediary name: textures registered by id. */
public final class class_1060 {
    private final Map<class_2960, class_1043> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1043 texture) {
        textures.put(id, texture);
    }

    /** The texture registered under {@code id}, or null. */
    public class_1043 get(class_2960 id) {
        return textures.get(id);
    }
}
