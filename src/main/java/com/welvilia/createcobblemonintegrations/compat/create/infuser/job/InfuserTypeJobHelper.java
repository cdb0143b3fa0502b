/*
 * Maps a stored occupant's elemental types to the anvil job it may do. The primary type decides
 * when it maps to a job; otherwise the secondary type does. A null tag, or types with no mapping,
 * give NONE.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser.job;

import net.minecraft.nbt.CompoundTag;

public class InfuserTypeJobHelper {
    
    public enum AnvilJobType {
        STRIKING,
        DEPLOYING,
        CRUSHING,
        NONE
    }

    private InfuserTypeJobHelper() {
    }

    public static AnvilJobType getAnvilJob(CompoundTag occupantTag) {
        if (occupantTag == null) {
            return AnvilJobType.NONE;
        }

        String primaryType = occupantTag.getString("PrimaryType");
        String secondaryType = occupantTag.getString("SecondaryType");

        AnvilJobType primaryJob = getJobForType(primaryType);
        if (primaryJob != AnvilJobType.NONE) {
            return primaryJob;
        }

        // Example: PrimaryType "Fire" and SecondaryType "Rock" give NONE for the primary, so this
        // returns CRUSHING.
        return getJobForType(secondaryType);
    }

    private static AnvilJobType getJobForType(String type) {
        if (type == null || type.isBlank()) {
            return AnvilJobType.NONE;
        }

        // Trimmed and lower-cased first, so " Normal " still gives DEPLOYING.
        return switch (type.trim().toLowerCase()) {
            case "fighting" -> AnvilJobType.STRIKING;
            case "normal" -> AnvilJobType.DEPLOYING;
            case "rock" -> AnvilJobType.CRUSHING;
            default -> AnvilJobType.NONE;
        };
    }
}
