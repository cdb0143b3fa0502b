package com.welvilia.createcobblemonintegrations.compat.cobblemon.fatigue;

import com.welvilia.createcobblemonintegrations.Config;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

/**
 * Identifies food items that can be used as fatigue recovery items.
 */
public class PokemonFatigueFoodHelper {
    private PokemonFatigueFoodHelper() {}

    public static boolean isFatigueFood(ItemStack stack) {
        if (!Config.SYSTEMS.enablePokemonFatigue.get()) return false;
        // Any item with a food component qualifies; null, empty stacks, or fatigue being off give
        // false.
        return stack != null && !stack.isEmpty() && stack.has(DataComponents.FOOD);
    }

    /**
     * Example: nutrition 8 recovers 2, while nutrition 2 gives 0 and is raised to 1.
     */
    public static int getFatigueRecovery(ItemStack stack) {
        if (!Config.SYSTEMS.enablePokemonFatigue.get()) return 0;
        if (!isFatigueFood(stack)) return 0;

        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food == null) return 0;

        // Recovery is a third of the food's nutrition, always at least 1 fatigue point.
        return Math.max(1, food.nutrition() / 3);
    }
}
