/*
 * Holds a fan freezing recipe as an ingredient plus a list of result stacks, matched against a
 * single-item input. matches checks only that one item against the ingredient. getResultItem
 * offers the first result, or the empty stack when the list is empty, and assemble returns a copy
 * of that first stack. Any further results are reachable only through getResults. The serializer
 * and type are looked up from the mod's registries each time they are asked for.
 */
package com.welvilia.createcobblemonintegrations.compat.create.fan.recipe;

import com.welvilia.createcobblemonintegrations.registry.CCIRecipeSerializers;
import com.welvilia.createcobblemonintegrations.registry.CCIRecipeTypes;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * A fan freezing recipe: one item matching the ingredient turns into the result stacks. It is
 * processed by FreezingFanProcessingType, never crafted in a grid, so only the first result is
 * offered as the nominal result.
 */
public class FreezingRecipe implements Recipe<SingleRecipeInput> {
    private final Ingredient ingredient;
    private final List<ItemStack> results;

    public FreezingRecipe(Ingredient ingredient, List<ItemStack> results) {
        this.ingredient = ingredient;
        this.results = results;
    }

    public Ingredient getIngredient() {
        return ingredient;
    }

    /**
     * Returns the stored list itself, so every result stack is visible here, not just the first.
     */
    public List<ItemStack> getResults() {
        return results;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredient.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        // Copies the nominal result so the caller can change or consume the stack it gets without
        // touching the one kept in results.
        return getResultItem(registries).copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // No crafting grid is involved, so every width and height is accepted.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // With results [2 ice, 1 snowball] this gives the 2 ice stack; an empty list gives
        // ItemStack.EMPTY rather than failing on get(0).
        return results.isEmpty() ? ItemStack.EMPTY : results.get(0);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return CCIRecipeSerializers.FREEZING.get();
    }

    @Override
    public RecipeType<?> getType() {
        return CCIRecipeTypes.FREEZING.get();
    }
}
