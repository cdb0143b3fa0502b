// Stand-in for Create's simple registry: one value per key (e.g. a movement behaviour per block).
package com.simibubi.create.api.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public class SimpleRegistry<K, V> {
    private final Map<K, V> values = new ConcurrentHashMap<>();

    public static <K, V> SimpleRegistry<K, V> create() {
        return new SimpleRegistry<>();
    }

    /** A key can be registered once; a second registration is an error, as in Create. */
    public void register(K key, V value) {
        if (values.putIfAbsent(key, value) != null) {
            throw new IllegalArgumentException("Value already registered for key " + key);
        }
    }

    @Nullable
    public V get(K key) {
        return values.get(key);
    }
}
