package dev.ftb.mods.ftblibrary.config;

import dev.ftb.mods.ftblibrary.snbt.config.BaseValue;

/** Stand-in for FTB Library's screen entry of one config value: edits are set back on the value. */
public class ConfigValue<T> {
    public final String id;
    private final BaseValue<T> value;
    private int order;

    public ConfigValue(BaseValue<T> value) {
        this.id = value.key;
        this.value = value;
    }

    public ConfigValue<T> setOrder(int order) {
        this.order = order;
        return this;
    }

    public int getOrder() {
        return order;
    }

    /** An edit on the screen: a number, true/false, a choice's id or a comma list. */
    public void setText(String text) {
        value.set(value.parse(text));
    }

    @Override
    public String toString() {
        return id + " = " + value.display() + (value.getComment().isEmpty() ? "" : "  # " + value.getComment());
    }
}
