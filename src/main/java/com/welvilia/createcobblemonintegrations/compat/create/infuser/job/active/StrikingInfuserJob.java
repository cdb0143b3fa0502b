/*
 * Runs a timed strike cycle that turns items on an adjacent depot or side belt into their pressing
 * result, one item per strike. It runs only for an infuser whose job filter is an anvil and whose
 * occupant resolves to the striking anvil job. Each server tick, tick() either counts down a
 * cooldown, advances a running strike, or picks the next neighbour in a north-east-south-west
 * rotation and starts a strike after a fatigue check. At the impact tick one item is converted, an
 * anvil sound plays, and fatigue and possibly friendship are updated on the occupant tag. Belt
 * stacks are held through SideBeltProcessingHelper during a strike and, while a remainder is
 * reported, across the cooldown so the same stack is struck again.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser.job.active;

import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.compat.cobblemon.CobblemonFriendshipHelper;
import com.welvilia.createcobblemonintegrations.compat.cobblemon.fatigue.PokemonFatigueHelper;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.SideBeltProcessingHelper;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.job.InfuserJob;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.job.InfuserTypeJobHelper;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.recipe.InfuserPressingRecipeCache;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * One shared instance serves every infuser, so all per-infuser progress lives in the states map,
 * keyed by dimension and block position, never in fields of this class.
 */
public class StrikingInfuserJob implements InfuserJob {
    public static final StrikingInfuserJob INSTANCE = new StrikingInfuserJob();

    /**
     * Rotation order for target search; nextSideIndex points into this array, so reordering it
     * changes which neighbour is tried first.
     */
    private static final Direction[] STRIKE_DIRECTIONS = {
            Direction.NORTH,
            Direction.EAST,
            Direction.SOUTH,
            Direction.WEST
    };

    /**
     * A strike counts strikeTicks down from its duration and lands when the count equals the
     * impact tick: with 8 and 1, the impact runs on the seventh tick after the strike starts and
     * the strike ends on the eighth.
     */
    private static final int STRIKE_DURATION = 8;
    private static final int STRIKE_IMPACT_TICK = 1;

    private static final int BELT_STRIKE_DURATION = 8;
    private static final int BELT_STRIKE_IMPACT_TICK = 1;

    /**
     * Cooldowns in ticks: STRIKE_COOLDOWN follows a depot strike or any failed impact,
     * BELT_STRIKE_COOLDOWN a finished belt strike, and BELT_STRIKE_STACK_COOLDOWN the pause before
     * striking a still-held belt stack again.
     */
    private static final int STRIKE_COOLDOWN = 45;
    private static final int BELT_STRIKE_COOLDOWN = 45;
    private static final int BELT_STRIKE_STACK_COOLDOWN = 45;

    /**
     * Entries are created lazily by tick and removed by reset, which also runs whenever canRun
     * fails, so an infuser that cannot run does not keep an entry past that tick.
     */
    private final Map<GlobalPos, StrikeState> states = new HashMap<>();

    private StrikingInfuserJob() {
    }

    @Override
    public boolean canRun(InfuserBlockEntity infuser) {
        // hasOccupant is checked first, so the occupant's job is only read when there is an
        // occupant; the filter may be any of the three anvil damage states.
        return infuser.hasOccupant() && hasAnvilFilter(infuser) && hasFightingOccupant(infuser);
    }

    @Override
    public void reset(InfuserBlockEntity infuser) {
        // Client-side calls do nothing because strike states are only kept on the server.
        if (infuser == null || infuser.getLevel() == null || infuser.getLevel().isClientSide()) {
            return;
        }

        GlobalPos pos = GlobalPos.of(infuser.getLevel().dimension(), infuser.getBlockPos().immutable());
        // Removing the entry also drops the rotation position, so the next run starts again from
        // NORTH.
        StrikeState state = states.remove(pos);

        if (state != null) {
            // Releases any belt stack still locked by this infuser before its state is discarded.
            releaseBeltTarget(state);
        }
    }

