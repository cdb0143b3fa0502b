// Stand-in for Create's depot behaviour: the one item (stack) resting on a depot, saved with it.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class DepotBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<DepotBehaviour> TYPE = new BehaviourType<>();
    private static final String HELD_ITEM_KEY = "HeldItem";

    private TransportedItemStack heldItem;

    public DepotBehaviour(SmartBlockEntity blockEntity) {
        super(blockEntity);
    }

    public ItemStack getHeldItemStack() {
        return heldItem == null ? ItemStack.EMPTY : heldItem.stack;
    }

    public void setHeldItem(TransportedItemStack item) {
        heldItem = item == null || item.stack.isEmpty() ? null : item;
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    @Override
    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        // Only the held item is saved here. Create's depot behaviour also saves its output buffer.
        if (heldItem != null) {
            nbt.put(HELD_ITEM_KEY, heldItem.serializeNBT(registries));
        }
    }

    @Override
    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        heldItem = nbt.contains(HELD_ITEM_KEY) ? TransportedItemStack.read(nbt.getCompound(HELD_ITEM_KEY), registries) : null;
        if (heldItem != null && heldItem.stack.isEmpty()) {
            heldItem = null;
        }
    }
}
