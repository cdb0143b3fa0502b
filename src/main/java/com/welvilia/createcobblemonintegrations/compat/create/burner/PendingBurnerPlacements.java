/*
 * Remembers, per block position, which player is placing a burner and the occupant tag to attach,
 * until the entry is read or removed. A second put at the same position replaces the first.
 */
package com.welvilia.createcobblemonintegrations.compat.create.burner;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class PendingBurnerPlacements
{
    public record PendingPlacement(UUID playerId, BlockPos pos, CompoundTag occupantTag) {}

    private static final Map<BlockPos, PendingPlacement> PENDING = new HashMap<>();

    public static void put(
            UUID playerId,
            BlockPos pos,
            CompoundTag occupantTag
    )
    {
        // The position is stored as an immutable copy and the tag is copied, so later changes to a
        // mutable BlockPos or to the caller's tag cannot alter the stored key or data.
        PENDING.put(
                pos.immutable(),
                new PendingPlacement(
                        playerId,
                        pos.immutable(),
                        occupantTag.copy()
                )
        );
    }

    public static PendingPlacement get(BlockPos pos)
    {
        // Lookups also convert to immutable, so a mutable BlockPos with the same coordinates finds
        // the entry.
        return PENDING.get(pos.immutable());
    }

    public static PendingPlacement remove(BlockPos pos)
    {
        return PENDING.remove(pos.immutable());
    }
}
