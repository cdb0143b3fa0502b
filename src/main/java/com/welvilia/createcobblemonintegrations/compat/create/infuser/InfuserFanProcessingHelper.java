/*
 * Chooses which Create fan processing an occupied infuser gives to the air current above it, based
 * on its Pokemon's types. getInfuserFanProcessingTypeAt finds the infuser one block below the
 * effect source and requires an occupant and an amethyst shard as the job filter. It then checks
 * the stored PrimaryType before SecondaryType: fire gives blasting, ghost gives haunting, water
 * gives splashing, and ice gives the mod's freezing type. hasType checks type membership in the
 * same two tag keys without regard to case.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser;

import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.compat.create.fan.FreezingFanProcessingType;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

public final class InfuserFanProcessingHelper {

    private static final String PRIMARY_TYPE_KEY = "PrimaryType";
    private static final String SECONDARY_TYPE_KEY = "SecondaryType";

    private static final String BLASTING_ID = "create:blasting";
    private static final String HAUNTING_ID = "create:haunting";
    private static final String WASHING_ID = "create:splashing";

    /**
     * One shared instance is returned for every ice lookup, instead of one looked up by id.
     */
    private static final FanProcessingType FREEZING = new FreezingFanProcessingType();

    private InfuserFanProcessingHelper() {
    }

    /**
     * Returns the fan processing type emitted by an infuser for the given effect source position.
     *
     * The infuser position is effectSourcePos.below().
     */
    @Nullable
    public static FanProcessingType getInfuserFanProcessingTypeAt(Level level, BlockPos effectSourcePos) {
        if (level == null || effectSourcePos == null) {
            return null;
        }

        BlockPos infuserPos = effectSourcePos.below();
        BlockEntity blockEntity = level.getBlockEntity(infuserPos);

        if (!(blockEntity instanceof InfuserBlockEntity infuser)) {
            return null;
        }

        if (!infuser.hasOccupant()) {
            return null;
        }

        // Pokemon typings only emit air-current effects while an Amethyst Shard is set as the job filter.
        ItemStack jobFilter = infuser.getJobFilter();

        if (jobFilter.isEmpty() || !jobFilter.is(Items.AMETHYST_SHARD)) {
            return null;
        }

        CompoundTag occupantTag = infuser.getOccupantTag();

        if (occupantTag == null || occupantTag.isEmpty()) {
            return null;
        }

        // A missing key becomes "", which maps to no effect.
        String primaryType = getTypeString(occupantTag, PRIMARY_TYPE_KEY);
        String secondaryType = getTypeString(occupantTag, SECONDARY_TYPE_KEY);

        // The primary type wins. Fire/Ice gives blasting, while Grass/Water reaches splashing only
        // through the secondary type.
        FanProcessingType primaryEffect = getFanProcessingTypeForPokemonType(primaryType);
        if (primaryEffect != null) {
            return primaryEffect;
        }

        return getFanProcessingTypeForPokemonType(secondaryType);
    }

    @Nullable
    private static FanProcessingType getFanProcessingTypeForPokemonType(String pokemonType) {
        if (pokemonType == null || pokemonType.isBlank()) {
            return null;
        }

        // Trimming and lowercasing let "Fire" or " fire " match the same case as "fire".
        String normalizedType = pokemonType.trim().toLowerCase();

        return switch (normalizedType) {
            case "fire" -> FanProcessingType.parse(BLASTING_ID);
            case "ghost" -> FanProcessingType.parse(HAUNTING_ID);
            case "water" -> FanProcessingType.parse(WASHING_ID);
            case "ice" -> FREEZING;
            default -> null;
        };
    }

    private static String getTypeString(CompoundTag occupantTag, String key) {
        return occupantTag.contains(key) ? occupantTag.getString(key) : "";
    }

    /**
     * Compares whole strings without regard to case, so "FIRE" matches a stored "fire". type and
     * infuser must not be null, because each is dereferenced directly.
     */
    public static boolean hasType(InfuserBlockEntity infuser, String type) {
        CompoundTag occupantTag = infuser.getOccupantTag();
        if (occupantTag == null || occupantTag.isEmpty()) {
            return false;
        }

        String primary = getTypeString(occupantTag, PRIMARY_TYPE_KEY);
        String secondary = getTypeString(occupantTag, SECONDARY_TYPE_KEY);

        return type.equalsIgnoreCase(primary) || type.equalsIgnoreCase(secondary);
    }
}
