// Stand-in for Minecraft's holder lookup: what saving, loading and codecs are handed to reach the registries.
package net.minecraft.core;

public interface HolderLookup<T> {
    /** Lookups for every registry (RegistryAccess is one). */
    interface Provider {
    }
}
