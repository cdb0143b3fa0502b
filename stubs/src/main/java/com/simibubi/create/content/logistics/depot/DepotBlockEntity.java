// Stand-in for Create's depot block entity: a smart block entity holding one item stack through its depot behaviour.
package com.simibubi.create.content.logistics.depot;

import java.util.List;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class DepotBlockEntity extends SmartBlockEntity {
    DepotBehaviour depotBehaviour;

    public DepotBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        depotBehaviour = new DepotBehaviour(this);
        behaviours.add(depotBehaviour);
    }

    public ItemStack getHeldItem() {
        return depotBehaviour.getHeldItemStack();
    }

    /** Callers sync with notifyUpdate(), as Create's do. */
    public void setHeldItem(ItemStack item) {
        depotBehaviour.setHeldItem(new TransportedItemStack(item));
    }
}
