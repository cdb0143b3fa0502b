// Stand-in for Create's recipe types: registered types and serializers, looked up in a level's recipe manager.
package com.simibubi.create;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import com.simibubi.create.content.kinetics.deployer.DeployingRecipe;
import com.simibubi.create.content.kinetics.deployer.ManualApplicationRecipe;
import com.simibubi.create.content.kinetics.fan.processing.HauntingRecipe;
import com.simibubi.create.content.kinetics.fan.processing.SplashingRecipe;
import com.simibubi.create.content.kinetics.mixer.CompactingRecipe;
import com.simibubi.create.content.kinetics.press.PressingRecipe;
import com.simibubi.create.content.kinetics.saw.CuttingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * Only seven of Create's recipe types exist here; Create's others, such as crushing, milling and
 * mixing, are neither registered nor found by find.
 */
public enum AllRecipeTypes implements IRecipeTypeInfo {
    PRESSING(PressingRecipe::new),
    DEPLOYING(DeployingRecipe::new),
    ITEM_APPLICATION(ManualApplicationRecipe::new),
    SPLASHING(SplashingRecipe::new),
    HAUNTING(HauntingRecipe::new),
    COMPACTING(CompactingRecipe::new),
    CUTTING(CuttingRecipe::new);

    /** Recipes whose id ends in "_manual_only" are for hands only, never for machines. */
    public static final Predicate<RecipeHolder<? extends Recipe<?>>> CAN_BE_AUTOMATED =
            recipe -> !recipe.id().getPath().endsWith("_manual_only");

    private final ResourceLocation id;
    private final BiFunction<List<Ingredient>, List<ItemStack>, ? extends ProcessingRecipe<?>> factory;
    private RecipeType<?> type;
    private RecipeSerializer<?> serializer;

    AllRecipeTypes(BiFunction<List<Ingredient>, List<ItemStack>, ? extends ProcessingRecipe<?>> factory) {
        this.id = Create.asResource(name().toLowerCase(Locale.ROOT));
        this.factory = factory;
    }

    static void register() {
        for (AllRecipeTypes info : values()) {
            info.serializer = Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, info.id, info.newSerializer());
            info.type = Registry.register(BuiltInRegistries.RECIPE_TYPE, info.id, RecipeType.simple(info.id));
        }
    }

    private <R extends ProcessingRecipe<?>> RecipeSerializer<R> newSerializer() {
        @SuppressWarnings("unchecked")
        BiFunction<List<Ingredient>, List<ItemStack>, R> typedFactory = (BiFunction<List<Ingredient>, List<ItemStack>, R>) factory;
        return new ProcessingRecipe.Serializer<>(typedFactory);
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends RecipeSerializer<?>> T getSerializer() {
        return (T) serializer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends RecipeType<?>> T getType() {
        return (T) type;
    }

    /** The first recipe of this type in the level's recipe manager that matches the input. */
    public <I extends RecipeInput, R extends Recipe<I>> Optional<RecipeHolder<R>> find(I input, Level level) {
        RecipeType<R> recipeType = getType();
        return level.getRecipeManager().getRecipeFor(recipeType, input, level);
    }
}
