// Stand-in for Minecraft's item type: stack size, default components and name.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    /** Block to its item form, filled as block items are made (what Block.asItem reads). */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxStackSize;
    /** Components every stack of this item starts with (e.g. food). */
    final Map<DataComponentType<?>, Object> defaultComponents;
    private String descriptionId;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.defaultComponents = new LinkedHashMap<>(properties.components);
    }

    @Override
    public Item asItem() {
        return this;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    /** "item.<namespace>.<path>", from the registry id once registered. */
    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
            if (id == null) {
                return "item.unregistered";
            }
            descriptionId = "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId());
    }

    /** Using the item on a block; plain items do nothing (block items place their block). */
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        public Item.Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** No crafting happens in the stand-in, so the remainder is not kept. */
        public Item.Properties craftRemainder(Item item) {
            return this;
        }

        public Item.Properties food(FoodProperties food) {
            return component(DataComponents.FOOD, food);
        }

        public <T> Item.Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
