// Stand-in for NeoForge's builder of new registries (the ones NeoForge and mods add beside vanilla's).
package net.neoforged.neoforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryBuilder<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;

    public RegistryBuilder(ResourceKey<? extends Registry<T>> registryKey) {
        this.registryKey = registryKey;
    }

    /** A new empty registry, listed in the root registry so the loader can fire its registration. */
    public Registry<T> create() {
        return Registry.register(BuiltInRegistries.REGISTRY, registryKey.location(), new MappedRegistry<>(registryKey));
    }
}
