// Stand-in for NeoForge's config spec: typed values with defaults, comments and ranges, backed by a TOML table.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> value : values) {
            value.spec = this;
        }
    }

    @Override
    public int correct(CommentedConfig target) {
        List<Object> kept = new ArrayList<>();
        int corrected = 0;
        for (ConfigValue<?> value : values) {
            Object raw = target.getRaw(value.path);
            if (value.validator.test(raw)) {
                kept.add(raw);
            } else {
                kept.add(value.defaultValue);
                corrected++;
            }
        }
        // Rebuilt in definition order so a corrected file reads like a freshly written one.
        target.clear();
        target.clearComments();
        for (int index = 0; index < values.size(); index++) {
            ConfigValue<?> value = values.get(index);
            target.set(value.path, kept.get(index));
            if (!value.comment.isEmpty()) {
                target.setComment(value.path, value.comment);
            }
        }
        return corrected;
    }

    @Override
    public void acceptConfig(CommentedConfig config) {
        this.config = config;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] pendingComment = new String[0];

        /** Comment lines for the next value defined. */
        public Builder comment(String... comment) {
            pendingComment = comment;
            return this;
        }

        /** Opens a table; dots separate nested tables. */
        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("pop() without a matching push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, takeComment(), raw -> raw instanceof Boolean));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            String comment = withRange(takeComment(), min, max);
            return add(new IntValue(fullPath(path), defaultValue, comment,
                    raw -> isIntegral(raw) && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max));
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Config tables left open: " + currentPath);
            }
            return new ModConfigSpec(values);
        }

        private static String withRange(String comment, int min, int max) {
            String range = "Range: " + min + " ~ " + max;
            return comment.isEmpty() ? range : comment + "\n" + range;
        }

        private static boolean isIntegral(Object raw) {
            return raw instanceof Integer || raw instanceof Long || raw instanceof Short || raw instanceof Byte;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(Arrays.asList(path.split("\\.")));
            return List.copyOf(full);
        }

        private String takeComment() {
            String comment = String.join("\n", pendingComment);
            pendingComment = new String[0];
            return comment;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> validator;
        private ModConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
        }

        /** The value from the loaded file; as in NeoForge, reading before the file is loaded is an error. */
        @Override
        public T get() {
            if (spec == null || spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            // Reads the table again on every call with no cache, whereas NeoForge caches each
            // value until the config reloads.
            return convert(spec.config.getRaw(path));
        }

        /** Changes the value in memory; {@code ModConfig.save()} writes it to the file. */
        public void set(T value) {
            if (spec == null || spec.config == null) {
                throw new IllegalStateException("Cannot set config value before config is loaded: " + String.join(".", path));
            }
            spec.config.set(path, value);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        BooleanValue(List<String> path, boolean defaultValue, String comment, Predicate<Object> validator) {
            super(path, defaultValue, comment, validator);
        }

        @Override
        public boolean getAsBoolean() {
            return get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, Predicate<Object> validator) {
            super(path, defaultValue, comment, validator);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }
}
