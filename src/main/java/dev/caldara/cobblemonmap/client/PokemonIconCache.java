package dev.caldara.cobblemonmap.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import dev.ftb.mods.ftblibrary.icon.Icon;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Builds and caches map icons for Pokemon; every cache and table here is static, filled lazily and
 * never cleared.
 */
public class PokemonIconCache {
    private static final String NAMESPACE = "cobblemonmap";

    // Form name of the base species, which has no form sprite of its own.
    private static final String BASE_FORM = "normal";

    /**
     * Last step of the fallback chain when no species, variant or dex sprite exists.
     */
    private static final class_2960 FALLBACK_TEXTURE = class_2960.method_60655(NAMESPACE, "textures/pokemon/0.png");
    private static final class_2960 SHINY_FALLBACK_TEXTURE = class_2960.method_60655(NAMESPACE, "textures/pokemon/shiny/0.png");

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Keyed by species, form, variant, gender and shininess, so each combination is resolved once;
     * a failed lookup caches the fallback icon too.
     */
    private static final Map<String, Icon> CACHE = new HashMap<>();
    /**
     * Either fallback stays null if its texture is missing, so the getters below retry on each
     * call.
     */
    private static Icon fallback = null;
    private static Icon shinyFallback = null;

    // Variant tables: <dex>/<aspect or form> to sprite name or tint,
    // loaded on first use.
    private static Map<String, String> formSprites = null;
    private static Map<String, String> aspectSprites = null;
    private static Map<String, SpriteTint> tints = null;

    /**
     * Loads the fallback early; getFallback still retries later if this found nothing.
     */
    public static void init() {
        fallback = makeIcon(FALLBACK_TEXTURE, null);
    }

    /**
     * A map icon from this mod's textures. Gendered sprites live under
     * <code>female/</code>, shiny ones under <code>shiny/</code>.
     * <p>
     * Fallback chain, each step falling back to the next if no texture exists:
     * <ol>
     * <li>exact species sprite (<code>&lt;namespace&gt;/&lt;species&gt;-&lt;form&gt;</code>,
     * then <code>&lt;namespace&gt;/&lt;species&gt;</code>)</li>
     * <li>sprite listed for the aspect variant or the form (gendered)</li>
     * <li>base species sprite (<code>&lt;dex&gt;</code>, gendered), tinted via
     * {@code sprite_tints.json} where a tint is listed</li>
     * <li>{@code cobblemonmap:textures/pokemon/0.png}</li>
     * </ol>
     * Shiny sprites live under {@code textures/pokemon/shiny/}, checked at
     * every step of the chain, not just the last one.
     */
    public static Icon getIcon(class_2960 species, int dexNumber, String form, Set<String> aspects, boolean female, boolean shiny) {
        String formKey = form.toLowerCase(Locale.ROOT);
        String variant = findVariant(dexNumber, aspects);
        // The variant goes into the key instead of the raw aspect set, so Pokemon whose aspects
        // pick the same variant share one icon, e.g. "cobblemon:eevee/normal//shiny" when no
        // aspect matches.
        String key = species + "/" + formKey + "/" + variant + (female ? "/female" : "") + (shiny ? "/shiny" : "");
        return CACHE.computeIfAbsent(key, k -> {
            Icon icon = loadIcon(species, dexNumber, formKey, variant, female, shiny);
            // Only non-base lookups are logged, to keep plain species out of the debug output.
            if (!variant.isEmpty() || !formKey.equals(BASE_FORM)) {
                LOGGER.debug("Icon for {} form={} variant={} female={} shiny={} aspects={} -> {}", species, formKey, variant, female, shiny, aspects, icon);
            }
            return icon;
        });
    }

    /**
     * An aspect with a sprite of its own wins; otherwise the first aspect
     * with a tint, or an empty string if there is none.
     */
    public static String findVariant(int dexNumber, Set<String> aspects) {
        String tinted = "";
        for (String aspect : aspects) {
            // Table keys are the dex number and the aspect joined by a slash, e.g. "25/cosplay".
            String key = dexNumber + "/" + aspect;
            if (aspectSprites().containsKey(key)) return aspect;
            if (tinted.isEmpty() && tints().containsKey(key)) tinted = aspect;
        }
        return tinted;
    }

