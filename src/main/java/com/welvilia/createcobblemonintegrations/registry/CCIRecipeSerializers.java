/*
 * Registers the serializer that reads and writes FreezingRecipe data under
 * createcobblemonintegrations:freezing. The method reference creates one FreezingRecipeSerializer
 * when the registry is filled. This class has no register method, so RECIPE_SERIALIZERS must be
 * attached to the mod bus by its caller.
 */
package com.welvilia.createcobblemonintegrations.registry;

import com.welvilia.createcobblemonintegrations.compat.create.fan.recipe.FreezingRecipe;
import com.welvilia.createcobblemonintegrations.compat.create.fan.recipe.FreezingRecipeSerializer;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CCIRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(
            Registries.RECIPE_SERIALIZER,
            "createcobblemonintegrations"
    );
    
    public static final Supplier<RecipeSerializer<FreezingRecipe>> FREEZING = RECIPE_SERIALIZERS.register("freezing", FreezingRecipeSerializer::new);
}
