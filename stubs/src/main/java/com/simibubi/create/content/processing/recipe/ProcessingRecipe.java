// Stand-in for Create's processing recipe: ingredients in, result stacks out, read from JSON and the network.
package com.simibubi.create.content.processing.recipe;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public abstract class ProcessingRecipe<I extends RecipeInput> implements Recipe<I> {
    private final IRecipeTypeInfo typeInfo;
    protected final List<Ingredient> ingredients;
    protected final List<ItemStack> results;

    protected ProcessingRecipe(IRecipeTypeInfo typeInfo, List<Ingredient> ingredients, List<ItemStack> results) {
        this.typeInfo = typeInfo;
        this.ingredients = List.copyOf(ingredients);
        this.results = List.copyOf(results);
    }

    /** Copies of every result stack. */
    public List<ItemStack> rollResults() {
        // Every result is copied with no chance roll, unlike Create, where each output carries a
        // chance and an output that fails its roll is left out.
        List<ItemStack> rolled = new ArrayList<>();
        for (ItemStack result : results) {
            rolled.add(result.copy());
        }
        return rolled;
    }

    /** True when ingredient index exists and accepts the stack. */
    protected boolean ingredientMatches(int index, ItemStack stack) {
        return index < ingredients.size() && ingredients.get(index).test(stack);
    }

    @Override
    public ItemStack assemble(I input, HolderLookup.Provider registries) {
        return getResultItem(registries).copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return results.isEmpty() ? ItemStack.EMPTY : results.get(0);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return typeInfo.getSerializer();
    }

    @Override
    public RecipeType<?> getType() {
        return typeInfo.getType();
    }

    /** Serializer shared by all processing recipes: "ingredients" and "results" ({id, count}) lists. */
    public static class Serializer<R extends ProcessingRecipe<?>> implements RecipeSerializer<R> {
        private final MapCodec<R> codec;
        private final StreamCodec<RegistryFriendlyByteBuf, R> streamCodec;

        public Serializer(BiFunction<List<Ingredient>, List<ItemStack>, R> factory) {
            // Only the ingredients and the item results are read here. Create's processing recipes
            // also read fluid ingredients and results, a processing time, a heat requirement and a
            // chance for each result.
            this.codec = RecordCodecBuilder.mapCodec(instance -> instance.group(
                    Ingredient.CODEC_NONEMPTY.listOf().fieldOf("ingredients").forGetter((R recipe) -> recipe.ingredients),
                    ItemStack.CODEC.listOf().fieldOf("results").forGetter((R recipe) -> recipe.results)
            ).apply(instance, factory));
            this.streamCodec = StreamCodec.of(Serializer::toNetwork, buf -> fromNetwork(buf, factory));
        }

        @Override
        public MapCodec<R> codec() {
            return codec;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, R> streamCodec() {
            return streamCodec;
        }

        private static <R extends ProcessingRecipe<?>> void toNetwork(RegistryFriendlyByteBuf buf, R recipe) {
            buf.writeVarInt(recipe.ingredients.size());
            for (Ingredient ingredient : recipe.ingredients) {
                Ingredient.CONTENTS_STREAM_CODEC.encode(buf, ingredient);
            }
            buf.writeVarInt(recipe.results.size());
            for (ItemStack result : recipe.results) {
                ItemStack.STREAM_CODEC.encode(buf, result);
            }
        }

        private static <R extends ProcessingRecipe<?>> R fromNetwork(RegistryFriendlyByteBuf buf,
                BiFunction<List<Ingredient>, List<ItemStack>, R> factory) {
            List<Ingredient> ingredients = new ArrayList<>();
            for (int i = buf.readVarInt(); i > 0; i--) {
                ingredients.add(Ingredient.CONTENTS_STREAM_CODEC.decode(buf));
            }
            List<ItemStack> results = new ArrayList<>();
            for (int i = buf.readVarInt(); i > 0; i--) {
                results.add(ItemStack.STREAM_CODEC.decode(buf));
            }
            return factory.apply(ingredients, results);
        }
    }
}
