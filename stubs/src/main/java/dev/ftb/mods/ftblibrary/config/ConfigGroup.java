package dev.ftb.mods.ftblibrary.config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for FTB Library's config screen group: values sorted by order then id, and subgroups. */
public class ConfigGroup {
    public final String id;
    /** Sorts this group among its siblings. */
    public int order;
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private final Map<String, ConfigGroup> subgroups = new LinkedHashMap<>();

    public ConfigGroup(String id) {
        this.id = id;
    }

    public ConfigGroup getOrCreateSubgroup(String id) {
        return subgroups.computeIfAbsent(id, ConfigGroup::new);
    }

    public void add(ConfigValue<?> value) {
        values.add(value);
    }

    public List<ConfigValue<?>> getValues() {
        return values.stream()
                .sorted(Comparator.comparingInt((ConfigValue<?> v) -> v.getOrder()).thenComparing(v -> v.id))
                .toList();
    }

    public List<ConfigGroup> getSubgroups() {
        return subgroups.values().stream().sorted(Comparator.comparingInt(g -> g.order)).toList();
    }
}
