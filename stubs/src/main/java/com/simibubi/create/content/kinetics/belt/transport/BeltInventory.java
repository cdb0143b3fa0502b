// Stand-in for Create's belt inventory: the items on a whole belt, kept by its controller, moved each tick.
package com.simibubi.create.content.kinetics.belt.transport;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltHelper;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public class BeltInventory {
    private final BeltBlockEntity belt;
    private final List<TransportedItemStack> items = new ArrayList<>();

    public BeltInventory(BeltBlockEntity controller) {
        this.belt = controller;
    }

    public List<TransportedItemStack> getTransportedItems() {
        return items;
    }

    public void addItem(TransportedItemStack item) {
        items.add(item);
        belt.setChanged();
    }

    /**
     * Moves unlocked items by the belt speed; an item past the far end leaves the belt as an item
     * entity above the last segment.
     */
    public void tick() {
        float movement = belt.getDirectionAwareBeltMovementSpeed();
        List<TransportedItemStack> ejected = new ArrayList<>();
        // Create keeps items spaced apart and hands them to whatever sits at the belt's end; this
        // stub moves each unlocked item freely and drops any item that passes either end.
        for (TransportedItemStack item : items) {
            item.prevBeltPosition = item.beltPosition;
            if (item.locked || movement == 0) {
                continue;
            }
            item.beltPosition += movement;
            if (item.beltPosition >= belt.beltLength || item.beltPosition < 0) {
                ejected.add(item);
            }
        }
        if (ejected.isEmpty()) {
            return;
        }
        items.removeAll(ejected);
        Level level = belt.getLevel();
        for (TransportedItemStack item : ejected) {
            int segment = Math.max(0, Math.min(belt.beltLength - 1, (int) item.beltPosition));
            BlockPos pos = BeltHelper.getPositionForOffset(belt, segment);
            if (level != null && !level.isClientSide()) {
                level.addFreshEntity(new ItemEntity(level, pos.getX() + .5, pos.getY() + 1, pos.getZ() + .5, item.stack));
            }
        }
        belt.notifyUpdate();
    }

    /**
     * Applies processFunction to each item within maxDistanceToPosition of position; the item is
     * kept, removed, or replaced by the result's outputs.
     */
    public void applyToEachWithin(float position, float maxDistanceToPosition,
                                  Function<TransportedItemStack, TransportedResult> processFunction) {
        boolean dirty = false;
        for (TransportedItemStack item : new ArrayList<>(items)) {
            if (Math.abs(position - item.beltPosition) >= maxDistanceToPosition) {
                continue;
            }
            TransportedResult result = processFunction.apply(item);
            if (result == null || result.doesNothing()) {
                continue;
            }
            dirty = true;
            int index = items.indexOf(item);
            items.remove(index);
            // Create also lets a result hold an item in place on the belt; this stub's results
            // only keep, remove or replace it.
            items.addAll(index, result.getOutputs());
        }
        if (dirty) {
            belt.notifyUpdate();
        }
    }

    public CompoundTag write(HolderLookup.Provider registries) {
        CompoundTag nbt = new CompoundTag();
        ListTag list = new ListTag();
        for (TransportedItemStack item : items) {
            list.add(item.serializeNBT(registries));
        }
        nbt.put("Items", list);
        return nbt;
    }

    public void read(CompoundTag nbt, HolderLookup.Provider registries) {
        items.clear();
        ListTag list = nbt.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            items.add(TransportedItemStack.read(list.getCompound(i), registries));
        }
    }
}
