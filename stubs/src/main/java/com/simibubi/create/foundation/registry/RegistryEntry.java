// Stand-in for Registrate's registry entry: an id and factory, resolved when Create's content is registered.
package com.simibubi.create.foundation.registry;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class RegistryEntry<R, T extends R> implements Supplier<T> {
    private final Registry<R> registry;
    private final ResourceLocation id;
    private final Supplier<? extends T> factory;
    private T value;

    public RegistryEntry(Registry<R> registry, ResourceLocation id, Supplier<? extends T> factory) {
        this.registry = registry;
        this.id = id;
        this.factory = factory;
    }

    /** Creates the value and puts it into its registry; later calls do nothing. */
    public void register() {
        if (value == null) {
            value = factory.get();
            Registry.register(registry, id, value);
        }
    }

    /** Throws before registration, like a deferred holder read too early. */
    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry entry " + id + " read before it was registered");
        }
        return value;
    }
}
