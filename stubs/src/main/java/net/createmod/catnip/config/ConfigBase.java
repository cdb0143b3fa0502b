// Stand-in for Catnip's config base: typed config values read with get().
package net.createmod.catnip.config;

import java.util.function.Supplier;

public abstract class ConfigBase {

    /** An int option; no server config file is read here, so it holds Create's default. */
    public static class ConfigInt implements Supplier<Integer> {
        private final int value;

        public ConfigInt(int defaultValue) {
            this.value = defaultValue;
        }

        @Override
        public Integer get() {
            return value;
        }
    }
}
