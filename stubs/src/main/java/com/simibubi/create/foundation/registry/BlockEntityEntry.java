// Stand-in for Registrate's block entity entry: a registered block entity type.
package com.simibubi.create.foundation.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Lacks Registrate's create, get and is helpers for block entities.
 */
public class BlockEntityEntry<T extends BlockEntity> extends RegistryEntry<BlockEntityType<?>, BlockEntityType<T>> {

    public BlockEntityEntry(ResourceLocation id, Supplier<BlockEntityType<T>> factory) {
        super(BuiltInRegistries.BLOCK_ENTITY_TYPE, id, factory);
    }
}
