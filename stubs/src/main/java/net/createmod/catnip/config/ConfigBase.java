// Stand-in for Catnip's config base: typed config values with a default, read with get().
package net.createmod.catnip.config;

import java.util.function.Supplier;

public abstract class ConfigBase {

    /** An int option clamped to its range, as Create's TOML spec enforces. */
    public static class ConfigInt implements Supplier<Integer> {
        private final String name;
        private final int defaultValue;
        private final int min;
        private final int max;
        private int value;

        public ConfigInt(String name, int defaultValue, int min, int max) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        @Override
        public Integer get() {
            return value;
        }

        /** Out-of-range values fall back to the default, as NeoForge's config spec corrects them. */
        public void set(int newValue) {
            value = newValue < min || newValue > max ? defaultValue : newValue;
        }

        public String getName() {
            return name;
        }

        public int getDefault() {
            return defaultValue;
        }
    }
}
