/*
 * Registers the recipe type that groups FreezingRecipe instances under
 * createcobblemonintegrations:freezing, the same path the serializer uses in its own registry. The
 * type carries no data of its own: lookups match the registered instance, and toString only
 * supplies a readable name for logs. RECIPE_TYPES must be attached to the mod bus by its caller.
 */
package com.welvilia.createcobblemonintegrations.registry;

import com.welvilia.createcobblemonintegrations.compat.create.fan.recipe.FreezingRecipe;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CCIRecipeTypes {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(
            Registries.RECIPE_TYPE,
            "createcobblemonintegrations"
    );

    public static final Supplier<RecipeType<FreezingRecipe>> FREEZING = RECIPE_TYPES.register("freezing", () -> new RecipeType<FreezingRecipe>() {
        @Override
        public String toString() {
            return "createcobblemonintegrations:freezing";
        }
    });
}
