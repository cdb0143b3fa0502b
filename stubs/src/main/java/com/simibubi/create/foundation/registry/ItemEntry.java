// Stand-in for Registrate's item entry: a registered item with stack helpers.
package com.simibubi.create.foundation.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemEntry<T extends Item> extends RegistryEntry<Item, T> {

    public ItemEntry(ResourceLocation id, Supplier<? extends T> factory) {
        super(BuiltInRegistries.ITEM, id, factory);
    }

    /**
     * Registrate also offers asStack with a count; this stub has no count overload.
     */
    public ItemStack asStack() {
        return new ItemStack(get());
    }

    public boolean isIn(ItemStack stack) {
        return stack.is(get());
    }
}
