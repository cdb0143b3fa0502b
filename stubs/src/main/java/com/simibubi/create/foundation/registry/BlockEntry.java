// Stand-in for Registrate's block entry: a registered block with state and stack helpers.
package com.simibubi.create.foundation.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntry<T extends Block> extends RegistryEntry<Block, T> {

    public BlockEntry(ResourceLocation id, Supplier<? extends T> factory) {
        super(BuiltInRegistries.BLOCK, id, factory);
    }

    public BlockState getDefaultState() {
        return get().defaultBlockState();
    }

    public boolean has(BlockState state) {
        return state.is(get());
    }

    /** One of the block's item. */
    public ItemStack asStack() {
        return new ItemStack(get());
    }
}
