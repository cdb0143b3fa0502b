// Stand-in for Create's filtering behaviour: a ghost filter slot whose item is set, saved, synced and reported.
package com.simibubi.create.foundation.blockEntity.behaviour.filtering;

import java.util.function.Consumer;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class FilteringBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<FilteringBehaviour> TYPE = new BehaviourType<>();
    private static final String FILTER_KEY = "Filter";

    private final ValueBoxTransform slotPositioning;
    private ItemStack filter = ItemStack.EMPTY;
    private Consumer<ItemStack> callback = stack -> { };

    public FilteringBehaviour(SmartBlockEntity blockEntity, ValueBoxTransform slot) {
        super(blockEntity);
        this.slotPositioning = slot;
    }

    /** Called with the new filter each time it is set (not when loaded). */
    public FilteringBehaviour withCallback(Consumer<ItemStack> filterCallback) {
        callback = filterCallback;
        return this;
    }

    public FilteringBehaviour setLabel(Component label) {
        return this;
    }

    public ItemStack getFilter() {
        return filter;
    }

    /** A ghost copy of one item is kept; the stack passed in is not consumed. */
    public boolean setFilter(ItemStack stack) {
        filter = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1);
        callback.accept(filter);
        blockEntity.setChanged();
        blockEntity.sendData();
        return true;
    }

    /** Whether a world-space hit lands in this slot. */
    public boolean testHit(Vec3 hit) {
        Vec3 localHit = hit.subtract(Vec3.atLowerCornerOf(getPos()));
        return slotPositioning.testHit(getWorld(), getPos(), blockEntity.getBlockState(), localHit);
    }

    public ValueBoxTransform getSlotPositioning() {
        return slotPositioning;
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    @Override
    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        if (!filter.isEmpty()) {
            nbt.put(FILTER_KEY, filter.save(registries));
        }
    }

    @Override
    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        filter = nbt.contains(FILTER_KEY)
                ? ItemStack.parse(registries, nbt.getCompound(FILTER_KEY)).orElse(ItemStack.EMPTY)
                : ItemStack.EMPTY;
    }
}
