// Stand-in for Create's item application recipe: slot 0 is the worked item, slot 1 the applied (held) item.
package com.simibubi.create.content.kinetics.deployer;

import java.util.List;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.wrapper.RecipeWrapper;

/**
 * Unlike Create's class, this stub has no keepHeldItem setting for sparing the held item.
 */
public abstract class ItemApplicationRecipe extends ProcessingRecipe<RecipeWrapper> {

    protected ItemApplicationRecipe(IRecipeTypeInfo typeInfo, List<Ingredient> ingredients, List<ItemStack> results) {
        super(typeInfo, ingredients, results);
    }

    @Override
    public boolean matches(RecipeWrapper input, Level level) {
        return ingredientMatches(0, input.getItem(0)) && ingredientMatches(1, input.getItem(1));
    }
}
