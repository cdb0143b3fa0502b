// Stand-in for Create's transported item stack: an item riding a belt at a position (in segments from the belt start).
package com.simibubi.create.content.kinetics.belt.transport;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class TransportedItemStack {
    public ItemStack stack;
    public float beltPosition;
    public float prevBeltPosition;
    /** Locked items do not move; lockedExternally marks a lock set by something beside the belt. */
    public boolean locked;
    public boolean lockedExternally;

    public TransportedItemStack(ItemStack stack) {
        this.stack = stack;
    }

    /**
     * Forgets partial air-current processing progress. Air currents here process item entities only,
     * never belt items, so a belt item holds no progress to forget.
     */
    public void clearFanProcessingData() {
    }

    public TransportedItemStack copy() {
        TransportedItemStack copy = new TransportedItemStack(stack.copy());
        copy.beltPosition = beltPosition;
        copy.prevBeltPosition = prevBeltPosition;
        copy.locked = locked;
        copy.lockedExternally = lockedExternally;
        return copy;
    }

    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag nbt = new CompoundTag();
        nbt.put("Item", stack.save(registries));
        nbt.putFloat("Pos", beltPosition);
        nbt.putFloat("PrevPos", prevBeltPosition);
        nbt.putBoolean("Locked", locked);
        nbt.putBoolean("LockedExternally", lockedExternally);
        return nbt;
    }

    public static TransportedItemStack read(CompoundTag nbt, HolderLookup.Provider registries) {
        TransportedItemStack stack = new TransportedItemStack(
                ItemStack.parse(registries, nbt.getCompound("Item")).orElse(ItemStack.EMPTY));
        stack.beltPosition = nbt.getFloat("Pos");
        stack.prevBeltPosition = nbt.getFloat("PrevPos");
        stack.locked = nbt.getBoolean("Locked");
        stack.lockedExternally = nbt.getBoolean("LockedExternally");
        return stack;
    }
}
