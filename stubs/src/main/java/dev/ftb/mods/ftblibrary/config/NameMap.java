package dev.ftb.mods.ftblibrary.config;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_2561;

/** Stand-in for FTB Library's choices of a config value: each with an id and a display text. */
public final class NameMap<E> {
    private final E defaultValue;
    private final List<E> values;
    private final Function<E, String> id;
    private final Function<E, class_2561> name;

    private NameMap(Builder<E> builder) {
        this.defaultValue = builder.defaultValue;
        this.values = builder.values;
        this.id = builder.id;
        this.name = builder.name;
    }

    public static <E> Builder<E> of(E defaultValue, E[] values) {
        return of(defaultValue, Arrays.asList(values));
    }

    public static <E> Builder<E> of(E defaultValue, List<E> values) {
        return new Builder<>(defaultValue, List.copyOf(values));
    }

    /** The value with this id; the default for an unknown one. */
    public E get(String id) {
        return values.stream().filter(v -> this.id.apply(v).equals(id)).findFirst().orElse(defaultValue);
    }

    public class_2561 getDisplayName(E value) {
        return name.apply(value);
    }

    public static final class Builder<E> {
        private final E defaultValue;
        private final List<E> values;
        private Function<E, String> id = String::valueOf;
        private Function<E, class_2561> name = v -> class_2561.method_43470(String.valueOf(v));

        private Builder(E defaultValue, List<E> values) {
            this.defaultValue = defaultValue;
            this.values = values;
        }

        public Builder<E> id(Function<E, String> id) {
            this.id = id;
            return this;
        }

        public Builder<E> name(Function<E, class_2561> name) {
            this.name = name;
            return this;
        }

        public NameMap<E> create() {
            return new NameMap<>(this);
        }
    }
}
