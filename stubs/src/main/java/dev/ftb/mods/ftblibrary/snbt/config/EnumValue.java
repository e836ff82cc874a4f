package dev.ftb.mods.ftblibrary.snbt.config;

import dev.ftb.mods.ftblibrary.config.NameMap;

import java.util.function.UnaryOperator;

/** Stand-in for FTB Library's choice value: one of a {@link NameMap}'s values, set by id. */
public class EnumValue<E> extends BaseValue<E> {
    private final NameMap<E> nameMap;

    EnumValue(String key, NameMap<E> nameMap, E defaultValue) {
        super(key, defaultValue, nameMap::get, UnaryOperator.identity());
        this.nameMap = nameMap;
    }

    @Override
    public String display() {
        return nameMap.getDisplayName(get()).getString();
    }
}
