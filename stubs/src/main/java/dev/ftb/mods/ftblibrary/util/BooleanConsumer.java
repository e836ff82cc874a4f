package dev.ftb.mods.ftblibrary.util;

/** Stand-in for FTB Library's boolean consumer. */
@FunctionalInterface
public interface BooleanConsumer {
    void accept(boolean value);
}
