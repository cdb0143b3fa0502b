/*
 * Reads and writes freezing recipes in two forms. CODEC maps a non-empty "ingredient" and a
 * "results" list of item stacks from data files. STREAM_CODEC sends the recipe over the network
 * through toNetwork and fromNetwork. Both network methods use the same order (ingredient, varint
 * count, then each stack), so a change to one must be matched in the other.
 */
package com.welvilia.createcobblemonintegrations.compat.create.fan.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class FreezingRecipeSerializer implements RecipeSerializer<FreezingRecipe> {
    /**
     * The data form looks like {"ingredient": {...}, "results": [stack, ...]}. An empty ingredient
     * is rejected by CODEC_NONEMPTY, while an empty results list is accepted.
     */
    public static final MapCodec<FreezingRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(FreezingRecipe::getIngredient),
            ItemStack.CODEC.listOf().fieldOf("results").forGetter(FreezingRecipe::getResults)
    ).apply(instance, FreezingRecipe::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, FreezingRecipe> STREAM_CODEC =
            StreamCodec.of(FreezingRecipeSerializer::toNetwork, FreezingRecipeSerializer::fromNetwork);

    @Override
    public MapCodec<FreezingRecipe> codec() {
        return CODEC;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, FreezingRecipe> streamCodec() {
        return STREAM_CODEC;
    }

    private static FreezingRecipe fromNetwork(RegistryFriendlyByteBuf buf) {
        Ingredient ingredient = Ingredient.CONTENTS_STREAM_CODEC.decode(buf);
        // The count comes first so the loop knows how many stacks follow. A count of 0 decodes to
        // an empty results list.
        int size = buf.readVarInt();
        List<ItemStack> results = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            results.add(ItemStack.STREAM_CODEC.decode(buf));
        }
        return new FreezingRecipe(ingredient, results);
    }

    private static void toNetwork(RegistryFriendlyByteBuf buf, FreezingRecipe recipe) {
        Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.getIngredient());
        List<ItemStack> results = recipe.getResults();
        // Written as a varint before the stacks, to match the read order in fromNetwork.
        buf.writeVarInt(results.size());
        for (ItemStack stack : results) {
            ItemStack.STREAM_CODEC.encode(buf, stack);
        }
    }
}