    @Override
    public void tick(InfuserBlockEntity infuser) {
        if (infuser.getLevel() == null || infuser.getLevel().isClientSide()) {
            return;
        }

        GlobalPos pos = GlobalPos.of(infuser.getLevel().dimension(), infuser.getBlockPos().immutable());
        // The entry is created before the canRun check; when that check fails, reset removes it
        // again on the same tick.
        StrikeState state = states.computeIfAbsent(pos, ignored -> new StrikeState());

        if (!canRun(infuser)) {
            reset(infuser);
            return;
        }

        // Order matters: a cooldown blocks both strikes and target search, and a running strike
        // finishes before a new target is chosen.
        if (state.cooldown > 0) {
            tickCooldown(infuser, state);
            return;
        }

        if (state.strikeTicks > 0) {
            tickActiveStrike(infuser, state);
            return;
        }

        // This advances the rotation even if the fatigue check below then stops the strike, so the
        // next attempt starts at the following side.
        StrikeTarget target = findNextValidStrikeTarget(infuser, state);

        if (target == null) {
            return;
        }

        CompoundTag occupantTag = infuser.getOccupantTag();
        if (occupantTag == null) {
            return;
        }

        // The occupant must pass the fatigue check before a strike starts; it is checked again at
        // impact.
        if (!PokemonFatigueHelper.canWorkThisTick(occupantTag, infuser.getLevel(), infuser.getBlockPos())) {
            return;
        }

        beginStrike(infuser, state, target);
    }

    /**
     * Counts down the pause between strikes. While no belt stack is locked it searches for a
     * target each tick and, if the one found is a belt, locks it early so the stack is held before
     * the next strike; a depot found here only moves the rotation on. Once a lock exists the hold
     * is renewed each tick, and at zero a belt strike starts directly, with no new target search
     * and no fatigue check at start.
     */
    private void tickCooldown(InfuserBlockEntity infuser, StrikeState state) {
        if (!canRun(infuser)) {
            reset(infuser);
            return;
        }

        if (state.lockedBeltTarget == null) {
            StrikeTarget cooldownTarget = findNextValidStrikeTarget(infuser, state);

            if (cooldownTarget != null && isBeltTarget(infuser, cooldownTarget.pos())) {
                state.activeDirection = cooldownTarget.direction();
                state.activeTargetPos = cooldownTarget.pos();
                state.lastTargetWasBelt = true;
                state.keepHeldForNextStrike = false;
                state.impactTick = BELT_STRIKE_IMPACT_TICK;

                lockBeltTarget(infuser, state);
            }
        } else {
            if (!canContinueHeldBeltStrike(infuser, state)) {
                // The hold ends, but the rest of the cooldown still runs.
                int remainingCooldown = state.cooldown;
                clearStrikeState(state, true);
                state.cooldown = remainingCooldown;
                return;
            }

            keepLockedBeltTarget(state);
        }

        state.cooldown--;

        // Only a locked belt target starts a strike from here; without one the cooldown simply
        // ends and tick searches normally on the next call.
        if (state.cooldown <= 0 && state.lockedBeltTarget != null) {
            startHeldBeltStrikeCycle(infuser, state);
        }
    }

