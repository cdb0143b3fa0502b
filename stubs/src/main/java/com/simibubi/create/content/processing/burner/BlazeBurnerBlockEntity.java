// Stand-in for Create's blaze burner block entity: burn time that keeps the heat up, and the head that turns to the nearest player.
package com.simibubi.create.content.processing.burner;

import java.util.List;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.createmod.catnip.animation.LerpedFloat;
import net.createmod.catnip.math.AngleHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BlazeBurnerBlockEntity extends SmartBlockEntity {
    private static final String BURN_TIME_KEY = "BurnTimeRemaining";

    protected int remainingBurnTime;
    /** Head yaw in degrees; read by the renderer and visual (and the mod's accessor). */
    LerpedFloat headAngle;

    public BlazeBurnerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        Direction facing = state.hasProperty(HorizontalDirectionalBlock.FACING)
                ? state.getValue(HorizontalDirectionalBlock.FACING) : Direction.SOUTH;
        headAngle = LerpedFloat.angular().startWithValue((AngleHelper.horizontalAngle(facing) + 180) % 360);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    @Override
    public void tick() {
        super.tick();
        if (level == null) {
            return;
        }
        if (level.isClientSide()) {
            tickAnimation();
            return;
        }
        // Only read sets the burn time in this class, and the time only counts down. Create's
        // burner also refills it when fuel is inserted.
        if (remainingBurnTime > 0) {
            remainingBurnTime--;
            // Out of fuel: a hotter burner falls back to smouldering.
            if (remainingBurnTime == 0 && getHeatLevelFromBlock().isAtLeast(HeatLevel.FADING)) {
                level.setBlockAndUpdate(worldPosition, getBlockState().setValue(BlazeBurnerBlock.HEAT_LEVEL, HeatLevel.SMOULDERING));
            }
        }
    }

    /** Turns the head toward the nearest player. */
    private void tickAnimation() {
        Player nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        double centerX = worldPosition.getX() + .5;
        double centerZ = worldPosition.getZ() + .5;
        for (Player player : level.players()) {
            double dx = player.getX() - centerX;
            double dz = player.getZ() - centerZ;
            double distance = dx * dx + dz * dz;
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = player;
            }
        }
        if (nearest != null) {
            double dx = nearest.getX() - centerX;
            double dz = nearest.getZ() - centerZ;
            float target = (float) Math.toDegrees(-Math.atan2(dz, dx)) - 90;
            headAngle.chase(target, .25f, LerpedFloat.Chaser.exp(5));
        }
        headAngle.tickChaser();
    }

    public HeatLevel getHeatLevelFromBlock() {
        return BlazeBurnerBlock.getHeatLevelOf(getBlockState());
    }

    @Override
    protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        remainingBurnTime = compound.getInt(BURN_TIME_KEY);
        super.read(compound, registries, clientPacket);
    }

    @Override
    protected void write(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        compound.putInt(BURN_TIME_KEY, remainingBurnTime);
        super.write(compound, registries, clientPacket);
    }
}
