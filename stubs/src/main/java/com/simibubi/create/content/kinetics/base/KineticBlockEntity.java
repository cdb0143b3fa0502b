// Stand-in for Create's kinetic block entity: a smart block entity with a rotation speed (RPM), saved with it.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlockEntity extends SmartBlockEntity {
    private static final String SPEED_KEY = "Speed";

    protected float speed;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float getSpeed() {
        return speed;
    }

    /** Set by the kinetic network (here by whoever drives the block). */
    public void setSpeed(float speed) {
        this.speed = speed;
        notifyUpdate();
    }

    @Override
    protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        speed = compound.getFloat(SPEED_KEY);
        super.read(compound, registries, clientPacket);
    }

    @Override
    protected void write(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        compound.putFloat(SPEED_KEY, speed);
        super.write(compound, registries, clientPacket);
    }
}
