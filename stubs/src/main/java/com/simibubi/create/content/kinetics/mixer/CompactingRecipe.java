// Stand-in for Create's compacting recipe: the basin's items pressed together into the results.
package com.simibubi.create.content.kinetics.mixer;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.level.Level;

public class CompactingRecipe extends ProcessingRecipe<RecipeInput> {

    public CompactingRecipe(List<Ingredient> ingredients, List<ItemStack> results) {
        super(AllRecipeTypes.COMPACTING, ingredients, results);
    }

    /** Each ingredient takes one item of its own from the input, as a basin's items are used up one per ingredient. */
    @Override
    public boolean matches(RecipeInput input, Level level) {
        List<ItemStack> left = new ArrayList<>();
        for (int index = 0; index < input.size(); index++) {
            ItemStack stack = input.getItem(index);
            for (int count = 0; count < stack.getCount(); count++) {
                left.add(stack);
            }
        }
        for (Ingredient ingredient : ingredients) {
            ItemStack taken = left.stream().filter(ingredient).findFirst().orElse(null);
            if (taken == null) {
                return false;
            }
            left.remove(taken);
        }
        return true;
    }
}
