/*
 * Caches the result of a deploying-style step for one input item and one held item, and asks a
 * caller-supplied resolver only on a miss. getDeployingResult reduces both stacks to a count of
 * one and scans the shared static deque from front to back. On a hit it moves the entry to the
 * front; on a miss it resolves the pair, stores the result at the front and trims the deque back
 * to ten entries. hasDeployingRecipe runs this same path, so calling it also fills and reorders
 * the cache.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser.recipe;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Small LRU cache of deploying results, keyed by a single input item and a single held item.
 */
public final class InfuserDeployingRecipeCache {
    /**
     * When an insert pushes the size past this, entries are dropped from the back, so at most ten
     * pairs stay cached.
     */
    private static final int MAX_CACHED_RECIPES = 10;
    private static final Deque<CachedDeployingResult> CACHE = new ArrayDeque<>();

    private InfuserDeployingRecipeCache() {
    }

    public static boolean hasDeployingRecipe(
            Level level,
            ItemStack input,
            ItemStack heldItem,
            DeployingRecipeResolver resolver
    ) {
        return !getDeployingResult(level, input, heldItem, resolver).isEmpty();
    }

    public static ItemStack getDeployingResult(
            Level level,
            ItemStack input,
            ItemStack heldItem,
            DeployingRecipeResolver resolver
    ) {
        if (level == null || input == null || input.isEmpty() || heldItem == null || heldItem.isEmpty()) {
            return ItemStack.EMPTY;
        }

        if (resolver == null) {
            return ItemStack.EMPTY;
        }

        // Counts are forced to one, so stacks of 5 and 64 of the same item share one entry; only
        // item and components decide a match.
        ItemStack normalizedInput = input.copyWithCount(1);
        ItemStack normalizedHeldItem = heldItem.copyWithCount(1);
        CachedDeployingResult cached = findCached(normalizedInput, normalizedHeldItem);
        if (cached != null) {
            promote(cached);
            // A copy is returned so changes to the returned stack leave the cached one untouched.
            return cached.result().copy();
        }

        ItemStack result = resolver.resolve(level, normalizedInput, normalizedHeldItem);
        // A null result becomes EMPTY, so a pair with no recipe is still cached and the resolver
        // is not asked again until that entry is evicted or clear runs.
        if (result == null) {
            result = ItemStack.EMPTY;
        }

        cache(normalizedInput, normalizedHeldItem, result);
        return result.copy();
    }

    public static void clear() {
        CACHE.clear();
    }

    @FunctionalInterface
    public interface DeployingRecipeResolver {
        ItemStack resolve(Level level, ItemStack input, ItemStack heldItem);
    }

    private static CachedDeployingResult findCached(ItemStack input, ItemStack heldItem) {
        for (CachedDeployingResult cached : CACHE) {
            if (ItemStack.isSameItemSameComponents(cached.input(), input)
                    && ItemStack.isSameItemSameComponents(cached.heldItem(), heldItem)) {
                return cached;
            }
        }

        return null;
    }

    private static void promote(CachedDeployingResult cached) {
        // Removing the entry and re-adding it at the front keeps the back of the deque as the
        // least recently used entry, which cache() drops first.
        CACHE.remove(cached);
        CACHE.addFirst(cached);
    }

    private static void cache(ItemStack input, ItemStack heldItem, ItemStack result) {
        CACHE.addFirst(
                new CachedDeployingResult(
                        input.copyWithCount(1),
                        heldItem.copyWithCount(1),
                        result.copy()
                )
        );

        while (CACHE.size() > MAX_CACHED_RECIPES) {
            CACHE.removeLast();
        }
    }

    private record CachedDeployingResult(ItemStack input, ItemStack heldItem, ItemStack result) {
    }
}
