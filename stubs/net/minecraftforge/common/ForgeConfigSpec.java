// Stand-in for Forge's ForgeConfigSpec: values defined by a Builder, loaded from a TOML file with NightConfig.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Values are defined through the Builder; load then reads a TOML file, replaces missing or invalid
 * values with their defaults and rewrites the file in spec order. ConfigValue reads and writes the
 * loaded config and throws while no config is loaded. Forge itself loads the file through its mod
 * loader when the config is registered, not through a path given to the spec.
 */
public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger("ForgeConfigSpec");

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        values.forEach(v -> v.spec = this);
    }

    public boolean isLoaded() {
        return config != null;
    }

    /**
     * Reads the file (written with defaults and comments if missing); missing or invalid values
     * are corrected to their defaults and the file rewritten. Calling it again reloads.
     */
    public void load(Path file) {
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean exists = Files.exists(file);
        CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync().preserveInsertionOrder().build();
        if (exists) {
            cfg.load();
        } else {
            LOGGER.info("Config {} not found, writing defaults", file);
        }
        boolean changed = !exists;
        List<Object> read = new ArrayList<>();
        for (ConfigValue<?> v : values) {
            Object raw = cfg.get(v.path);
            if (!v.valid.test(raw)) {
                if (exists) {
                    LOGGER.warn("Config {}: {} {}, correcting to default {}", file.getFileName(),
                            String.join(".", v.path), raw == null ? "is missing" : "= " + raw + " is invalid", v.def);
                }
                raw = v.def;
                changed = true;
            }
            read.add(raw);
        }
        // Rebuilt in spec order, so a rewritten file keeps the spec's layout and drops unknown keys.
        cfg.clear();
        cfg.clearComments();
        for (int i = 0; i < values.size(); i++) {
            ConfigValue<?> v = values.get(i);
            cfg.set(v.path, read.get(i));
            if (v.comment != null) cfg.setComment(v.path, v.comment);
        }
        sectionComments.forEach(cfg::setComment);
        if (changed) cfg.save();
        config = cfg;
    }

    /** Forgets the loaded values: isLoaded() is false again until the next load. */
    public void unload() {
        config = null;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> current = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            current.add(name);
            if (comment != null) sectionComments.put(List.copyOf(current), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            current.remove(current.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String name, T def) {
            return add(new ConfigValue<>(path(name), def, takeComment(null), o -> def.getClass().isInstance(o)));
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(path(name), def, takeComment(null), o -> o instanceof Boolean));
        }

        /** Integer settings accept whole TOML numbers only: 7.0 is invalid and corrected to the default. */
        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(path(name), def, takeComment("Range: " + min + " ~ " + max),
                    o -> (o instanceof Integer || o instanceof Long)
                            && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(path(name), def, takeComment("Range: " + min + " ~ " + max),
                    o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> def,
                Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(path(name), def, takeComment(null),
                    o -> o instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(sectionComments));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(current);
            path.add(name);
            return List.copyOf(path);
        }

        private String takeComment(String extra) {
            String text = comment == null ? extra : extra == null ? comment : comment + "\n" + extra;
            comment = null;
            return text;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T def;
        private final String comment;
        private final Predicate<Object> valid;
        private ForgeConfigSpec spec;

        private ConfigValue(List<String> path, T def, String comment, Predicate<Object> valid) {
            this.path = path;
            this.def = def;
            this.comment = comment;
            this.valid = valid;
        }

        /**
         * Reads the loaded config on every call, where Forge caches the value until the config is
         * reloaded.
         */
        public T get() {
            return convert(loaded().get(path));
        }

        /** Stores the value in the loaded config; {@link #save()} writes it to the file. */
        public void set(T value) {
            loaded().set(path, value);
        }

        public void save() {
            loaded().save();
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        private CommentedFileConfig loaded() {
            if (spec == null || spec.config == null) {
                throw new IllegalStateException("Config value " + String.join(".", path) + " used before its config is loaded");
            }
            return spec.config;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(List<String> path, Boolean def, String comment, Predicate<Object> valid) {
            super(path, def, comment, valid);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private IntValue(List<String> path, Integer def, String comment, Predicate<Object> valid) {
            super(path, def, comment, valid);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private DoubleValue(List<String> path, Double def, String comment, Predicate<Object> valid) {
            super(path, def, comment, valid);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
