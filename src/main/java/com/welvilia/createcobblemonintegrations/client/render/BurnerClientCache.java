/*
 * Keeps one client-side burner visual per block position in a static map shared by all callers;
 * values() is the live map view, so callers must not remove entries while iterating it.
 */
package com.welvilia.createcobblemonintegrations.client.render;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

public class BurnerClientCache {

    private static final Map<BlockPos, CachedBurnerVisual> CACHE = new HashMap<>();

    public static CachedBurnerVisual get(BlockPos pos) {
        return CACHE.get(pos);
    }

    public static void put(BlockPos pos, CachedBurnerVisual visual) {
        // The immutable copy keeps the key stable if the caller later changes a reused mutable
        // position.
        CACHE.put(pos.immutable(), visual);
    }

    public static void remove(BlockPos pos) {
        CACHE.remove(pos);
    }

    public static Collection<CachedBurnerVisual> values() {
        return CACHE.values();
    }

    public static void clear() {
        CACHE.clear();
    }
}
