/*
 * Keeps pending infuser placements in a static in-memory map keyed by block position, shared by
 * every caller in the process. Each entry holds the placing player's id and a copy of the occupant
 * compound until another call removes it.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class PendingInfuserPlacements {

    public record PendingPlacement(UUID playerId, BlockPos pos, CompoundTag occupantTag) { }

    private static final Map<BlockPos, PendingPlacement> PENDING = new HashMap<>();

    public static void put(UUID playerId, BlockPos pos, CompoundTag occupantTag) {
        // Keys are stored as immutable positions so a later change to a mutable BlockPos cannot
        // break lookups. A second put at the same position replaces the first entry.
        PENDING.put(pos.immutable(), new PendingPlacement(playerId, pos.immutable(), occupantTag.copy()));
    }

    public static PendingPlacement get(BlockPos pos) {
        return PENDING.get(pos.immutable());
    }

    public static PendingPlacement remove(BlockPos pos) {
        return PENDING.remove(pos.immutable());
    }
}