    /**
     * Advances a running strike by one tick. A held belt stack that can no longer be pressed ends
     * the strike at once with no cooldown. After the last tick, a belt stack with a remainder
     * stays held and gets the stack cooldown, after which tickCooldown restarts the strike;
     * otherwise the hold is released and the normal cooldown applies.
     */
    private void tickActiveStrike(InfuserBlockEntity infuser, StrikeState state) {
        if (!canRun(infuser)) {
            reset(infuser);
            return;
        }

        if (state.lastTargetWasBelt && state.lockedBeltTarget != null && !canContinueHeldBeltStrike(infuser, state)) {
            clearStrikeState(state, true);
            return;
        }

        keepLockedBeltTarget(state);

        state.strikeTicks--;

        // If the impact fails, clearStrikeState sets strikeTicks to 0, so the code below still
        // finishes the strike; lastTargetWasBelt is false by then, so a failed impact costs
        // STRIKE_COOLDOWN.
        if (state.strikeTicks == state.impactTick) {
            performStrikeImpact(infuser, state);
        }

        if (state.strikeTicks > 0) {
            return;
        }

        // keepHeldForNextStrike is set by tryStrikeBelt when the replacement reports a remainder.
        if (state.lastTargetWasBelt && state.keepHeldForNextStrike && canContinueHeldBeltStrike(infuser, state)) {
            state.keepHeldForNextStrike = false;
            state.cooldown = BELT_STRIKE_STACK_COOLDOWN;

            keepLockedBeltTarget(state);
            return;
        }

        // Also reached after a depot strike, where no belt is locked and the release does nothing.
        releaseBeltTarget(state);

        state.activeDirection = null;
        state.activeTargetPos = null;
        state.cooldown = state.lastTargetWasBelt ? BELT_STRIKE_COOLDOWN : STRIKE_COOLDOWN;
        state.lastTargetWasBelt = false;
        state.keepHeldForNextStrike = false;
        state.impactTick = STRIKE_IMPACT_TICK;
    }

    /**
     * Restarts a strike on the belt stack held through the cooldown, reusing the target position
     * and direction kept from the previous strike or the early lock.
     */
    private void startHeldBeltStrikeCycle(InfuserBlockEntity infuser, StrikeState state) {
        state.strikeTicks = BELT_STRIKE_DURATION;
        state.impactTick = BELT_STRIKE_IMPACT_TICK;
        state.lastTargetWasBelt = true;
        state.keepHeldForNextStrike = false;
        state.cooldown = 0;

        keepLockedBeltTarget(state);

        infuser.triggerStrikeAnimation();
    }

    /**
     * Records the target, picks belt or depot timing, then tries to lock a belt stack. A belt
     * target that cannot be locked is dropped without animation or cooldown, so a new search runs
     * on the next tick, starting past this side because the rotation already moved on.
     */
    private void beginStrike(InfuserBlockEntity infuser, StrikeState state, StrikeTarget target) {
        state.activeDirection = target.direction();
        state.activeTargetPos = target.pos();
        state.lastTargetWasBelt = isBeltTarget(infuser, target.pos());
        state.keepHeldForNextStrike = false;
        state.strikeTicks = state.lastTargetWasBelt ? BELT_STRIKE_DURATION : STRIKE_DURATION;
        state.impactTick = state.lastTargetWasBelt ? BELT_STRIKE_IMPACT_TICK : STRIKE_IMPACT_TICK;

        lockBeltTarget(infuser, state);

        if (state.lastTargetWasBelt && state.lockedBeltTarget == null) {
            clearStrikeState(state, false);
            return;
        }

        infuser.triggerStrikeAnimation();
    }

    @Nullable
    private StrikeTarget findNextValidStrikeTarget(InfuserBlockEntity infuser, StrikeState state) {
        if (infuser.getLevel() == null) {
            return null;
        }

        for (int offset = 0; offset < STRIKE_DIRECTIONS.length; offset++) {
            int index = (state.nextSideIndex + offset) % STRIKE_DIRECTIONS.length;
            Direction direction = STRIKE_DIRECTIONS[index];
            BlockPos targetPos = infuser.getBlockPos().relative(direction);

            if (!isValidTarget(infuser, targetPos)) {
                continue;
            }

            state.nextSideIndex = (index + 1) % STRIKE_DIRECTIONS.length;

            return new StrikeTarget(direction, targetPos.immutable());
        }

        return null;
    }

    private boolean isValidTarget(InfuserBlockEntity infuser, BlockPos targetPos) {
        // A depot is checked before a belt, the same order used at impact.
        return isValidDepotTarget(infuser, targetPos) || isValidBeltTarget(infuser, targetPos);
    }

