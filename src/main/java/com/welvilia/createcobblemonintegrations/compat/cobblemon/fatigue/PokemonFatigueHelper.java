/*
 * Tracks a working Pokémon's fatigue inside a "Work" sub-tag of the given NBT tag, creating that
 * sub-tag on first access. Completed work actions fill a progress counter that adds one fatigue
 * point per configured interval, and fatigue is clamped between zero and the configured maximum.
 * At the maximum the Pokémon is exhausted, and a separate overwork counter reports each time a
 * penalty interval is reached. canWorkThisTick turns the fatigue ratio into a game-time duty
 * cycle. While the fatigue system is disabled, most methods return zero or false or do nothing,
 * but canWorkThisTick returns true.
 */
package com.welvilia.createcobblemonintegrations.compat.cobblemon.fatigue;

import com.welvilia.createcobblemonintegrations.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/**
 * Stores and manipulates a working Pokémon's fatigue in the {@code Work} tag of the given tag.
 */
public class PokemonFatigueHelper {
    private static final String WORK_TAG = "Work";
    private static final String FATIGUE_KEY = "Fatigue";
    private static final String WORK_PROGRESS_KEY = "WorkProgress";
    private static final String OVERWORK_PROGRESS_KEY = "OverworkProgress";

    private PokemonFatigueHelper() {}

    /**
     * Reading goes through getWorkTag, so even a read adds an empty "Work" tag to a wrapper that
     * lacks one; a missing "Fatigue" key reads as 0.
     */
    public static int getFatigue(CompoundTag wrapperTag) {
        if (wrapperTag == null) return 0;
        if (!Config.SYSTEMS.enablePokemonFatigue.get()) return 0;
        return getWorkTag(wrapperTag).getInt(FATIGUE_KEY);
    }

    public static void setFatigue(CompoundTag wrapperTag, int fatigue) {
        if (wrapperTag == null) return;
        if (!Config.SYSTEMS.enablePokemonFatigue.get()) return;

        CompoundTag workTag = getWorkTag(wrapperTag);
        int maxFatigue = getMaxFatigue();
        // The stored value is clamped, but the reset check below uses the unclamped argument: with
        // max 100, passing 120 stores 100 and keeps the overwork progress, while passing -5 stores
        // 0 and resets it.
        workTag.putInt(FATIGUE_KEY, clamp(fatigue, 0, maxFatigue));

        // Falling below the maximum resets the overwork progress
        if (fatigue < maxFatigue) {
            workTag.putInt(OVERWORK_PROGRESS_KEY, 0);
        }
    }

    public static void addFatigue(CompoundTag wrapperTag, int amount) {
        if (!Config.SYSTEMS.enablePokemonFatigue.get()) return;
        // A null wrapper is safe here: getFatigue gives 0 and setFatigue returns without writing.
        setFatigue(wrapperTag, getFatigue(wrapperTag) + amount);
    }

    public static void recoverFatigue(CompoundTag wrapperTag, int amount) {
        if (!Config.SYSTEMS.enablePokemonFatigue.get()) return;
        setFatigue(wrapperTag, getFatigue(wrapperTag) - amount);
    }

    /**
     * Advances the work counter by one completed work action.
     *
     * @return {@code true} if fatigue was increased by one point
     */
    public static boolean recordSuccessfulWork(CompoundTag wrapperTag) {
        if (wrapperTag == null) return false;
        if (!Config.SYSTEMS.enablePokemonFatigue.get()) return false;

        CompoundTag workTag = getWorkTag(wrapperTag);
        int progress = workTag.getInt(WORK_PROGRESS_KEY) + 1;
        int worksPerFatigue = getWorksPerFatigue();

        // With worksPerFatigue 4, the first three calls store progress 1, 2, 3 and the fourth
        // resets it to 0 and adds a point; an interval of 1 or less adds a point on every call.
        if (progress >= worksPerFatigue) {
            workTag.putInt(WORK_PROGRESS_KEY, 0);
            // Going through setFatigue keeps the clamp, so an exhausted Pokémon's fatigue stays at
            // the maximum.
            addFatigue(wrapperTag, 1);
            return true;
        }

        workTag.putInt(WORK_PROGRESS_KEY, progress);
        return false;
    }

