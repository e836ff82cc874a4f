package net.minecraft;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for Minecraft's text, by its intermediary name: literal and translatable parts in order,
 * each with an optional colour. A translatable part reads its key from every
 * {@code assets/<ns>/lang/en_us.json} on the class path and shows the key itself where none has it.
 */
public class class_2561 {
    private static Map<String, String> lang;

    final List<Part> parts;

    class_2561(List<Part> parts) {
        this.parts = new ArrayList<>(parts);
    }

    public static class_5250 method_43470(String literal) {
        return new class_5250(List.of(new Part(literal, false, null)));
    }

    public static class_5250 method_43471(String key) {
        return new class_5250(List.of(new Part(key, true, null)));
    }

    public class_5250 method_27661() {
        return new class_5250(parts);
    }

    /** The plain string: every part in order. */
    public String getString() {
        return parts.stream().map(Part::text).collect(Collectors.joining());
    }

    /** The string with each coloured part marked, e.g. {@code Pikachu<gray> Lv. 5</gray>}. */
    @Override
    public String toString() {
        // Minecraft's text prints its content, siblings and style in its own form, not with these
        // colour tags.
        return parts.stream()
                .map(p -> p.color == null ? p.text() : "<" + p.color.colorName + ">" + p.text() + "</" + p.color.colorName + ">")
                .collect(Collectors.joining());
    }

    record Part(String content, boolean translatable, class_124 color) {
        String text() {
            return translatable ? lang().getOrDefault(content, content) : content;
        }
    }

    /**
     * Translations load once on first use and are never reloaded, and only en_us from the class
     * path is read, whereas Minecraft's client reads its chosen language through the resource
     * manager and reloads it with resources.
     */
    private static synchronized Map<String, String> lang() {
        if (lang == null) {
            lang = new HashMap<>();
            try {
                for (URL assets : Collections.list(ClassLoader.getSystemClassLoader().getResources("assets"))) {
                    if (assets.getProtocol().equals("jar")) {
                        JarFile jar = ((JarURLConnection) assets.openConnection()).getJarFile();
                        for (var entry : Collections.list(jar.entries())) {
                            if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                                read(jar.getInputStream(entry));
                            }
                        }
                    } else {
                        try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                            for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                                read(Files.newInputStream(file));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Could not read the language files", e);
            }
        }
        return lang;
    }

    private static void read(InputStream in) throws Exception {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