    private boolean isValidDepotTarget(InfuserBlockEntity infuser, BlockPos targetPos) {
        if (infuser.getLevel() == null) {
            return false;
        }

        BlockEntity blockEntity = infuser.getLevel().getBlockEntity(targetPos);

        if (blockEntity instanceof DepotBlockEntity depot) {
            ItemStack held = depot.getHeldItem();
            return !held.isEmpty() && hasPressingRecipe(infuser, held);
        }

        return false;
    }

    private boolean isValidBeltTarget(InfuserBlockEntity infuser, BlockPos targetPos) {
        if (infuser.getLevel() == null) {
            return false;
        }

        // The recipe predicate is passed to the helper, and the returned stack is tested again
        // here.
        SideBeltProcessingHelper.SideBeltTarget target = SideBeltProcessingHelper.getTarget(
                infuser.getLevel(),
                targetPos,
                stack -> hasPressingRecipe(infuser, stack)
        );

        return target != null
                && !target.transported.stack.isEmpty()
                && hasPressingRecipe(infuser, target.transported.stack);
    }

    /**
     * Same test as isValidBeltTarget but accepts a null position; used to decide whether a chosen
     * target gets belt timing and locking.
     */
    private boolean isBeltTarget(InfuserBlockEntity infuser, @Nullable BlockPos pos) {
        if (infuser.getLevel() == null || pos == null) {
            return false;
        }

        SideBeltProcessingHelper.SideBeltTarget target = SideBeltProcessingHelper.getTarget(
                infuser.getLevel(),
                pos,
                stack -> hasPressingRecipe(infuser, stack)
        );

        return target != null
                && !target.transported.stack.isEmpty()
                && hasPressingRecipe(infuser, target.transported.stack);
    }

    /**
     * Runs on the impact tick. A missing level, target or occupant, a failed fatigue check or a
     * strike that converts nothing clears the strike and releases the belt hold; only a real
     * conversion plays the sound and counts as work.
     */
    private void performStrikeImpact(InfuserBlockEntity infuser, StrikeState state) {
        if (infuser.getLevel() == null || state.activeTargetPos == null) {
            clearStrikeState(state, true);
            return;
        }

        CompoundTag occupantTag = infuser.getOccupantTag();
        if (occupantTag == null) {
            clearStrikeState(state, true);
            return;
        }

        // Rechecked here so a held-belt strike, which starts without this check, is still gated by
        // fatigue.
        if (!PokemonFatigueHelper.canWorkThisTick(occupantTag, infuser.getLevel(), infuser.getBlockPos())) {
            clearStrikeState(state, true);
            return;
        }

        // The belt path runs only when the depot path returns false.
        boolean worked = tryStrikeDepot(infuser, state) || tryStrikeBelt(infuser, state);

        if (!worked) {
            clearStrikeState(state, true);
            return;
        }

        // With a null player the sound is sent to all nearby players.
        infuser.getLevel().playSound(
                null,
                infuser.getBlockPos(),
                SoundEvents.ANVIL_LAND,
                SoundSource.BLOCKS,
                0.45F,
                1.35F
        );

        PokemonFatigueHelper.recordSuccessfulWork(occupantTag);

        // Friendship drops by 1 only when the overwork call returns true and the level is a server
        // level.
        if (PokemonFatigueHelper.recordOverworkedWork(occupantTag) && infuser.getLevel() instanceof ServerLevel serverLevel) {
            CobblemonFriendshipHelper.reduceFriendship(serverLevel, occupantTag, 1);
        }

        // Writes the occupant tag back to the infuser after the fatigue and friendship calls.
        infuser.setOccupantTag(occupantTag);
    }

