// Stand-in for Create's pressing recipe: one input item pressed into the results.
package com.simibubi.create.content.kinetics.press;

import java.util.List;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

public class PressingRecipe extends ProcessingRecipe<SingleRecipeInput> {

    public PressingRecipe(List<Ingredient> ingredients, List<ItemStack> results) {
        super(AllRecipeTypes.PRESSING, ingredients, results);
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredientMatches(0, input.item());
    }
}
