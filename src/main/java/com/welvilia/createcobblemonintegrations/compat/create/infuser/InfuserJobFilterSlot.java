/*
 * Places a filter value box on a horizontal face of the infuser block and orients it so it lies
 * flat against that face. The offset and the rotation are both worked out from the side currently
 * selected in the base sided transform.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import dev.engine_room.flywheel.lib.transform.TransformStack;

import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.math.VecHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Wall-mounted filter slot, active on the horizontal sides only.
 */
public class InfuserJobFilterSlot extends ValueBoxTransform.Sided {

    @Override
    public Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state) {
        // The point (8, 8, 15.5) in pixel units is the centre of the south face, half a pixel
        // inside the block, before any rotation.
        Vec3 location = VecHelper.voxelSpace(8.0, 8.0, 15.5);
        // The Y rotation by the side's horizontal angle carries that south-face point onto the
        // selected wall.
        location = VecHelper.rotateCentered(location, AngleHelper.horizontalAngle(getSide()),
                Direction.Axis.Y);
        location = VecHelper.rotateCentered(location, AngleHelper.verticalAngle(getSide()),
                Direction.Axis.X);
        return location;
    }

    @Override
    protected boolean isSideActive(BlockState state, Direction direction) {
        return direction.getAxis().isHorizontal();
    }

    @Override
    public void rotate(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms) {
        Direction side = getSide();
        // Only UP and DOWN get a pitch, and isSideActive rejects both, so every active side keeps
        // xRot at 0.
        float xRot = side == Direction.UP ? 90 : side == Direction.DOWN ? 270 : 0;
        // The yaw is the side's horizontal angle plus half a turn.
        float yRot = AngleHelper.horizontalAngle(side) + 180;
        TransformStack.of(ms)
                .rotateYDegrees(yRot)
                .rotateXDegrees(xRot);
    }

    @Override
    protected Vec3 getSouthLocation() {
        return Vec3.ZERO;
    }
}
