// Stand-in for NeoForge's simple in-memory item handler.
package net.neoforged.neoforge.items;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    protected final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        this.stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    @Override
    public int getSlots() {
        return stacks.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        // No slot range check or onContentsChanged call here, unlike NeoForge's handler.
        stacks[slot] = stack;
    }
}
