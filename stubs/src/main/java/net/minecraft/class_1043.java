package net.minecraft;

/** Stand-in for Minecraft's texture made from an image, by its intermediary name. */
public final class class_1043 {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    public class_1011 image() {
        return image;
    }
}
