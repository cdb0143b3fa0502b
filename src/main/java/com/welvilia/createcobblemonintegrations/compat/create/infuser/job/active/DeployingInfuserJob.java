/*
 * Turns one item on a side depot or side belt into its deploying or item-application result, using
 * the infuser's deployer buffer item, for infusers whose occupant maps to DEPLOYING and whose
 * filter is an anvil. One shared instance keeps each infuser's DeployState in a map keyed by
 * dimension and position. Each tick handles cooldown first, then the active deploy countdown, then
 * a search for a new target. Only the impact tick changes items, uses one buffer item and records
 * fatigue. A belt item is held through SideBeltProcessingHelper while a deploy or a follow-up
 * cycle on the same stack is pending, and released when that ends or on reset.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser.job.active;

import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.compat.cobblemon.CobblemonFriendshipHelper;
import com.welvilia.createcobblemonintegrations.compat.cobblemon.fatigue.PokemonFatigueHelper;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.SideBeltProcessingHelper;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.job.InfuserJob;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.job.InfuserTypeJobHelper;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.recipe.InfuserDeployingRecipeCache;
import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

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
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.wrapper.RecipeWrapper;

import org.jetbrains.annotations.Nullable;

public class DeployingInfuserJob implements InfuserJob {

    /**
     * One shared instance serves every infuser; per-infuser progress lives in states, keyed by
     * dimension and block position, and an entry is removed only in reset.
     */
    public static final DeployingInfuserJob INSTANCE = new DeployingInfuserJob();

    /**
     * Only the four horizontal neighbours are scanned, in this order; nextSideIndex in DeployState
     * indexes this array.
     */
    private static final Direction[] DEPLOY_DIRECTIONS = new Direction[] {
            Direction.NORTH,
            Direction.EAST,
            Direction.SOUTH,
            Direction.WEST
    };

    /**
     * A deploy starts with deployTicks at this value, and impact fires when a decrement brings it
     * to the impact tick: 8 counts down to 1 on the seventh active tick, and the eighth reaches 0
     * and ends the deploy.
     */
    private static final int DEPLOY_DURATION = 8;
    private static final int DEPLOY_IMPACT_TICK = 1;

    /**
     * Belt deploys use the same timing as depot deploys; impactTick in DeployState holds whichever
     * applies.
     */
    private static final int BELT_DEPLOY_DURATION = 8;
    private static final int BELT_DEPLOY_IMPACT_TICK = 1;

    /**
     * Counted in calls to tickCooldown, one per tick, so 45 means 45 ticks before the next search;
     * which constant applies depends on whether the finished deploy hit a belt.
     */
    private static final int DEPLOY_COOLDOWN = 45; /* Depot targets */
    private static final int BELT_DEPLOY_COOLDOWN = 45;/* Belt targets */

    /**
     * Wait between two cycles on one held belt stack that still has items left after a
     * replacement.
     */
    private static final int BELT_DEPLOY_STACK_COOLDOWN = 45;

    /**
     * Entries appear on an infuser's first tick and are dropped only by reset; tick and reset both
     * return on the client, so only server-side state lands here.
     */
    private final Map<GlobalPos, DeployState> states = new HashMap<>();

    private DeployingInfuserJob() {
    }

    @Override
    public boolean canRun(InfuserBlockEntity infuser) {
        // The primary type wins when it maps to a job: Fighting/Normal gives STRIKING and
        // Rock/Normal gives CRUSHING, so both fail here.
        return infuser.hasOccupant()
                && hasDeployerFilter(infuser)
                && hasNormalOccupant(infuser)
                && infuser.hasDeployerBuffer();
    }

    /**
     * Forgets this infuser's state and releases its locked belt target, if any; the manager calls
     * it on every tick this job is not chosen, so a missing entry must be handled.
     */
    @Override
    public void reset(InfuserBlockEntity infuser) {
        if (infuser == null || infuser.getLevel() == null || infuser.getLevel().isClientSide()) {
            return;
        }

        // Built exactly as in tick so both reach the same entry; immutable() keeps the key from
        // changing after insertion.
        GlobalPos key = GlobalPos.of(infuser.getLevel().dimension(), infuser.getBlockPos().immutable());
        DeployState state = this.states.remove(key);

        if (state != null) {
            releaseBeltTarget(state);
        }
    }

    @Override
    public void tick(InfuserBlockEntity infuser) {
        if (infuser.getLevel() == null || infuser.getLevel().isClientSide()) {
            return;
        }

        // The entry is created before the run check, and if canRun fails just below, reset removes
        // it again.
        DeployState state = this.states.computeIfAbsent(
                GlobalPos.of(infuser.getLevel().dimension(), infuser.getBlockPos().immutable()), ignored -> new DeployState());

        if (!canRun(infuser)) {
            reset(infuser);
            return;
        }

        /*
         * - Cooldown between deploys
         * - Next held belt deploy cycle after cooldown
         */
        if (state.cooldown > 0) {
            // While cooling down nothing new starts, except that tickCooldown may pre-lock a belt
            // target.
            tickCooldown(infuser, state);
            return;
        }

        /*
         * - Active deploy progress
         */

        if (state.deployTicks > 0) {
            tickActiveDeploy(infuser, state);
            return;
        }

        // A successful search advances nextSideIndex even if the fatigue check below then blocks
        // the start.
        DeployTarget target = findNextValidDeployTarget(infuser, state);

        if (target == null) {
            return;
        }

        CompoundTag occupant = infuser.getOccupantTag();

        if (occupant == null) {
            return;
        }

        // A tired occupant blocks only the start; the state stays idle and the search repeats next
        // tick.
        if (!PokemonFatigueHelper.canWorkThisTick(occupant, infuser.getLevel(), infuser.getBlockPos())) {
            return;
        }

        beginDeploy(infuser, state, target);
    }

    /**
     * Runs one cooldown tick. With no lock, it may pick and hold a belt target for the coming
     * cycle. With a lock, it keeps holding it while the item still qualifies. When the count
     * reaches 0 with a lock set, the next deploy starts at once through startHeldBeltDeployCycle
     * instead of a new search.
     */
    private void tickCooldown(InfuserBlockEntity infuser, DeployState state) {
        if (!canRun(infuser)) {
            reset(infuser);
            return;
        }

        if (state.lockedBeltTarget == null) {
            DeployTarget target = findNextValidDeployTarget(infuser, state);

            // Depot targets found here are ignored and only a belt target is locked;
            // activeTargetPos is set first because lockBeltTarget looks the belt up at that
            // position.
            if (target != null && isBeltTarget(infuser, target.pos())) {
                state.activeDirection = target.direction();
                state.activeTargetPos = target.pos();
                state.lastTargetWasBelt = true;
                state.keepHeldForNextDeploy = false;
                state.impactTick = BELT_DEPLOY_IMPACT_TICK;
                lockBeltTarget(infuser, state);
            }
        } else {
            if (!canContinueHeldBeltDeploy(infuser, state)) {
                // The hold ends, but the rest of the cooldown still runs.
                int remainingCooldown = state.cooldown;
                clearDeployState(state, true);
                state.cooldown = remainingCooldown;
                return;
            }

            // The hold is renewed on every cooldown tick while the lock stands.
            keepLockedBeltTarget(state);
        }

        state.cooldown--;

        // Example: cooldown 1 drops to 0 here with a lock set, so deployTicks becomes 8 and the
        // next tick goes to tickActiveDeploy.
        if (state.cooldown <= 0 && state.lockedBeltTarget != null) {
            startHeldBeltDeployCycle(state);
        }
    }

    private void tickActiveDeploy(InfuserBlockEntity infuser, DeployState state) {
        if (!canRun(infuser)) {
            reset(infuser);
            return;
        }

        // A held belt item that no longer qualifies ends the deploy with cooldown 0, so the next
        // tick searches again.
        if (state.lastTargetWasBelt && state.lockedBeltTarget != null && !canContinueHeldBeltDeploy(infuser, state)) {
            clearDeployState(state, true);
            return;
        }

        keepLockedBeltTarget(state);
        state.deployTicks--;

        // Impact fires once, on the tick the countdown equals impactTick. If it fails and clears
        // the state, deployTicks is 0 and lastTargetWasBelt false, so the code below still ends
        // the deploy with the depot cooldown of 45.
        if (state.deployTicks == state.impactTick) {
            performDeployImpact(infuser, state);
        }

        if (state.deployTicks > 0) {
            return;
        }

        // The belt stack still had items after the replacement, so the lock and target stay and
        // the job waits BELT_DEPLOY_STACK_COOLDOWN, after which tickCooldown starts the next cycle
        // on the same stack.
        if (state.lastTargetWasBelt
                && state.keepHeldForNextDeploy
                && canContinueHeldBeltDeploy(infuser, state)
                && infuser.hasDeployerBuffer()) {
            state.keepHeldForNextDeploy = false;
            state.cooldown = BELT_DEPLOY_STACK_COOLDOWN;
            keepLockedBeltTarget(state);
            return;
        }

        releaseBeltTarget(state);

        state.activeDirection = null;
        state.activeTargetPos = null;
        // lastTargetWasBelt must be read here, before the next line clears it.
        state.cooldown = state.lastTargetWasBelt ? BELT_DEPLOY_COOLDOWN : DEPLOY_COOLDOWN;
        state.lastTargetWasBelt = false;
        state.keepHeldForNextDeploy = false;
        state.impactTick = DEPLOY_IMPACT_TICK;
    }

    /**
     * Starts another deploy on the held belt stack, reusing activeTargetPos and activeDirection
     * from the previous one; the fatigue check happens only at impact.
     */
    private void startHeldBeltDeployCycle(DeployState state) {
        state.deployTicks = BELT_DEPLOY_DURATION;
        state.impactTick = BELT_DEPLOY_IMPACT_TICK;
        state.lastTargetWasBelt = true;
        state.keepHeldForNextDeploy = false;
        state.cooldown = 0;

        keepLockedBeltTarget(state);
    }

    /**
     * Sets up a new deploy, classifying the target before locking. If a belt target does not get
     * locked, the state is cleared without a release and with no cooldown, so the next tick
     * searches again.
     */
    private void beginDeploy(InfuserBlockEntity infuser, DeployState state, DeployTarget target) {
        state.activeDirection = target.direction();
        state.activeTargetPos = target.pos();
        state.lastTargetWasBelt = isBeltTarget(infuser, target.pos());
        state.keepHeldForNextDeploy = false;

        state.deployTicks = state.lastTargetWasBelt
                ? BELT_DEPLOY_DURATION
                : DEPLOY_DURATION;

        state.impactTick = state.lastTargetWasBelt
                ? BELT_DEPLOY_IMPACT_TICK
                : DEPLOY_IMPACT_TICK;

        lockBeltTarget(infuser, state);

        if (state.lastTargetWasBelt && state.lockedBeltTarget == null) {
            clearDeployState(state, false);
        }
    }

    @Nullable
    private DeployTarget findNextValidDeployTarget(InfuserBlockEntity infuser, DeployState state) {
        if (infuser.getLevel() == null) {
            return null;
        }

        // Round-robin over the sides, starting after the last used one.
        for (int offset = 0; offset < DEPLOY_DIRECTIONS.length; offset++) {
            // Example: nextSideIndex 3 scans indexes 3, 0, 1, 2 (WEST, NORTH, EAST, SOUTH), and a
            // hit at EAST sets nextSideIndex to 2, so that side is tried last next time.
            int index = (state.nextSideIndex + offset) % DEPLOY_DIRECTIONS.length;
            Direction direction = DEPLOY_DIRECTIONS[index];
            BlockPos targetPos = infuser.getBlockPos().relative(direction);

            if (isValidTarget(infuser, targetPos)) {
                state.nextSideIndex = (index + 1) % DEPLOY_DIRECTIONS.length;
                return new DeployTarget(direction, targetPos.immutable());
            }
        }

        return null;
    }

    private boolean isValidTarget(InfuserBlockEntity infuser, BlockPos targetPos) {
        // The depot check runs first.
        return isValidDepotTarget(infuser, targetPos) || isValidBeltTarget(infuser, targetPos);
    }

    private boolean isValidDepotTarget(InfuserBlockEntity infuser, BlockPos targetPos) {
        if (infuser.getLevel() == null) {
            return false;
        }

        BlockEntity blockEntity = infuser.getLevel().getBlockEntity(targetPos);

        if (blockEntity instanceof DepotBlockEntity depot) {
            ItemStack held = depot.getHeldItem();
            // An empty depot, or an item with no recipe for the current buffer item, is not a
            // target.
            return !held.isEmpty() && hasDeployingRecipe(infuser, held);
        }

        return false;
    }

    private boolean isValidBeltTarget(InfuserBlockEntity infuser, BlockPos targetPos) {
        if (infuser.getLevel() == null) {
            return false;
        }

        SideBeltProcessingHelper.SideBeltTarget target = SideBeltProcessingHelper.getTarget(infuser.getLevel(), targetPos);

        // Like a depot, a belt item needs a non-empty stack and a recipe with the current buffer
        // item.
        return target != null
                && !target.transported.stack.isEmpty()
                && hasDeployingRecipe(infuser, target.transported.stack);
    }

    /**
     * Same test as isValidBeltTarget, but a null position gives false; used to classify a target
     * already chosen.
     */
    private boolean isBeltTarget(InfuserBlockEntity infuser, @Nullable BlockPos pos) {
        if (infuser.getLevel() == null || pos == null) {
            return false;
        }

        SideBeltProcessingHelper.SideBeltTarget target = SideBeltProcessingHelper.getTarget(infuser.getLevel(), pos);

        return target != null
                && !target.transported.stack.isEmpty()
                && hasDeployingRecipe(infuser, target.transported.stack);
    }

    /**
     * Applies one deploy at activeTargetPos. Any failed check clears the state and releases the
     * belt. On success it uses one buffer item, plays a sound, and updates the occupant's fatigue
     * and possibly its friendship.
     */
    private void performDeployImpact(InfuserBlockEntity infuser, DeployState state) {
        if (infuser.getLevel() == null || state.activeTargetPos == null) {
            clearDeployState(state, true);
            return;
        }

        CompoundTag occupant = infuser.getOccupantTag();

        if (occupant == null) {
            clearDeployState(state, true);
            return;
        }

        if (!infuser.hasDeployerBuffer()) {
            clearDeployState(state, true);
            return;
        }

        if (!PokemonFatigueHelper.canWorkThisTick(occupant, infuser.getLevel(), infuser.getBlockPos())) {
            clearDeployState(state, true);
            return;
        }

        // The depot is tried first; the belt attempt runs only when the depot attempt returns
        // false.
        boolean worked = tryDeployDepot(infuser, state) || tryDeployBelt(infuser, state);

        if (!worked) {
            clearDeployState(state, true);
            return;
        }

        // The buffer item is used only after an item was actually replaced.
        infuser.consumeOneDeployerBufferItem();

        infuser.getLevel().playSound(
                null,
                infuser.getBlockPos(),
                SoundEvents.DISPENSER_DISPENSE,
                SoundSource.BLOCKS,
                0.45F,
                1.15F
        );

        PokemonFatigueHelper.recordSuccessfulWork(occupant);

        // Overwork costs one friendship point, and only when the level is a ServerLevel.
        if (PokemonFatigueHelper.recordOverworkedWork(occupant) && infuser.getLevel() instanceof ServerLevel serverLevel) {
            CobblemonFriendshipHelper.reduceFriendship(serverLevel, occupant, 1);
        }

        // Writes the occupant tag, as changed by the fatigue calls, back to the infuser.
        infuser.setOccupantTag(occupant);
    }

    private boolean tryDeployDepot(InfuserBlockEntity infuser, DeployState state) {
        if (infuser.getLevel() == null || state.activeTargetPos == null) {
            return false;
        }

        BlockEntity blockEntity = infuser.getLevel().getBlockEntity(state.activeTargetPos);

        if (!(blockEntity instanceof DepotBlockEntity depot)) {
            return false;
        }

        ItemStack input = depot.getHeldItem();

        if (input.isEmpty() || !hasDeployingRecipe(infuser, input)) {
            return false;
        }

        ItemStack result = getDeployingResult(infuser, input);

        if (result.isEmpty()) {
            return false;
        }

        // Example: a depot holding 3 inputs keeps 2, and the result drops as an item entity above
        // the depot centre; a depot holding 1 gets the result in its place.
        ItemStack remaining = input.copy();
        remaining.shrink(1);

        if (remaining.isEmpty()) {
            // A copy goes onto the depot so it does not share the stack returned by the recipe
            // lookup.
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
        // UPDATE_ALL updates neighbours and sends the change to clients.
        infuser.getLevel().sendBlockUpdated(state.activeTargetPos, depotState, depotState, Block.UPDATE_ALL);

        return true;
    }

    /**
     * Replaces one belt item with the result, using the locked target when there is one and a
     * fresh lookup otherwise.
     */
    private boolean tryDeployBelt(InfuserBlockEntity infuser, DeployState state) {
        if (infuser.getLevel() == null || state.activeTargetPos == null) {
            return false;
        }

        SideBeltProcessingHelper.SideBeltTarget target = state.lockedBeltTarget;

        if (target == null) {
            target = SideBeltProcessingHelper.getTarget(infuser.getLevel(), state.activeTargetPos);
        }

        if (target == null || target.transported.stack.isEmpty()) {
            return false;
        }

        // If the item has lost its recipe or gives no result, the target is released and the
        // attempt fails.
        if (!hasDeployingRecipe(infuser, target.transported.stack)) {
            SideBeltProcessingHelper.release(target);
            return false;
        }

        ItemStack result = getDeployingResult(infuser, target.transported.stack);

        if (result.isEmpty()) {
            SideBeltProcessingHelper.release(target);
            return false;
        }

        // replaceOne swaps one item of the belt stack for the result; hasRemainder tells whether
        // input items are left.
        SideBeltProcessingHelper.ReplacementResult replacement = SideBeltProcessingHelper.replaceOne(target, result);

        if (!replacement.success()) {
            return false;
        }

        // Example: a belt stack of 4 leaves a remainder, so the target stays locked and held and
        // tickActiveDeploy schedules another cycle; a stack of 1 drops the lock.
        state.keepHeldForNextDeploy = replacement.hasRemainder();

        if (replacement.hasRemainder()) {
            state.lockedBeltTarget = target;
            SideBeltProcessingHelper.hold(target);
        } else {
            state.lockedBeltTarget = null;
        }

        BlockState beltState = infuser.getLevel().getBlockState(state.activeTargetPos);
        infuser.getLevel().sendBlockUpdated(state.activeTargetPos, beltState, beltState, Block.UPDATE_ALL);

        return true;
    }

    /**
     * Locks the belt item at activeTargetPos only if it is non-empty and still has a recipe;
     * otherwise lockedBeltTarget keeps its previous value.
     */
    private void lockBeltTarget(InfuserBlockEntity infuser, DeployState state) {
        if (infuser.getLevel() == null || state.activeTargetPos == null) {
            return;
        }

        SideBeltProcessingHelper.SideBeltTarget target = SideBeltProcessingHelper.getTarget(infuser.getLevel(), state.activeTargetPos);

        if (target == null || target.transported.stack.isEmpty()) {
            return;
        }

        if (!hasDeployingRecipe(infuser, target.transported.stack)) {
            return;
        }

        state.lockedBeltTarget = target;
        SideBeltProcessingHelper.hold(target);
    }

    /**
     * Renews the hold on the locked target; does nothing without a lock.
     */
    private void keepLockedBeltTarget(DeployState state) {
        if (state.lockedBeltTarget != null) {
            SideBeltProcessingHelper.hold(state.lockedBeltTarget);
        }
    }

    /**
     * Releases the lock through the helper and clears the field; does nothing when no lock is set.
     */
    private void releaseBeltTarget(DeployState state) {
        if (state.lockedBeltTarget == null) {
            return;
        }

        SideBeltProcessingHelper.release(state.lockedBeltTarget);
        state.lockedBeltTarget = null;
    }

    /**
     * Requires every run condition, plus a non-empty locked stack that still has a recipe with the
     * current buffer item.
     */
    private boolean canContinueHeldBeltDeploy(InfuserBlockEntity infuser, DeployState state) {
        return canRun(infuser)
                && state.lockedBeltTarget != null
                && !state.lockedBeltTarget.transported.stack.isEmpty()
                && hasDeployingRecipe(infuser, state.lockedBeltTarget.transported.stack);
    }

    /**
     * Returns the state to idle with no cooldown. nextSideIndex is kept so the round-robin goes
     * on, and releaseBelt is false only in beginDeploy, where nothing was locked.
     */
    private void clearDeployState(DeployState state, boolean releaseBelt) {
        if (releaseBelt) {
            releaseBeltTarget(state);
        }

        state.deployTicks = 0;
        state.cooldown = 0;
        state.activeDirection = null;
        state.activeTargetPos = null;
        state.lastTargetWasBelt = false;
        state.keepHeldForNextDeploy = false;
        state.impactTick = DEPLOY_IMPACT_TICK;
    }

    /**
     * Both lookups hand resolveDeployingRecipe to InfuserDeployingRecipeCache together with the
     * level, the input and the current buffer item.
     */
    private boolean hasDeployingRecipe(InfuserBlockEntity infuser, ItemStack input) {
        return InfuserDeployingRecipeCache.hasDeployingRecipe(
                infuser.getLevel(),
                input,
                infuser.getDeployerBuffer(),
                this::resolveDeployingRecipe);
    }

    private ItemStack getDeployingResult(InfuserBlockEntity infuser, ItemStack input) {
        return InfuserDeployingRecipeCache.getDeployingResult(
                infuser.getLevel(),
                input,
                infuser.getDeployerBuffer(),
                this::resolveDeployingRecipe);
    }

    /**
     * Computes a result for one input item with one held item, using a two-slot inventory: slot 0
     * holds the input and slot 1 the held item. Create's deploying recipes are tried before
     * item-application recipes, each only if it can be automated, and the result is copied. Any
     * null or empty argument gives an empty stack.
     */
    private ItemStack resolveDeployingRecipe(Level level, ItemStack input, ItemStack heldItem) {
        if (level == null || input == null || input.isEmpty() || heldItem == null || heldItem.isEmpty()) {
            return ItemStack.EMPTY;
        }

        ItemStackHandler recipeInv = new ItemStackHandler(2);
        recipeInv.setStackInSlot(0, input.copyWithCount(1));
        recipeInv.setStackInSlot(1, heldItem.copyWithCount(1));

        RecipeWrapper wrapper = new RecipeWrapper(recipeInv);

        Optional<RecipeHolder<Recipe<RecipeWrapper>>> deployingRecipe =
                AllRecipeTypes.DEPLOYING.find(wrapper, level)
                        .filter(AllRecipeTypes.CAN_BE_AUTOMATED);

        if (deployingRecipe.isPresent()) {
            return deployingRecipe.get().value().getResultItem(level.registryAccess()).copy();
        }

        Optional<RecipeHolder<Recipe<RecipeWrapper>>> applicationRecipe =
                AllRecipeTypes.ITEM_APPLICATION.find(wrapper, level)
                        .filter(AllRecipeTypes.CAN_BE_AUTOMATED);

        if (applicationRecipe.isPresent()) {
            return applicationRecipe.get().value().getResultItem(level.registryAccess()).copy();
        }

        return ItemStack.EMPTY;
    }

    /**
     * Any of the three anvil items counts as the deploying filter.
     */
    private boolean hasDeployerFilter(InfuserBlockEntity infuser) {
        ItemStack filter = infuser.getJobFilter();
        return filter.is(Items.ANVIL)
                || filter.is(Items.CHIPPED_ANVIL)
                || filter.is(Items.DAMAGED_ANVIL);
    }

    /**
     * True when the primary type is normal, or when the primary type maps to no job and the
     * secondary type is normal.
     */
    private boolean hasNormalOccupant(InfuserBlockEntity infuser) {
        return InfuserTypeJobHelper.getAnvilJob(infuser.getOccupantTag()) == InfuserTypeJobHelper.AnvilJobType.DEPLOYING;
    }

    /**
     * Per-infuser progress: deployTicks above 0 means a deploy is counting down, cooldown above 0
     * means waiting, and both at 0 means idle; lockedBeltTarget, when set, is the belt item being
     * held.
     */
    private static class DeployState {
        int deployTicks = 0;
        int cooldown = 0;
        /**
         * Index into DEPLOY_DIRECTIONS where the next search starts, always 0 to 3.
         */
        int nextSideIndex = 0;
        int impactTick = DEPLOY_IMPACT_TICK;

        boolean lastTargetWasBelt = false;
        boolean keepHeldForNextDeploy = false;

        @Nullable
        Direction activeDirection = null;

        @Nullable
        BlockPos activeTargetPos = null;

        @Nullable
        SideBeltProcessingHelper.SideBeltTarget lockedBeltTarget = null;
    }

    /**
     * A chosen side and the neighbouring position it faces.
     */
    private record DeployTarget(Direction direction, BlockPos pos) {
    }
}
