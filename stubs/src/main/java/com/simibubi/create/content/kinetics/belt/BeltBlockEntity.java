// Stand-in for Create's belt block entity: one segment (index) of a belt whose controller holds the items.
package com.simibubi.create.content.kinetics.belt;

import java.util.List;
import java.util.function.Function;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BeltBlockEntity extends KineticBlockEntity {
    public int beltLength;
    public int index;
    protected BlockPos controller;
    protected BeltInventory inventory;

    public BeltBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        // Create also adds a direct belt input behaviour so other blocks can insert items; this
        // stub adds only the processing handler.
        behaviours.add(new TransportedItemStackHandlerBehaviour(this, this::applyToAllItems));
    }

    @Override
    public void tick() {
        super.tick();
        if (level == null) {
            return;
        }
        // A freshly placed segment links its belt on its first tick.
        if (beltLength == 0) {
            BeltBlock.initBelt(level, worldPosition);
        }
        if (isController() && beltLength > 0) {
            getInventory().tick();
        }
    }

    /** Processing beside this segment works on the controller's items around this segment's centre. */
    private void applyToAllItems(float maxDistanceFromCenter, Function<TransportedItemStack, TransportedResult> processFunction) {
        BeltBlockEntity controllerBE = getControllerBE();
        if (controllerBE != null) {
            controllerBE.getInventory().applyToEachWithin(index + .5f, maxDistanceFromCenter, processFunction);
        }
    }

    /** The controller's inventory (asked through any segment), or null when not linked. */
    public BeltInventory getInventory() {
        if (!isController()) {
            BeltBlockEntity controllerBE = getControllerBE();
            return controllerBE == null || controllerBE == this ? null : controllerBE.getInventory();
        }
        if (inventory == null) {
            inventory = new BeltInventory(this);
        }
        return inventory;
    }

    public boolean isController() {
        return controller != null && controller.equals(worldPosition);
    }

    public BlockPos getController() {
        return controller == null ? worldPosition : controller;
    }

    public void setController(BlockPos controller) {
        this.controller = controller.immutable();
    }

    public BeltBlockEntity getControllerBE() {
        if (controller == null || level == null) {
            return null;
        }
        return level.getBlockEntity(controller) instanceof BeltBlockEntity controllerBE ? controllerBE : null;
    }

    /** Segments per tick along the belt's index order (toward its facing); negative runs backward. */
    public float getDirectionAwareBeltMovementSpeed() {
        // Create flips this sign by the belt's facing axis; this stub returns the plain speed over
        // 480 and ignores facing.
        return getSpeed() / 480f;
    }

    @Override
    protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(compound, registries, clientPacket);
        controller = compound.contains("Controller") ? BlockPos.of(compound.getLong("Controller")) : null;
        index = compound.getInt("Index");
        beltLength = compound.getInt("Length");
        if (isController() && compound.contains("Inventory")) {
            getInventory().read(compound.getCompound("Inventory"), registries);
        }
    }

    @Override
    protected void write(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(compound, registries, clientPacket);
        if (controller != null) {
            compound.putLong("Controller", controller.asLong());
        }
        compound.putInt("Index", index);
        compound.putInt("Length", beltLength);
        if (isController()) {
            compound.put("Inventory", getInventory().write(registries));
        }
    }
}
