// Stand-in for Create's manual item application recipe (also usable by deployers unless "_manual_only").
package com.simibubi.create.content.kinetics.deployer;

import java.util.List;

import com.simibubi.create.AllRecipeTypes;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class ManualApplicationRecipe extends ItemApplicationRecipe {

    public ManualApplicationRecipe(List<Ingredient> ingredients, List<ItemStack> results) {
        super(AllRecipeTypes.ITEM_APPLICATION, ingredients, results);
    }
}
