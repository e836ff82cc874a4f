package com.cobblemon.mod.common.pokemon;

import java.util.List;

/** Stand-in for Cobblemon's form data: a form's name and the aspects that pick it. */
public class FormData {
    private final String name;
    private final List<String> aspects;

    public FormData(String name, List<String> aspects) {
        this.name = name;
        this.aspects = List.copyOf(aspects);
    }

    public String getName() {
        return name;
    }

    public List<String> getAspects() {
        return aspects;
    }
}
