/*
 * Returns a copy of an infuser's occupant tag. The result is null when the block entity is not an
 * infuser or its tag is null or empty, so callers treat an empty tag as no occupant.
 */
package com.welvilia.createcobblemonintegrations.client;

import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

public class InfuserRenderDataHelper {

    @Nullable
    public static CompoundTag getOccupant(BlockEntity blockEntity) {
        if (!(blockEntity instanceof InfuserBlockEntity infuser)) return null;
        CompoundTag occupantTag = infuser.getOccupantTag();
        if (occupantTag == null || occupantTag.isEmpty()) return null;
        return occupantTag.copy();
    }
}
