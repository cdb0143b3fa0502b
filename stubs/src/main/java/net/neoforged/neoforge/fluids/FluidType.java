// Stand-in for NeoForge's fluid type: what a fluid's source and flowing forms share.
package net.neoforged.neoforge.fluids;

/** Registered by the mod for each fluid; nothing here reads a type's properties back. */
public class FluidType {
    public FluidType(Properties properties) {
    }

    public static final class Properties {
        private Properties() {}

        public static Properties create() {
            return new Properties();
        }

        public Properties descriptionId(String descriptionId) {
            return this;
        }
    }
}
