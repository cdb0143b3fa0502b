/*
 * Connects the mod's freezing recipes to JEI. It registers one category drawn by
 * FreezingFanCategory and gives it every recipe of the mod's freezing type from the client level's
 * recipe manager. It also marks a renamed encased fan as the catalyst. The FREEZING key ties the
 * category, the recipe list and the catalyst together.
 */
package com.welvilia.createcobblemonintegrations.compat.jei;

import com.welvilia.createcobblemonintegrations.compat.create.fan.recipe.FreezingRecipe;
import com.welvilia.createcobblemonintegrations.registry.CCIRecipeTypes;
import com.simibubi.create.AllBlocks;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class CCIJeiPlugin implements IModPlugin {

    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath(
            "createcobblemonintegrations", "jei_plugin");

    /**
     * FreezingFanCategory returns this key from getRecipeType, and the recipes and the catalyst
     * are registered against it, so all three belong to the same JEI category.
     */
    public static final RecipeType<FreezingRecipe> FREEZING = RecipeType.create(
            "createcobblemonintegrations", "freezing", FreezingRecipe.class);

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(
                new FreezingFanCategory(registration.getJeiHelpers().getGuiHelper())
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Without a loaded client level there is no recipe manager to read, so this call registers
        // no freezing recipes.
        if (Minecraft.getInstance().level == null) return;

        // JEI's recipe type is keyed on FreezingRecipe, so each holder is unwrapped to its recipe
        // value.
        List<FreezingRecipe> recipes = Minecraft.getInstance().level.getRecipeManager()
                .getAllRecipesFor(CCIRecipeTypes.FREEZING.get()).stream()
                .map(RecipeHolder::value)
                .toList();

        registration.addRecipes(FREEZING, recipes);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(getFreezingFanStack(), FREEZING);
    }

    private ItemStack getFreezingFanStack() {
        ItemStack stack = AllBlocks.ENCASED_FAN.asStack();
        // The catalyst is a plain encased fan stack with a custom name; turning italics off keeps
        // the name from showing in the italic style a renamed item normally has.
        stack.set(DataComponents.CUSTOM_NAME, Component
                .literal("Freezing Fan")
                .withStyle(style -> style.withItalic(false)));
        return stack;
    }
}
