/*
 * Reads a burner's occupant from its block entity's persistent NBT. The data sits in the
 * "BurnerOccupant" compound, nested inside the "CreateCobblemonIntegrations" compound. The method
 * returns null when the block entity or either key is missing.
 */
package com.welvilia.createcobblemonintegrations.client;

import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerOccupantData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

public class BurnerRenderDataHelper {

    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String OCCUPANT_KEY = "BurnerOccupant";

    @Nullable
    public static BurnerOccupantData getOccupant(BlockEntity blockEntity) {
        if (blockEntity == null) return null;

        CompoundTag persistentData = blockEntity.getPersistentData();
        if (!persistentData.contains(CCI_ROOT_KEY)) return null;

        CompoundTag cciTag = persistentData.getCompound(CCI_ROOT_KEY);
        if (!cciTag.contains(OCCUPANT_KEY)) return null;

        CompoundTag occupantTag = cciTag.getCompound(OCCUPANT_KEY);
        // Turning the tag into occupant data is left to BurnerOccupantData.fromTag.
        return BurnerOccupantData.fromTag(occupantTag);
    }
}
