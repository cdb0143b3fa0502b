/*
 * Caches the Create pressing output for a single input item, using the same scheme as the
 * deploying cache, where the front of the deque holds the newest entry. Unlike that cache, it
 * looks up Create's pressing recipe type itself. getPressingResult reduces the input to one item
 * and returns a copy of a cached result when the item and components match. Otherwise it looks the
 * recipe up, caches the result (an empty one included) and trims the deque to ten entries.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser.recipe;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.kinetics.press.PressingRecipe;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * Small LRU cache of Create pressing results, keyed by a single input item.
 */
public final class InfuserPressingRecipeCache {
    private static final int MAX_CACHED_RECIPES = 10;
    private static final Deque<CachedPressingResult> CACHE = new ArrayDeque<>();

    private InfuserPressingRecipeCache() {
    }

    public static boolean hasPressingRecipe(Level level, ItemStack input) {
        return !getPressingResult(level, input).isEmpty();
    }

    public static ItemStack getPressingResult(Level level, ItemStack input) {
        if (level == null || input == null || input.isEmpty()) {
            return ItemStack.EMPTY;
        }

        // With the count reduced to one, every stack size of the same item maps to a single cache
        // entry.
        ItemStack normalizedInput = input.copyWithCount(1);
        CachedPressingResult cached = findCached(normalizedInput);
        if (cached != null) {
            promote(cached);
            return cached.result().copy();
        }

        ItemStack result = resolvePressingResult(level, normalizedInput);
        // Empty results are cached too, so an item with no pressing recipe skips the recipe search
        // on later calls until the entry is evicted.
        cache(normalizedInput, result);
        return result.copy();
    }

    public static void clear() {
        CACHE.clear();
    }

    private static CachedPressingResult findCached(ItemStack input) {
        for (CachedPressingResult cached : CACHE) {
            if (ItemStack.isSameItemSameComponents(cached.input(), input)) {
                return cached;
            }
        }

        return null;
    }

    private static void promote(CachedPressingResult cached) {
        CACHE.remove(cached);
        CACHE.addFirst(cached);
    }

    private static void cache(ItemStack input, ItemStack result) {
        CACHE.addFirst(new CachedPressingResult(input.copyWithCount(1), result.copy()));

        // The loop removes entries from the back, the least recently used end, until at most ten
        // remain.
        while (CACHE.size() > MAX_CACHED_RECIPES) {
            CACHE.removeLast();
        }
    }

    private static ItemStack resolvePressingResult(Level level, ItemStack input) {
        SingleRecipeInput recipeInput = new SingleRecipeInput(input.copyWithCount(1));
        Optional<RecipeHolder<PressingRecipe>> recipe = AllRecipeTypes.PRESSING.find(recipeInput, level);
        if (recipe.isEmpty()) {
            return ItemStack.EMPTY;
        }

        // assemble is tried first; if it gives an empty stack, the recipe's declared result item
        // is used instead, and an empty stack from both becomes EMPTY.
        ItemStack result = recipe.get().value().assemble(recipeInput, level.registryAccess());
        if (result.isEmpty()) {
            result = recipe.get().value().getResultItem(level.registryAccess());
        }

        return result.isEmpty() ? ItemStack.EMPTY : result.copy();
    }

    private record CachedPressingResult(ItemStack input, ItemStack result) {
    }
}
