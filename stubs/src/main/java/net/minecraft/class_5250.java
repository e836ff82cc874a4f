package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's mutable text, by its intermediary name. */
public class class_5250 extends class_2561 {
    class_5250(List<Part> parts) {
        super(parts);
    }

    /**
     * Parts added later stay uncoloured here; in Minecraft, siblings inherit the parent's colour.
     */
    public class_5250 method_10852(class_2561 sibling) {
        parts.addAll(sibling.parts);
        return this;
    }

    /** Colours every part that has no colour of its own. */
    public class_5250 method_27692(class_124 formatting) {
        parts.replaceAll(p -> p.color() == null ? new Part(p.content(), p.translatable(), formatting) : p);
        return this;
    }
}
