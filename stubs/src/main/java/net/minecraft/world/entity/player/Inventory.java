// Stand-in for Minecraft's player inventory: 36 main slots (0-8 hotbar), the selected slot and the offhand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int INVENTORY_SIZE = 36;
    public static final int SELECTION_SIZE = 9;

    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return selected >= 0 && selected < SELECTION_SIZE ? items.get(selected) : ItemStack.EMPTY;
    }

    public int getContainerSize() {
        return items.size() + offhand.size();
    }

    /** Slots 0-35 are the main inventory, 40 the offhand (as vanilla numbers them). */
    public ItemStack getItem(int slot) {
        if (slot >= 0 && slot < items.size()) {
            return items.get(slot);
        }
        return slot == 40 ? offhand.get(0) : ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < items.size()) {
            items.set(slot, stack);
        } else if (slot == 40) {
            offhand.set(0, stack);
        }
    }

    public int getFreeSlot() {
        for (int slot = 0; slot < items.size(); slot++) {
            if (items.get(slot).isEmpty()) {
                return slot;
            }
        }
        return -1;
    }

    /** The first slot whose stack can take more of this item and components (selected slot, offhand first). */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getSelected(), stack)) {
            return selected;
        }
        if (hasRemainingSpaceForItem(offhand.get(0), stack)) {
            return 40;
        }
        for (int slot = 0; slot < items.size(); slot++) {
            if (hasRemainingSpaceForItem(items.get(slot), stack)) {
                return slot;
            }
        }
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack existing, ItemStack stack) {
        return !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack) && existing.isStackable()
                && existing.getCount() < existing.getMaxStackSize();
    }

    /**
     * Puts the stack into the inventory: first onto matching stacks, then into free slots. The stack
     * shrinks by what went in; returns true when all of it fitted (creative players keep it all).
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        while (!stack.isEmpty()) {
            int target = getSlotWithRemainingSpace(stack);
            if (target >= 0) {
                ItemStack existing = getItem(target);
                int moved = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
                existing.grow(moved);
                stack.shrink(moved);
                continue;
            }
            int free = getFreeSlot();
            if (free < 0) {
                break;
            }
            int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
            items.set(free, stack.split(moved));
        }
        if (!stack.isEmpty() && player.getAbilities().instabuild) {
            stack.setCount(0);
            return true;
        }
        return stack.isEmpty();
    }

    /** How many of the item the inventory holds in total. */
    public int countItem(net.minecraft.world.item.Item item) {
        int total = 0;
        for (int slot = 0; slot < getContainerSize(); slot++) {
            ItemStack stack = slot < items.size() ? items.get(slot) : offhand.get(0);
            if (stack.is(item)) {
                total += stack.getCount();
            }
        }
        return total;
    }
}
