// Stand-in for Create's deploying recipe: a deployer applies the held item to the worked item.
package com.simibubi.create.content.kinetics.deployer;

import java.util.List;

import com.simibubi.create.AllRecipeTypes;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class DeployingRecipe extends ItemApplicationRecipe {

    public DeployingRecipe(List<Ingredient> ingredients, List<ItemStack> results) {
        super(AllRecipeTypes.DEPLOYING, ingredients, results);
    }
}