    /**
     * Presses one item from a depot. Example: a depot holding 3 items keeps 2 and the result is
     * dropped as an item entity centred on top of the depot block; a depot holding 1 item is given
     * the result in its place. The depot is then marked changed and a block update is sent so
     * clients see the new item.
     */
    private boolean tryStrikeDepot(InfuserBlockEntity infuser, StrikeState state) {
        if (infuser.getLevel() == null || state.activeTargetPos == null) {
            return false;
        }

        BlockEntity blockEntity = infuser.getLevel().getBlockEntity(state.activeTargetPos);

        if (!(blockEntity instanceof DepotBlockEntity depot)) {
            return false;
        }

        ItemStack input = depot.getHeldItem();

        if (input.isEmpty() || !hasPressingRecipe(infuser, input)) {
            return false;
        }

        ItemStack result = getPressingResult(infuser, input);

        if (result.isEmpty()) {
            return false;
        }

        // Works on a copy, and the shrunk copy is stored back through setHeldItem.
        ItemStack remaining = input.copy();
        remaining.shrink(1);

        if (remaining.isEmpty()) {
            depot.setHeldItem(result.copy());
        } else {
            depot.setHeldItem(remaining);

            Containers.dropItemStack(
                    infuser.getLevel(),
                    state.activeTargetPos.getX() + 0.5D,
                    state.activeTargetPos.getY() + 1.0D,
                    state.activeTargetPos.getZ() + 0.5D,
                    result.copy()
            );
        }

        depot.setChanged();
        depot.notifyUpdate();

        BlockState depotState = infuser.getLevel().getBlockState(state.activeTargetPos);
        infuser.getLevel().sendBlockUpdated(state.activeTargetPos, depotState, depotState, Block.UPDATE_ALL);

        return true;
    }

    /**
     * Presses one item of a belt stack, using the locked target if there is one and otherwise
     * looking it up at the active position. A stack that has lost its recipe or result is released
     * here; a failed replaceOne returns false without a release, leaving that to the caller's
     * clearStrikeState.
     */
    private boolean tryStrikeBelt(InfuserBlockEntity infuser, StrikeState state) {
        if (infuser.getLevel() == null || state.activeTargetPos == null) {
            return false;
        }

        SideBeltProcessingHelper.SideBeltTarget target = state.lockedBeltTarget;

        if (target == null) {
            target = SideBeltProcessingHelper.getTarget(
                    infuser.getLevel(),
                    state.activeTargetPos,
                    stack -> hasPressingRecipe(infuser, stack)
            );
        }

        if (target == null || target.transported.stack.isEmpty()) {
            return false;
        }

        if (!hasPressingRecipe(infuser, target.transported.stack)) {
            SideBeltProcessingHelper.release(target);
            return false;
        }

        ItemStack result = getPressingResult(infuser, target.transported.stack);

        if (result.isEmpty()) {
            SideBeltProcessingHelper.release(target);
            return false;
        }

        SideBeltProcessingHelper.ReplacementResult replacement = SideBeltProcessingHelper.replaceOne(target, result);

        if (!replacement.success()) {
            return false;
        }

        // A remainder keeps the stack locked and held for the stack cooldown and another strike;
        // without one the lock field is cleared.
        state.keepHeldForNextStrike = replacement.hasRemainder();

        if (replacement.hasRemainder()) {
            state.lockedBeltTarget = target;
            SideBeltProcessingHelper.hold(target);
        } else {
            state.lockedBeltTarget = null;
        }

        BlockState beltState = infuser.getLevel().getBlockState(state.activeTargetPos);

        infuser.getLevel().sendBlockUpdated(
                state.activeTargetPos,
                beltState,
                beltState,
                Block.UPDATE_ALL
        );

        return true;
    }

    /**
     * Looks up a pressable belt stack at the active position and holds it; when none is found
     * lockedBeltTarget is left as it was, which beginStrike treats as a failed belt start.
     */
    private void lockBeltTarget(InfuserBlockEntity infuser, StrikeState state) {
        if (infuser.getLevel() == null || state.activeTargetPos == null) {
            return;
        }

        SideBeltProcessingHelper.SideBeltTarget target = SideBeltProcessingHelper.getTarget(
                infuser.getLevel(),
                state.activeTargetPos,
                stack -> hasPressingRecipe(infuser, stack)
        );

        if (target == null || target.transported.stack.isEmpty()) {
            return;
        }

        if (!hasPressingRecipe(infuser, target.transported.stack)) {
            return;
        }

        state.lockedBeltTarget = target;
        SideBeltProcessingHelper.hold(target);
    }

