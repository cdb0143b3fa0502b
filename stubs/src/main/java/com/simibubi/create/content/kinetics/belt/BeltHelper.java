// Stand-in for Create's belt helper: find a belt segment and its controller from a position.
package com.simibubi.create.content.kinetics.belt;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

public class BeltHelper {

    public static BeltBlockEntity getSegmentBE(LevelAccessor level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof BeltBlockEntity segment ? segment : null;
    }

    public static BeltBlockEntity getControllerBE(LevelAccessor level, BlockPos pos) {
        BeltBlockEntity segment = getSegmentBE(level, pos);
        if (segment == null) {
            return null;
        }
        return getSegmentBE(level, segment.getController());
    }

    /** The position of the segment offset steps along the belt from its controller. */
    public static BlockPos getPositionForOffset(BeltBlockEntity controller, int offset) {
        return controller.getBlockPos().relative(controller.getBlockState().getValue(HorizontalDirectionalBlock.FACING), offset);
    }
}
