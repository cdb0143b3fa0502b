// Stand-in for Minecraft's serializer of furnace-style recipes (JSON and network forms).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public class SimpleCookingSerializer<T extends AbstractCookingRecipe> implements RecipeSerializer<T> {
    /** Makes the recipe from group, ingredient, result, experience and cooking time. */
    public interface Factory<T extends AbstractCookingRecipe> {
        T create(String group, Ingredient ingredient, ItemStack result, float experience, int cookingTime);
    }

    private final MapCodec<T> codec;
    private final StreamCodec<RegistryFriendlyByteBuf, T> streamCodec;

    public SimpleCookingSerializer(Factory<T> factory, int defaultCookingTime) {
        // Has no cookbook category: Minecraft's codec also reads "category", defaulting to misc,
        // and its stream form sends it after the group.
        this.codec = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(recipe -> recipe.group),
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(recipe -> recipe.ingredient),
                ItemStack.CODEC.fieldOf("result").forGetter(recipe -> recipe.result),
                Codec.FLOAT.optionalFieldOf("experience", 0.0F).forGetter(recipe -> recipe.experience),
                Codec.INT.optionalFieldOf("cookingtime", defaultCookingTime).forGetter(recipe -> recipe.cookingTime)
        ).apply(instance, factory::create));
        this.streamCodec = StreamCodec.of(
                (buf, recipe) -> {
                    buf.writeUtf(recipe.group);
                    Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.ingredient);
                    ItemStack.STREAM_CODEC.encode(buf, recipe.result);
                    buf.writeFloat(recipe.experience);
                    buf.writeVarInt(recipe.cookingTime);
                },
                buf -> factory.create(buf.readUtf(), Ingredient.CONTENTS_STREAM_CODEC.decode(buf),
                        ItemStack.STREAM_CODEC.decode(buf), buf.readFloat(), buf.readVarInt()));
    }

    @Override
    public MapCodec<T> codec() {
        return codec;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() {
        return streamCodec;
    }
}
