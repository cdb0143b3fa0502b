/*
 * Finds an item frame mounted on an infuser block and reports the item it shows.
 * getAttachedItemFrame searches for frames near the infuser and returns the first one whose back
 * faces it. getFramedHeldItem returns a single-item copy of that frame's contents, and
 * hasFramedHeldItem tests whether that copy is non-empty.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public final class InfuserItemFrameHelper {
    private InfuserItemFrameHelper() {
    }

    public static ItemStack getFramedHeldItem(@Nullable Level level, BlockPos infuserPos) {
        ItemFrame frame = getAttachedItemFrame(level, infuserPos);

        if (frame == null) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = frame.getItem();

        if (stack.isEmpty()) {
            return ItemStack.EMPTY;
        }

        // A one-item copy, so callers cannot change or use up the frame's own stack.
        return stack.copyWithCount(1);
    }

    @Nullable
    public static ItemFrame getAttachedItemFrame(@Nullable Level level, BlockPos infuserPos) {
        if (level == null || infuserPos == null) {
            return null;
        }

        // The one-block box includes the whole 3x3x3 area around the infuser. Frames in it that
        // hang on neighbouring blocks are filtered out below. When several frames match, the first
        // one in list order is returned.
        List<ItemFrame> frames = level.getEntitiesOfClass(ItemFrame.class, new AABB(infuserPos).inflate(1.0D));
        for (ItemFrame frame : frames) {
            Direction facing = frame.getDirection();

            // The block an item frame is attached to lies behind it.
            BlockPos attachedTo = frame.blockPosition().relative(facing.getOpposite());

            if (attachedTo.equals(infuserPos)) {
                return frame;
            }
        }

        return null;
    }

    public static boolean hasFramedHeldItem(@Nullable Level level, BlockPos infuserPos) {
        return !getFramedHeldItem(level, infuserPos).isEmpty();
    }
}