    /**
     * Records an action performed while exhausted. Only overworked actions advance the overwork counter.
     *
     * @return {@code true} if the overwork counter reached the configured penalty interval
     */
    public static boolean recordOverworkedWork(CompoundTag wrapperTag) {
        if (wrapperTag == null) return false;
        if (!Config.SYSTEMS.enablePokemonFatigue.get()) return false;
        // Outside exhaustion the counter is left untouched; setFatigue zeroes it whenever fatigue
        // drops below the maximum.
        if (!isExhausted(wrapperTag)) return false;

        CompoundTag workTag = getWorkTag(wrapperTag);
        int progress = workTag.getInt(OVERWORK_PROGRESS_KEY) + 1;
        int worksPerOverworkPenalty = getWorksPerOverworkPenalty();

        if (progress >= worksPerOverworkPenalty) {
            workTag.putInt(OVERWORK_PROGRESS_KEY, 0);
            return true;
        }

        workTag.putInt(OVERWORK_PROGRESS_KEY, progress);
        return false;
    }

    /**
     * Determines whether the Pokémon may work this tick.
     *
     * <p>The rhythm is based on Minecraft game time rather than randomness. A stable offset derived
     * from the position and Pokémon UUID spreads different workers apart.</p>
     */
    public static boolean canWorkThisTick(CompoundTag wrapperTag, Level level, BlockPos containerPos) {
        if (wrapperTag == null || level == null || containerPos == null) return false;
        // A disabled fatigue system never throttles work.
        if (!Config.SYSTEMS.enablePokemonFatigue.get()) return true;

        int fatigue = getFatigue(wrapperTag);
        int maxFatigue = getMaxFatigue();
        if (fatigue <= 0) return true;

        // Example: fatigue 60 of max 100 gives ratio 0.6, which falls in the 0.50 to 0.75 band, so
        // the Pokémon works 20 of every 30 ticks.
        double fatigueRatio = (double) fatigue / maxFatigue;
        if (fatigueRatio < 0.25) return true;

        long time = level.getGameTime();
        // Adding the offset to game time shifts each worker's phase, so workers with the same
        // fatigue do not all pause on the same ticks.
        int offset = getStableOffset(wrapperTag, containerPos);

        if (fatigueRatio < 0.50) {
            return (time + offset) % 35L < 30L;
        }

        if (fatigueRatio < 0.75) {
            return (time + offset) % 30L < 20L;
        }

        if (fatigueRatio < 1.0) {
            return (time + offset) % 30L < 10L;
        }

        // Exhausted: work only 10 of every 70 ticks.
        return (time + offset) % 70L < 10L;
    }

    public static boolean isExhausted(CompoundTag wrapperTag) {
        if (wrapperTag == null) return false;
        if (!Config.SYSTEMS.enablePokemonFatigue.get()) return false;
        return getFatigue(wrapperTag) >= getMaxFatigue();
    }

    private static int getMaxFatigue() {
        return Config.BALANCE.maxPokemonFatigue.get();
    }

    private static int getWorksPerFatigue() {
        return Config.BALANCE.worksPerFatigue.get();
    }

    private static int getWorksPerOverworkPenalty() {
        return Config.BALANCE.worksPerOverworkPenalty.get();
    }

    private static int getStableOffset(CompoundTag wrapperTag, BlockPos containerPos) {
        // Position alone is hashed when the tag has no "PokemonUuid"; otherwise the UUID hash is
        // XORed in, so the offset stays the same between calls for the same Pokémon and position.
        int hash = containerPos.hashCode();
        if (wrapperTag.hasUUID("PokemonUuid")) {
            hash ^= wrapperTag.getUUID("PokemonUuid").hashCode();
        }
        return Math.abs(hash) % 100;
    }

    private static CompoundTag getWorkTag(CompoundTag wrapperTag) {
        if (!wrapperTag.contains(WORK_TAG)) {
            wrapperTag.put(WORK_TAG, new CompoundTag());
        }
        return wrapperTag.getCompound(WORK_TAG);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