    private static Icon loadIcon(class_2960 species, int dexNumber, String formKey, String variant, boolean female, boolean shiny) {
        boolean baseForm = formKey.equals(BASE_FORM);
        // Namespace becomes a directory, e.g. "cobblemon:pikachu" gives "cobblemon/pikachu".
        String speciesPath = species.method_12836() + "/" + species.method_12832();

        // Exact species sprite first, with the form if it has one.
        List<String> exact = new ArrayList<>(3);
        // Spaces in a form name become hyphens, so form "alola form" looks for
        // "<species>-alola-form".
        if (!baseForm) exact.add(speciesPath + "-" + formKey.replace(' ', '-'));
        exact.add(speciesPath);

        // Then sprites listed in the variant tables; these outrank any tint.
        List<String> specific = new ArrayList<>(4);
        if (!variant.isEmpty()) {
            String aspectSprite = aspectSprites().get(dexNumber + "/" + variant);
            if (aspectSprite != null) addWithFemale(specific, aspectSprite, female);
        }
        if (!baseForm) {
            String formSprite = formSprites().get(dexNumber + "/" + formKey);
            if (formSprite != null) addWithFemale(specific, formSprite, female);
        }

        // Exact species sprites win over anything from the variant tables.
        Icon icon = firstExisting(exact, shiny, null);
        if (icon == null) icon = firstExisting(specific, shiny, null);

        if (icon == null) {
            // A variant tint outranks a form tint; with an empty variant the key ends in a slash
            // and normally matches nothing.
            SpriteTint tint = tints().get(dexNumber + "/" + variant);
            if (tint == null) tint = tints().get(dexNumber + "/" + formKey);
            List<String> base = new ArrayList<>(2);
            // The base sprite is the bare dex number, e.g. "25", or "female/25" first for female
            // Pokemon.
            addWithFemale(base, String.valueOf(dexNumber), female);
            icon = firstExisting(base, shiny, tint);
        }

        if (icon != null) return icon;
        // The shiny fallback itself falls back to the regular one.
        return shiny ? getShinyFallback() : getFallback();
    }

    /** First existing texture among <code>candidates</code>, shiny directory checked before its regular twin. */
    @Nullable
    private static Icon firstExisting(List<String> candidates, boolean shiny, @Nullable SpriteTint tint) {
        for (String candidate : candidates) {
            // Shiny is checked per candidate, so a shiny exact sprite is never skipped for a
            // non-shiny variant sprite.
            if (shiny) {
                Icon icon = tryLoad("textures/pokemon/shiny/" + candidate + ".png", tint);
                if (icon != null) return icon;
            }
            Icon icon = tryLoad("textures/pokemon/" + candidate + ".png", tint);
            if (icon != null) return icon;
        }
        return null;
    }

    /**
     * The female sprite goes first so it outranks the shared one; male or genderless lookups never
     * see it.
     */
    private static void addWithFemale(List<String> candidates, String sprite, boolean female) {
        if (female) candidates.add("female/" + sprite);
        candidates.add(sprite);
    }

    @Nullable
    private static Icon tryLoad(String path, @Nullable SpriteTint tint) {
        // This call gives null instead of throwing for a path that is not a valid identifier,
        // which then counts as a missing texture.
        class_2960 loc = class_2960.method_43902(NAMESPACE, path);
        return loc == null ? null : makeIcon(loc, tint);
    }

    /** Null if the texture doesn't exist. */
    @Nullable
    private static Icon makeIcon(class_2960 loc, @Nullable SpriteTint tint) {
        // The sprite bounds are measured once here, when the icon is made.
        return class_310.method_1551().method_1478().method_14486(loc)
                .map(resource -> new MapSpriteIcon(loc, SpriteBounds.measure(loc, resource), tint))
                .orElse(null);
    }

    private static Map<String, String> formSprites() {
        if (formSprites == null) formSprites = loadTable("form_sprites.json", JsonElement::getAsString);
        return formSprites;
    }

    private static Map<String, String> aspectSprites() {
        if (aspectSprites == null) aspectSprites = loadTable("aspect_sprites.json", JsonElement::getAsString);
        return aspectSprites;
    }

    private static Map<String, SpriteTint> tints() {
        // An entry that is not a JSON object fails alone and is skipped by loadTable.
        if (tints == null) tints = loadTable("sprite_tints.json", json -> SpriteTint.fromJson(json.getAsJsonObject()));
        return tints;
    }

    /**
     * Invalid entries are skipped one by one; a missing or unreadable file
     * gives an empty table.
     */
    private static <T> Map<String, T> loadTable(String file, Function<JsonElement, T> parser) {
        Map<String, T> map = new HashMap<>();
        Optional<class_3298> resource = class_310.method_1551().method_1478()
                .method_14486(class_2960.method_60655(NAMESPACE, file));
        // A missing file gives an empty table and is cached as such, so it is not looked up again.
        if (resource.isEmpty()) return map;
        try (Reader reader = resource.get().method_43039()) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                try {
                    map.put(entry.getKey(), parser.apply(entry.getValue()));
                } catch (Exception e) {
                    LOGGER.warn("Skipping invalid entry {} in {}: {}", entry.getKey(), file, e.toString());
                }
            }
        } catch (Exception e) {
            LOGGER.warn("Could not read {}, variants will use the base icon", file, e);
        }
        return map;
    }


    public static Icon getFallback() {
        if (fallback == null) fallback = makeIcon(FALLBACK_TEXTURE, null);
        // Never returns null; an empty icon stands in when even the fallback texture is missing.
        return fallback == null ? Icon.empty() : fallback;
    }

    private static Icon getShinyFallback() {
        if (shinyFallback == null) shinyFallback = makeIcon(SHINY_FALLBACK_TEXTURE, null);
        return shinyFallback == null ? getFallback() : shinyFallback;
    }
}