    /**
     * Called on every tick of a strike and of a held cooldown to renew the hold.
     */
    private void keepLockedBeltTarget(StrikeState state) {
        if (state.lockedBeltTarget != null) {
            SideBeltProcessingHelper.hold(state.lockedBeltTarget);
        }
    }

    /**
     * Clearing the field after the release means each lock is released only once.
     */
    private void releaseBeltTarget(StrikeState state) {
        if (state.lockedBeltTarget == null) {
            return;
        }

        SideBeltProcessingHelper.release(state.lockedBeltTarget);
        state.lockedBeltTarget = null;
    }

    /**
     * Cooldown is also zeroed, so a cleared state may start a new strike on the next tick unless
     * the caller sets a cooldown afterwards.
     */
    private void clearStrikeState(StrikeState state, boolean releaseBelt) {
        // The only caller passing false is beginStrike, when no lock was taken.
        if (releaseBelt) {
            releaseBeltTarget(state);
        }

        state.strikeTicks = 0;
        state.cooldown = 0;
        state.activeDirection = null;
        state.activeTargetPos = null;
        state.lastTargetWasBelt = false;
        state.keepHeldForNextStrike = false;
        state.impactTick = STRIKE_IMPACT_TICK;
    }

    /**
     * Also re-runs canRun, so losing the occupant, the anvil filter or the job ends a held belt
     * strike.
     */
    private boolean canContinueHeldBeltStrike(InfuserBlockEntity infuser, StrikeState state) {
        return canRun(infuser)
                && state.lockedBeltTarget != null
                && !state.lockedBeltTarget.transported.stack.isEmpty()
                && hasPressingRecipe(infuser, state.lockedBeltTarget.transported.stack);
    }

    /**
     * Recipe lookups go through InfuserPressingRecipeCache using the infuser's level.
     */
    private boolean hasPressingRecipe(InfuserBlockEntity infuser, ItemStack input) {
        return InfuserPressingRecipeCache.hasPressingRecipe(infuser.getLevel(), input);
    }

    private ItemStack getPressingResult(InfuserBlockEntity infuser, ItemStack input) {
        return InfuserPressingRecipeCache.getPressingResult(infuser.getLevel(), input);
    }

    private boolean hasAnvilFilter(InfuserBlockEntity infuser) {
        ItemStack filter = infuser.getJobFilter();

        return filter.is(Items.ANVIL)
                || filter.is(Items.CHIPPED_ANVIL)
                || filter.is(Items.DAMAGED_ANVIL);
    }

    private boolean hasFightingOccupant(InfuserBlockEntity infuser) {
        return InfuserTypeJobHelper.getAnvilJob(infuser.getOccupantTag())
                == InfuserTypeJobHelper.AnvilJobType.STRIKING;
    }

    /**
     * The side a strike goes to and the neighbouring block position on that side.
     */
    private record StrikeTarget(Direction direction, BlockPos pos) {
    }

    /**
     * Mutable per-infuser progress; strikeTicks and cooldown are tick counters, and tick checks
     * cooldown first, so only one of them drives a given tick.
     */
    private static class StrikeState {
        int strikeTicks = 0;
        int cooldown = 0;
        /**
         * Index into STRIKE_DIRECTIONS of the side tried first in the next search.
         */
        int nextSideIndex = 0;
        int impactTick = STRIKE_IMPACT_TICK;

        boolean lastTargetWasBelt = false;
        boolean keepHeldForNextStrike = false;

        @Nullable
        Direction activeDirection = null;

        @Nullable
        BlockPos activeTargetPos = null;

        /**
         * Belt stack held by this infuser, kept through a strike and, when a remainder is left,
         * through the following cooldown.
         */
        @Nullable
        SideBeltProcessingHelper.SideBeltTarget lockedBeltTarget = null;
    }
}
