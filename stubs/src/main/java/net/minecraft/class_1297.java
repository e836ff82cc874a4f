package net.minecraft;

import java.util.UUID;

/** Stand-in for a Minecraft entity, by its intermediary name: its name and its UUID. */
public class class_1297 {
    private final class_2561 name;
    private final UUID uuid;

    public class_1297(class_2561 name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public class_2561 method_5477() {
        return name;
    }

    public UUID method_5667() {
        return uuid;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + name.getString() + "]";
    }
}
