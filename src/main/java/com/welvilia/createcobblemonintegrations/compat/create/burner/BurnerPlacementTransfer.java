/*
 * Moves a burner occupant from a filled burner item into a placed blaze burner. The stack readers
 * look only at the item's custom data and return a copy of the occupant compound, or null when any
 * level is missing or empty. The apply methods check the tag with BurnerOccupantData.fromTag and
 * write it into the burner's persistent data in the same root-then-occupant nesting. They then
 * mark the block entity changed so it is saved.
 */
package com.welvilia.createcobblemonintegrations.compat.create.burner;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

public class BurnerPlacementTransfer {
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String OCCUPANT_KEY = "BurnerOccupant";

    /**
     * Holds only static methods, so no instances are made.
     */
    private BurnerPlacementTransfer() {
    }

    public static boolean hasOccupantInStack(ItemStack stack) {
        return getOccupantTagFromStack(stack) != null;
    }

    @Nullable
    public static CompoundTag getOccupantTagFromStack(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return null;
        }

        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);

        if (customData == null) {
            return null;
        }

        CompoundTag rootTag = customData.copyTag();

        if (!rootTag.contains(CCI_ROOT_KEY)) {
            return null;
        }

        CompoundTag cciTag = rootTag.getCompound(CCI_ROOT_KEY);

        if (!cciTag.contains(OCCUPANT_KEY)) {
            return null;
        }

        CompoundTag occupantTag = cciTag.getCompound(OCCUPANT_KEY);

        // An empty occupant compound counts as no occupant, so hasOccupantInStack returns false
        // for it.
        if (occupantTag.isEmpty()) {
            return null;
        }

        return occupantTag.copy();
    }

    @Nullable
    public static BurnerOccupantData getOccupantDataFromStack(ItemStack stack) {
        CompoundTag occupantTag = getOccupantTagFromStack(stack);

        if (occupantTag == null) {
            return null;
        }

        return BurnerOccupantData.fromTag(occupantTag);
    }

    public static boolean applyFromStackToBlockEntity(ItemStack stack, BlockEntity blockEntity) {
        CompoundTag occupantTag = getOccupantTagFromStack(stack);

        if (occupantTag == null) {
            return false;
        }

        return applyOccupantTagToBlockEntity(occupantTag, blockEntity);
    }

    public static boolean applyFromStackToBurner(ItemStack stack, BlazeBurnerBlockEntity burner) {
        CompoundTag occupantTag = getOccupantTagFromStack(stack);

        if (occupantTag == null) {
            return false;
        }

        return applyOccupantTagToBurner(occupantTag, burner);
    }

    /**
     * Any block entity that isn't a BlazeBurnerBlockEntity gets false and is left untouched.
     */
    public static boolean applyOccupantTagToBlockEntity(CompoundTag occupantTag, BlockEntity blockEntity) {
        if (blockEntity instanceof BlazeBurnerBlockEntity burner) {
            return applyOccupantTagToBurner(occupantTag, burner);
        }

        return false;
    }

    public static boolean applyOccupantTagToBurner(CompoundTag occupantTag, BlazeBurnerBlockEntity burner) {
        if (burner == null || occupantTag == null || occupantTag.isEmpty()) {
            return false;
        }

        // The tag is only validated here. The raw copy is what gets stored, so keys outside
        // BurnerOccupantData, such as OwnerName, survive placement.
        BurnerOccupantData occupantData = BurnerOccupantData.fromTag(occupantTag);

        if (occupantData == null) {
            return false;
        }

        CompoundTag persistentData = burner.getPersistentData();

        CompoundTag cciTag = new CompoundTag();
        cciTag.put(OCCUPANT_KEY, occupantTag.copy());
        // A fresh root compound replaces whatever was under CCI_ROOT_KEY, so other keys there are
        // lost.
        persistentData.put(CCI_ROOT_KEY, cciTag);

        burner.setChanged();

        return true;
    }
}
