package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Forge 43: a config built from named, commented values in sections. A value reads
 * its default until a file is loaded.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /** Reads the TOML file, puts back the default of every missing or invalid value, and saves it with the comments. */
    public void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                value.load(config);
            }
            sectionComments.forEach(config::setComment);
            config.save();
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        /** The comment goes to the next section pushed or value defined. */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String section) {
            path.add(section);
            if (comment != null) {
                sectionComments.put(List.copyOf(path), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), comment, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), comment, defaultValue, min, max));
        }

        private List<String> path(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return List.copyOf(full);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
        }
    }

    public abstract static class ConfigValue<T> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private T value;

        ConfigValue(List<String> path, String comment, T defaultValue) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
        }

        public T get() {
            return value == null ? defaultValue : value;
        }

        /**
         * Only the value in memory changes here, and no file is written, so a later load replaces
         * it; Forge's set writes the value into the loaded config.
         */
        public void set(T value) {
            this.value = value;
        }

        abstract boolean accepts(Object value);

        @SuppressWarnings("unchecked")
        void load(CommentedConfig config) {
            // An int outside its range gets its default here, but Forge clamps it to the nearer
            // bound: with range 1 to 10 and default 5, a stored 15 becomes 5 here and 10 in Forge.
            if (!accepts(config.get(path))) {
                config.set(path, defaultValue);
            }
            value = (T) config.get(path);
            if (comment != null) {
                config.setComment(path, comment);
            }
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, String comment, Boolean defaultValue) {
            super(path, comment, defaultValue);
        }

        @Override
        boolean accepts(Object value) {
            return value instanceof Boolean;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, String comment, Integer defaultValue, int min, int max) {
            super(path, comment, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(Object value) {
            return value instanceof Integer number && number >= min && number <= max;
        }
    }
}
