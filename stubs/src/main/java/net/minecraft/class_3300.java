package net.minecraft;

import java.net.URL;
import java.util.Optional;

/**
 * Stand-in for Minecraft's resource manager, by its intermediary name: {@code ns:path} is
 * {@code assets/ns/path} on the class path, so a folder put on the class path acts as a resource pack.
 */
public final class class_3300 {
    public Optional<class_3298> method_14486(class_2960 id) {
        URL url = ClassLoader.getSystemResource("assets/" + id.method_12836() + "/" + id.method_12832());
        return Optional.ofNullable(url).map(class_3298::new);
    }
}
