// Stand-in for Minecraft's registry access: every registry, reached by its key (what levels and servers hand around).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> registryKey);

    /** A registry access that no longer changes (what a running server has). */
    interface Frozen extends RegistryAccess {
    }

    /** Every registry listed in a registry of registries (BuiltInRegistries.REGISTRY). */
    @SuppressWarnings("unchecked")
    static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new Frozen() {
            @Override
            public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> registryKey) {
                return Optional.ofNullable((Registry<E>) registries.get(registryKey.location()));
            }
        };
    }
}
