/*
 * Reports whether a block entity's persistent data holds an occupant compound under CCI_ROOT_KEY
 * then OCCUPANT_KEY that BurnerOccupantData.fromTag accepts. A null block entity, a missing key or
 * a compound without a non-blank species name all give false.
 */
package com.welvilia.createcobblemonintegrations.compat.create.burner;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BurnerOccupantLookup {
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String OCCUPANT_KEY = "BurnerOccupant";

    public static boolean hasOccupant(BlockEntity blockEntity) {
        if (blockEntity == null) {
            return false;
        }

        CompoundTag persistentData = blockEntity.getPersistentData();

        if (!persistentData.contains(CCI_ROOT_KEY)) {
            return false;
        }

        CompoundTag cciTag = persistentData.getCompound(CCI_ROOT_KEY);

        if (!cciTag.contains(OCCUPANT_KEY)) {
            return false;
        }

        CompoundTag occupantTag = cciTag.getCompound(OCCUPANT_KEY);

        return BurnerOccupantData.fromTag(occupantTag) != null;
    }
}
