package dev.ftb.mods.ftblibrary.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

/** Stand-in for FTB Library's tooltip: the lines added, which the host reads back. */
public class TooltipList {
    private final List<class_2561> lines = new ArrayList<>();

    public void add(class_2561 line) {
        lines.add(line);
    }

    public List<class_2561> getLines() {
        return lines;
    }
}
