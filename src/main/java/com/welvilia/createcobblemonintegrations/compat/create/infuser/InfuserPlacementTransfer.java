/*
 * Moves a stored Pokemon occupant from an item's custom data into an infuser block entity when
 * that block is placed. The occupant compound sits two levels deep in the item data.
 * getOccupantTagFromStack finds it, and the apply methods narrow a block entity down to an
 * infuser, which then receives its own copy. Any missing link in that chain gives null or false
 * instead of an exception.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser;

import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Transfers a Pokemon occupant from the infuser item back into the placed
 * infuser block entity via tag-key {@value #OCCUPANT_KEY}.
 */
public class InfuserPlacementTransfer {

    /**
     * The occupant is read from custom data → CreateCobblemonIntegrations → InfuserOccupant.
     */
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String OCCUPANT_KEY = "InfuserOccupant";

    private InfuserPlacementTransfer() { }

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

        // copyTag hands back a copy, so the lookups below never touch the stack's own data.
        CompoundTag root = customData.copyTag();
        if (!root.contains(CCI_ROOT_KEY)) {
            return null;
        }

        CompoundTag cci = root.getCompound(CCI_ROOT_KEY);
        if (!cci.contains(OCCUPANT_KEY)) {
            return null;
        }

        CompoundTag occupant = cci.getCompound(OCCUPANT_KEY);
        // An occupant compound that exists but is empty counts as absent, so hasOccupantInStack
        // returns false for it.
        if (occupant.isEmpty()) {
            return null;
        }

        // The caller gets a separate copy it can change freely.
        return occupant.copy();
    }

    public static boolean applyFromStackToBlockEntity(ItemStack stack, BlockEntity blockEntity) {
        CompoundTag occupant = getOccupantTagFromStack(stack);
        if (occupant == null) {
            return false;
        }

        return applyOccupantTagToBlockEntity(occupant, blockEntity);
    }

    public static boolean applyOccupantTagToBlockEntity(CompoundTag occupantTag, BlockEntity blockEntity) {
        if (blockEntity instanceof InfuserBlockEntity infuser) {
            return applyOccupantTagToInfuser(occupantTag, infuser);
        }

        // Any block entity that is not an infuser is refused, and nothing is written to it.
        return false;
    }

    public static boolean applyOccupantTagToInfuser(CompoundTag occupantTag, InfuserBlockEntity infuser) {
        if (infuser == null || occupantTag == null || occupantTag.isEmpty()) {
            return false;
        }

        // A fresh copy is stored so the infuser never shares a compound with the caller.
        infuser.setOccupantTag(occupantTag.copy());
        return true;
    }
}
