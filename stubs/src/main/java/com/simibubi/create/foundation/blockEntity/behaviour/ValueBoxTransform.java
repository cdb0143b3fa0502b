// Stand-in for Create's value box transform: where a behaviour's slot sits on a block and whether a hit lands in it.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.lib.transform.TransformStack;

import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.math.VecHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class ValueBoxTransform {
    protected float scale = getScale();

    /** Slot centre in block-local coordinates, or null when the slot is absent for this state. */
    public abstract Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state);

    public abstract void rotate(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms);

    /** A block-local hit counts when it lies within half the slot's size of its centre. */
    public boolean testHit(LevelAccessor level, BlockPos pos, BlockState state, Vec3 localHit) {
        Vec3 offset = getLocalOffset(level, pos, state);
        return offset != null && localHit.distanceTo(offset) < scale / 2;
    }

    /** Moves and turns the pose to the slot, then scales to its size, as the renderer draws it. */
    public void transform(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms) {
        Vec3 position = getLocalOffset(level, pos, state);
        if (position == null) {
            return;
        }
        ms.translate(position.x, position.y, position.z);
        rotate(level, pos, state, ms);
        ms.scale(scale, scale, scale);
    }

    public boolean shouldRender(LevelAccessor level, BlockPos pos, BlockState state) {
        return !state.isAir() && getLocalOffset(level, pos, state) != null;
    }

    protected float getScale() {
        return .5f;
    }

    /** A slot that can sit on any side of the block; the side is chosen from the face looked at. */
    public abstract static class Sided extends ValueBoxTransform {
        protected Direction direction = Direction.UP;

        @Override
        public Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state) {
            Vec3 location = getSouthLocation();
            location = VecHelper.rotateCentered(location, AngleHelper.horizontalAngle(getSide()), Direction.Axis.Y);
            location = VecHelper.rotateCentered(location, AngleHelper.verticalAngle(getSide()), Direction.Axis.X);
            return location;
        }

        /** The slot position when on the south side. */
        protected abstract Vec3 getSouthLocation();

        @Override
        public void rotate(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms) {
            float yRot = AngleHelper.horizontalAngle(getSide()) + 180;
            float xRot = getSide() == Direction.UP ? 90 : getSide() == Direction.DOWN ? 270 : 0;
            TransformStack.of(ms).rotateYDegrees(yRot).rotateXDegrees(xRot);
        }

        @Override
        public boolean shouldRender(LevelAccessor level, BlockPos pos, BlockState state) {
            return super.shouldRender(level, pos, state) && isSideActive(state, getSide());
        }

        @Override
        public boolean testHit(LevelAccessor level, BlockPos pos, BlockState state, Vec3 localHit) {
            return isSideActive(state, getSide()) && super.testHit(level, pos, state, localHit);
        }

        protected boolean isSideActive(BlockState state, Direction direction) {
            return true;
        }

        public Direction getSide() {
            return direction;
        }
    }
}
