package com.cobblemon.mod.common.pokemon;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;

/** Stand-in for Cobblemon's species: id, name, Pokedex number, height, labels and forms. */
public class Species {
    private static final FormData STANDARD = new FormData("Normal", List.of());

    private final class_2960 id;
    private final String name;
    private final int dexNumber;
    private final float height;
    private final Set<String> labels;
    private final List<FormData> forms;

    /** {@code height} in decimetres. */
    public Species(class_2960 id, String name, int dexNumber, float height, Set<String> labels, List<FormData> forms) {
        this.id = id;
        this.name = name;
        this.dexNumber = dexNumber;
        this.height = height;
        this.labels = Set.copyOf(labels);
        this.forms = List.copyOf(forms);
    }

    public class_2960 getResourceIdentifier() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNationalPokedexNumber() {
        return dexNumber;
    }

    public float getHeight() {
        return height;
    }

    public Set<String> getLabels() {
        return labels;
    }

    /** The first form whose own aspects are all in {@code aspects}, else the standard form. */
    public FormData getForm(Set<String> aspects) {
        return forms.stream()
                .filter(form -> !form.getAspects().isEmpty() && aspects.containsAll(form.getAspects()))
                .findFirst()
                .orElse(STANDARD);
    }
}
