package dev.ftb.mods.ftblibrary.snbt.config;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftblibrary.config.NameMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.UnaryOperator;

/**
 * Stand-in for FTB Library's config group: a value holding child values in the order added; its
 * order sorts it among sibling groups on the screen.
 */
public class SNBTConfig extends BaseValue<List<BaseValue<?>>> {
    private final int order;

    private SNBTConfig(String key, int order) {
        super(key, new ArrayList<>(), text -> {
            throw new UnsupportedOperationException("A group is not set from text");
        }, UnaryOperator.identity());
        this.order = order;
    }

    public static SNBTConfig create(String key) {
        return new SNBTConfig(key, 0);
    }

    public SNBTConfig addGroup(String key, int order) {
        return add(new SNBTConfig(key, order));
    }

    public BaseValue<Double> addDouble(String key, double def, double min, double max) {
        return add(new BaseValue<>(key, def, Double::valueOf, v -> Math.max(min, Math.min(max, v))));
    }

    public BaseValue<Integer> addInt(String key, int def, int min, int max) {
        return add(new BaseValue<>(key, def, Integer::valueOf, v -> Math.max(min, Math.min(max, v))));
    }

    public BaseValue<Boolean> addBoolean(String key, boolean def) {
        return add(new BaseValue<>(key, def, Boolean::valueOf, UnaryOperator.identity()));
    }

    public <E> EnumValue<E> addEnum(String key, NameMap<E> nameMap, E def) {
        return add(new EnumValue<>(key, nameMap, def));
    }

    /** Set from text as a comma list. */
    public BaseValue<List<String>> addStringList(String key, List<String> def) {
        Function<String, List<String>> parser = text -> Arrays.stream(text.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList();
        return add(new BaseValue<>(key, def, parser, List::copyOf));
    }

    private <V extends BaseValue<?>> V add(V value) {
        get().add(value);
        return value;
    }

    /** Adds this group's subgroup to {@code group} and lets each child add itself there. */
    @Override
    public void createClientConfig(ConfigGroup group) {
        ConfigGroup subgroup = group.getOrCreateSubgroup(key);
        subgroup.order = order;
        for (BaseValue<?> value : get()) {
            value.createClientConfig(subgroup);
        }
    }
}
