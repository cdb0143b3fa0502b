// Stand-in for Minecraft's ingredient: the items a recipe slot accepts, with its JSON and network forms.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Item values only: {"item": id}. Tag values ({"tag": id}) are refused, as no tag contents are loaded here. */
public final class Ingredient implements Predicate<ItemStack> {
    /** {"item": "ns:id"}; an unknown item is an error. */
    private static final Codec<Item> ITEM_VALUE_CODEC = RecordCodecBuilder.<ResourceLocation>create(instance -> instance.group(
            ResourceLocation.CODEC.fieldOf("item").forGetter(id -> id)
    ).apply(instance, id -> id)).flatXmap(
            id -> BuiltInRegistries.ITEM.containsKey(id)
                    ? DataResult.success(BuiltInRegistries.ITEM.get(id))
                    : DataResult.error(() -> "Unknown item '" + id + "'"),
            item -> DataResult.success(BuiltInRegistries.ITEM.getKey(item)));

    /** One value object or a list of them; never empty. */
    private static Codec<Ingredient> codec() {
        Codec<List<Item>> listCodec = ITEM_VALUE_CODEC.listOf();
        return Codec.either(listCodec, ITEM_VALUE_CODEC).flatXmap(
                either -> {
                    List<Item> items = either.map(list -> list, List::of);
                    if (items.isEmpty()) {
                        return DataResult.error(() -> "Item array cannot be empty, at least one item must be defined");
                    }
                    return DataResult.success(new Ingredient(items));
                },
                ingredient -> {
                    if (ingredient.items.isEmpty()) {
                        return DataResult.error(() -> "Cannot serialize empty ingredient");
                    }
                    return DataResult.success(ingredient.items.size() == 1
                            ? Either.<List<Item>, Item>right(ingredient.items.get(0))
                            : Either.<List<Item>, Item>left(ingredient.items));
                });
    }

    public static final Codec<Ingredient> CODEC_NONEMPTY = codec();

    /** The accepted stacks: their count, then each stack. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buf, ingredient) -> {
                ItemStack[] stacks = ingredient.getItems();
                buf.writeVarInt(stacks.length);
                for (ItemStack stack : stacks) {
                    ItemStack.STREAM_CODEC.encode(buf, stack);
                }
            },
            buf -> {
                int size = buf.readVarInt();
                List<Item> items = new ArrayList<>();
                for (int index = 0; index < size; index++) {
                    // Keeps only each decoded stack's item, so a sent count or components are
                    // lost; Minecraft's ingredient keeps whole stacks.
                    items.add(ItemStack.STREAM_CODEC.decode(buf).getItem());
                }
                return new Ingredient(items);
            });

    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = List.copyOf(items);
    }

    /** True when the stack is one of the accepted items. */
    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (items.isEmpty()) {
            return stack.isEmpty();
        }
        return items.contains(stack.getItem());
    }

    public ItemStack[] getItems() {
        // Builds new one-count stacks on every call; Minecraft's ingredient builds its array once
        // and returns that same array.
        return items.stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Ingredient ingredient && items.equals(ingredient.items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        return "Ingredient" + items;
    }
}
