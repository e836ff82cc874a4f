package dev.ftb.mods.ftblibrary.snbt.config;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftblibrary.config.ConfigValue;

import java.util.function.Function;
import java.util.function.UnaryOperator;

/**
 * Stand-in for FTB Library's config value: a key, a current value, a comment, and the screen entry
 * that {@link #createClientConfig} adds for it.
 */
public class BaseValue<T> {
    public final String key;
    private final Function<String, T> parser;
    private final UnaryOperator<T> filter;
    private T value;
    private String comment = "";

    /** {@code parser} reads the value from the screen's text; {@code filter} fixes what is set (clamping). */
    BaseValue(String key, T defaultValue, Function<String, T> parser, UnaryOperator<T> filter) {
        this.key = key;
        this.parser = parser;
        this.filter = filter;
        set(defaultValue);
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = filter.apply(value);
    }

    public BaseValue<T> comment(String... lines) {
        comment = String.join(" ", lines);
        return this;
    }

    public String getComment() {
        return comment;
    }

    /** Adds this value's entry to the screen's {@code group}. */
    public void createClientConfig(ConfigGroup group) {
        group.add(new ConfigValue<>(this));
    }

    public T parse(String text) {
        return parser.apply(text.trim());
    }

    /** The value as the screen shows it. */
    public String display() {
        return String.valueOf(value);
    }
}
