// Stand-in for Create's splashing (bulk washing) recipe: one item washed into the results.
package com.simibubi.create.content.kinetics.fan.processing;

import java.util.List;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

public class SplashingRecipe extends ProcessingRecipe<SingleRecipeInput> {

    public SplashingRecipe(List<Ingredient> ingredients, List<ItemStack> results) {
        super(AllRecipeTypes.SPLASHING, ingredients, results);
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredientMatches(0, input.item());
    }
}
