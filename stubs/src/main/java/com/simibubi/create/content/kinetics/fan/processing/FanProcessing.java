// Stand-in for Create's fan processing of dropped items: a timer per item in its persistent data, then the type's results.
package com.simibubi.create.content.kinetics.fan.processing;

import java.util.List;

import com.simibubi.create.infrastructure.config.AllConfigs;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public class FanProcessing {

    /** An item already timed by this type stays processable until its timer ran out (-1). */
    public static boolean canProcess(ItemEntity entity, FanProcessingType type) {
        CompoundTag processing = entity.getPersistentData().getCompound("CreateData").getCompound("Processing");
        if (processing.contains("Type") && FanProcessingType.parse(processing.getString("Type")) == type) {
            int time = processing.getInt("Time");
            if (time >= 0) {
                return true;
            }
            if (time == -1) {
                return false;
            }
        }
        return type.canProcess(entity.getItem(), entity.level());
    }

    /** One tick of processing; true when the item was turned into the type's results this tick. */
    public static boolean applyProcessing(ItemEntity entity, FanProcessingType type) {
        if (decrementProcessingTime(entity, type) != 0) {
            return false;
        }
        List<ItemStack> stacks = type.process(entity.getItem(), entity.level());
        if (stacks == null) {
            return false;
        }
        if (stacks.isEmpty()) {
            entity.discard();
            return false;
        }
        entity.setItem(stacks.get(0));
        for (ItemStack additional : stacks.subList(1, stacks.size())) {
            ItemEntity extra = new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), additional);
            extra.setDeltaMovement(entity.getDeltaMovement());
            entity.level().addFreshEntity(extra);
        }
        return true;
    }

    /** The timer is stored under the type's registry id: fanProcessingTime per started group of 16 items, plus one. */
    private static int decrementProcessingTime(ItemEntity entity, FanProcessingType type) {
        CompoundTag data = entity.getPersistentData();
        CompoundTag createData = data.getCompound("CreateData");
        data.put("CreateData", createData);
        CompoundTag processing = createData.getCompound("Processing");
        createData.put("Processing", processing);
        if (!processing.contains("Type") || FanProcessingType.parse(processing.getString("Type")) != type) {
            ResourceLocation key = FanProcessingTypeRegistry.getId(type);
            if (key == null) {
                throw new IllegalArgumentException("Could not get id for FanProcessingType " + type + "!");
            }
            processing.putString("Type", key.toString());
            int timeModifierForStackSize = ((entity.getItem().getCount() - 1) / 16) + 1;
            processing.putInt("Time", AllConfigs.server().kinetics.fanProcessingTime.get() * timeModifierForStackSize + 1);
        }
        int value = processing.getInt("Time") - 1;
        processing.putInt("Time", value);
        return value;
    }
}
