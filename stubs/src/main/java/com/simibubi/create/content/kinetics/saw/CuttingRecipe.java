// Stand-in for Create's cutting recipe: one input item cut into the results.
package com.simibubi.create.content.kinetics.saw;

import java.util.List;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

public class CuttingRecipe extends ProcessingRecipe<SingleRecipeInput> {

    public CuttingRecipe(List<Ingredient> ingredients, List<ItemStack> results) {
        super(AllRecipeTypes.CUTTING, ingredients, results);
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredientMatches(0, input.item());
    }
}
