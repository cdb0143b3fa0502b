/*
 * Keeps the state of one infuser block: an occupant stored as a compound tag in the block entity's
 * persistent data, a Create ghost-slot job filter, a one-stack deployer buffer and a strike
 * animation counter. On the server, each tick hands the entity to InfuserJobManager.tick, and the
 * public methods here are how that job code reads and changes the state. The public methods that
 * change state end in sync(), which marks the block for saving and pushes the new data to clients.
 * read, write and getUpdateTag use the same keys, so saves and client packets carry the same
 * occupant, counter and buffer.
 */
package com.welvilia.createcobblemonintegrations.block.entity;

import com.welvilia.createcobblemonintegrations.compat.cobblemon.fatigue.CobblemonFatigueDataHelper;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.InfuserJobFilterSlot;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.job.InfuserJobManager;
import com.welvilia.createcobblemonintegrations.registry.CCIBlockEntities;
import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class InfuserBlockEntity extends SmartBlockEntity {
    // CCI persistent root keys.
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    /**
     * The occupant lives at CCI_ROOT_KEY then INFUSER_OCCUPANT_KEY inside persistent data, so
     * other entries under the root key are kept alongside it.
     */
    private static final String INFUSER_OCCUPANT_KEY = "InfuserOccupant";
    /**
     * When a stored occupant tag lacks this key, setOccupantTag first seeds it from the Pokemon's
     * fatigue data before pushing fatigue back.
     */
    private static final String WORK_TAG = "Work";

    // Serialized keys used for sync and save/load.
    private static final String FOLLOW_PLAYER_KEY = "FollowPlayer";
    private static final String LOCKED_YAW_KEY = "LockedYaw";
    private static final String STRIKE_ANIMATION_ID_KEY = "StrikeAnimationId";
    private static final String DEPLOYER_BUFFER_KEY = "DeployerBuffer";

    /**
     * Assigned only in addBehaviours; getJobFilter treats a null filter as empty.
     */
    protected FilteringBehaviour jobFilter;

    // Bumped on each strike animation trigger and synced to clients.
    private int strikeAnimationId = 0;

    // Create deployer hook buffer: one block can hold up to one full Minecraft stack.
    private ItemStack deployerBuffer = ItemStack.EMPTY;

    public InfuserBlockEntity(BlockPos pos, BlockState state) {
        super(CCIBlockEntities.INFUSER.get(), pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        // Create filtering ghost slot for job selection.
        jobFilter = new FilteringBehaviour(this, new InfuserJobFilterSlot())
                .withCallback($ -> {
                    // Runs whenever the ghost item changes, so the new job is saved and sent to
                    // clients.
                    setChanged();
                    notifyJobStateChanged();
                });
        jobFilter.setLabel(Component.literal("Job"));

        behaviours.add(jobFilter);
    }

    @Override
    public void tick() {
        super.tick();

        // Job logic is server-only; clients only render the synced state.
        if (level == null || level.isClientSide()) {
            return;
        }

        // Server logic runs through the job manager.
        InfuserJobManager.tick(this);
    }

    public void playFeedingEffects(BlockPos feedingPos, ItemStack stack) {
        if (level == null) {
            return;
        }

        // A null player sends the sound to everyone nearby; pitch is 0.9 plus a random value below
        // 0.2, so it falls in [0.9, 1.1).
        level.playSound(
                null,
                feedingPos,
                SoundEvents.GENERIC_EAT,
                SoundSource.BLOCKS,
                0.8F,
                0.9F + (level.random.nextFloat() * 0.2F)
        );

        // Particles are sent only from a server level: 8 item particles centred in the block,
        // spread 0.25 on each axis at speed 0.05, using a count-1 copy of the fed stack.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    new ItemParticleOption(ParticleTypes.ITEM, stack.copyWithCount(1)),
                    feedingPos.getX() + 0.5D,
                    feedingPos.getY() + 0.5D,
                    feedingPos.getZ() + 0.5D,
                    8,
                    0.25D,
                    0.25D,
                    0.25D,
                    0.05D
            );
        }
    }

    public ItemStack getJobFilter() {
        return jobFilter == null ? ItemStack.EMPTY : jobFilter.getFilter();
    }

    public boolean hasJobFilter() {
        return !getJobFilter().isEmpty();
    }

    public ItemStack getDeployerBuffer() {
        // Returns a copy so callers cannot change the stored stack without going through the
        // methods that call sync().
        return deployerBuffer.copy();
    }

    public boolean hasDeployerBuffer() {
        return !deployerBuffer.isEmpty();
    }

    /**
     * An empty buffer accepts any non-empty stack; otherwise the item and components must match
     * and the buffer must be below the item's max stack size.
     */
    public boolean canAcceptDeployerBufferItem(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }
        if (deployerBuffer.isEmpty()) {
            return true;
        }
        if (!ItemStack.isSameItemSameComponents(deployerBuffer, stack)) {
            return false;
        }

        // Example: 10 cobblestone buffered, limit 64, gives true; at 64 it gives false.
        return deployerBuffer.getCount() < getDeployerBufferLimit(stack);
    }

    public int getDeployerBufferSpace(ItemStack stack) {
        if (!canAcceptDeployerBufferItem(stack)) {
            return 0;
        }
        if (deployerBuffer.isEmpty()) {
            return getDeployerBufferLimit(stack);
        }

        // When not empty, space is measured against the buffered stack's own limit, e.g. 64 minus
        // 30 gives 34.
        return Math.max(0, getDeployerBufferLimit(deployerBuffer) - deployerBuffer.getCount());
    }

    /**
     * Returns how many items were taken, which may be fewer than amount; the caller keeps the
     * remainder, and stack itself is not shrunk here.
     */
    public int addToDeployerBuffer(ItemStack stack, int amount) {
        if (stack == null || stack.isEmpty() || amount <= 0) {
            return 0;
        }
        if (!canAcceptDeployerBufferItem(stack)) {
            return 0;
        }

        if (deployerBuffer.isEmpty()) {
            // Example: amount 100 of an item with max stack 64 stores 64 and returns 64; the count
            // of stack is ignored in favour of amount.
            int inserted = Math.min(amount, getDeployerBufferLimit(stack));
            deployerBuffer = stack.copyWithCount(inserted);
            sync();
            return inserted;
        }

        int space = getDeployerBufferLimit(deployerBuffer) - deployerBuffer.getCount();
        int inserted = Math.min(amount, space);
        // Guards against a non-positive space, which leaves the buffer unchanged and skips the
        // sync.
        if (inserted <= 0) {
            return 0;
        }

        deployerBuffer.grow(inserted);
        sync();
        return inserted;
    }

    /**
     * Requires an occupant, a non-empty job filter and a Create pressing recipe for the item;
     * buffer space is not checked here.
     */
    public boolean canProcessStack(ItemStack stack) {
        if (level == null || stack == null || stack.isEmpty()) {
            return false;
        }
        if (!hasOccupant()) {
            return false;
        }
        if (getJobFilter().isEmpty()) {
            return false;
        }

        return hasPressingRecipe(stack);
    }

    private boolean hasPressingRecipe(ItemStack input) {
        if (level == null || input == null || input.isEmpty()) {
            return false;
        }

        // A count-1 copy makes the recipe lookup depend only on the item, not on how many are
        // held.
        SingleRecipeInput recipeInput = new SingleRecipeInput(input.copyWithCount(1));
        return AllRecipeTypes.PRESSING.find(recipeInput, level).isPresent();
    }

    /**
     * Always returns true; an empty or null stack clears the buffer, and anything larger than the
     * item's max stack size is cut down to it.
     */
    public boolean setDeployerBuffer(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            clearDeployerBuffer();
            return true;
        }

        deployerBuffer = stack.copy();

        deployerBuffer.setCount(Math.min(deployerBuffer.getCount(), getDeployerBufferLimit(deployerBuffer)));
        sync();
        return true;
    }

    /**
     * Removes one item and returns false only when the buffer was already empty.
     */
    public boolean consumeOneDeployerBufferItem() {
        if (deployerBuffer.isEmpty()) {
            return false;
        }

        deployerBuffer.shrink(1);
        if (deployerBuffer.isEmpty()) {
            // Swaps the emptied stack for the shared ItemStack.EMPTY constant.
            deployerBuffer = ItemStack.EMPTY;
        }

        sync();
        return true;
    }

    /**
     * Takes the whole buffer out at once and hands the caller a copy of it.
     */
    public ItemStack removeDeployerBufferStack() {
        if (deployerBuffer.isEmpty()) {
            return ItemStack.EMPTY;
        }

        ItemStack removed = deployerBuffer.copy();
        deployerBuffer = ItemStack.EMPTY;
        sync();
        return removed;
    }

    public void clearDeployerBuffer() {
        if (deployerBuffer.isEmpty()) {
            return;
        }

        deployerBuffer = ItemStack.EMPTY;
        sync();
    }

    private int getDeployerBufferLimit(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return 0;
        }

        // Math.max keeps the limit at 1 or more for any non-empty stack.
        return Math.max(1, stack.getMaxStackSize());
    }

    public boolean hasOccupant() {
        return getOccupantTag() != null;
    }

    @Nullable
    public CompoundTag getOccupantTag() {
        // The returned tag is a copy, so edits only take effect after being stored again through
        // setOccupantTag or updateOccupantTag.
        CompoundTag persistentData = getPersistentData();
        if (!persistentData.contains(CCI_ROOT_KEY)) {
            return null;
        }

        CompoundTag cciTag = persistentData.getCompound(CCI_ROOT_KEY);
        if (!cciTag.contains(INFUSER_OCCUPANT_KEY)) {
            return null;
        }

        return cciTag.getCompound(INFUSER_OCCUPANT_KEY).copy();
    }

    public void setOccupantTag(CompoundTag occupantTag) {
        // A null or empty tag is ignored without a sync; clearOccupant is the way to remove the
        // occupant.
        if (occupantTag == null || occupantTag.isEmpty()) {
            return;
        }

        CompoundTag storedOccupantTag = occupantTag.copy();

        // Fatigue is reconciled only on the server, and in this order: seed the wrapper when Work
        // is missing, then write the wrapper's fatigue into the Pokemon data.
        if (level instanceof ServerLevel serverLevel) {
            // If the tag has no "Work" yet, seed the wrapper from the Pokemon data fatigue.
            if (!storedOccupantTag.contains(WORK_TAG)) {
                CobblemonFatigueDataHelper.syncPokemonDataFatigueToWrapper(serverLevel, storedOccupantTag);
            }

            // Always push the wrapper fatigue back into the Pokemon data.
            CobblemonFatigueDataHelper.syncWrapperFatigueToPokemonData(serverLevel, storedOccupantTag);
        }

        CompoundTag persistentData = getPersistentData();

        CompoundTag cciTag;
        if (persistentData.contains(CCI_ROOT_KEY)) {
            cciTag = persistentData.getCompound(CCI_ROOT_KEY);
        } else {
            cciTag = new CompoundTag();
        }

        // The root tag is reused when present, so only the occupant entry is replaced.
        cciTag.put(INFUSER_OCCUPANT_KEY, storedOccupantTag);
        persistentData.put(CCI_ROOT_KEY, cciTag);
        sync();
    }

    /**
     * Reads a copy of the occupant tag, applies the updater and stores it back.
     */
    public boolean updateOccupantTag(Consumer<CompoundTag> updater) {
        // Returns false when there is no occupant, so the follow and yaw setters do nothing until
        // one is set. Each update goes through setOccupantTag, so the fatigue sync runs again on
        // every update.
        if (updater == null) {
            return false;
        }

        CompoundTag occupantTag = getOccupantTag();
        if (occupantTag == null) {
            return false;
        }

        updater.accept(occupantTag);
        setOccupantTag(occupantTag);
        return true;
    }

    public boolean isFollowingPlayer() {
        CompoundTag occupantTag = getOccupantTag();
        // A missing key reads as false.
        return occupantTag != null && occupantTag.getBoolean(FOLLOW_PLAYER_KEY);
    }

    public float getLockedYaw() {
        CompoundTag occupantTag = getOccupantTag();
        // With no occupant or no stored yaw, 0.0F is returned.
        if (occupantTag == null || !occupantTag.contains(LOCKED_YAW_KEY)) {
            return 0.0F;
        }

        return occupantTag.getFloat(LOCKED_YAW_KEY);
    }

    public void setFollowPlayer(boolean followPlayer) {
        updateOccupantTag(occupantTag -> occupantTag.putBoolean(FOLLOW_PLAYER_KEY, followPlayer));
    }

    public void setLockedYaw(float yaw) {
        updateOccupantTag(occupantTag -> occupantTag.putFloat(LOCKED_YAW_KEY, yaw));
    }

    /**
     * Writes both values in one update, so only one store and one sync happen.
     */
    public void setFollowState(boolean followPlayer, float lockedYaw) {
        updateOccupantTag(occupantTag -> {
            occupantTag.putBoolean(FOLLOW_PLAYER_KEY, followPlayer);
            occupantTag.putFloat(LOCKED_YAW_KEY, lockedYaw);
        });
    }

    public int getStrikeAnimationId() {
        return strikeAnimationId;
    }

    public void triggerStrikeAnimation() {
        // Each trigger yields a different saved and synced value. On overflow, Integer.MAX_VALUE
        // plus one wraps to a negative number, which the check below replaces with 1.
        strikeAnimationId++;

        // On overflow, restart at 1 instead of going negative.
        if (strikeAnimationId < 0) {
            strikeAnimationId = 1;
        }

        sync();
    }

    /**
     * The root key is dropped once it holds nothing else. sync() runs even when no occupant was
     * present.
     */
    public void clearOccupant() {
        CompoundTag persistentData = getPersistentData();
        if (persistentData.contains(CCI_ROOT_KEY)) {
            CompoundTag cciTag = persistentData.getCompound(CCI_ROOT_KEY);
            cciTag.remove(INFUSER_OCCUPANT_KEY);
            if (cciTag.isEmpty()) {
                persistentData.remove(CCI_ROOT_KEY);
            } else {
                persistentData.put(CCI_ROOT_KEY, cciTag);
            }
        }
        sync();
    }

    public void notifyJobStateChanged() {
        sync();
    }

    /**
     * setChanged marks the chunk for saving, sendData sends Create's data packet, and
     * sendBlockUpdated with UPDATE_ALL triggers the vanilla update packet from getUpdatePacket.
     */
    private void sync() {
        setChanged();
        sendData();

        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);

        // A tag without the root key clears the local occupant, so a synced removal also clears it
        // on the client.
        if (tag.contains(CCI_ROOT_KEY)) {
            getPersistentData().put(CCI_ROOT_KEY, tag.getCompound(CCI_ROOT_KEY).copy());
        } else {
            getPersistentData().remove(CCI_ROOT_KEY);
        }

        // A missing counter resets to 0, matching a fresh block.
        if (tag.contains(STRIKE_ANIMATION_ID_KEY)) {
            strikeAnimationId = tag.getInt(STRIKE_ANIMATION_ID_KEY);
        } else {
            strikeAnimationId = 0;
        }

        if (tag.contains(DEPLOYER_BUFFER_KEY)) {
            // A stack that cannot be parsed, or that parses with an error, leaves the buffer
            // empty; a parsed stack is clamped to its max stack size.
            try {
                deployerBuffer = ItemStack.parse(registries, tag.getCompound(DEPLOYER_BUFFER_KEY)).orElse(ItemStack.EMPTY);
                if (!deployerBuffer.isEmpty()) {
                    deployerBuffer.setCount(Math.min(deployerBuffer.getCount(), getDeployerBufferLimit(deployerBuffer)));
                }
            } catch (Exception ignored) {
                deployerBuffer = ItemStack.EMPTY;
            }
        } else {
            deployerBuffer = ItemStack.EMPTY;
        }

    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);

        CompoundTag persistentData = getPersistentData();
        // A copy is written, so later edits to persistent data do not change the saved tag.
        if (persistentData.contains(CCI_ROOT_KEY)) {
            tag.put(CCI_ROOT_KEY, persistentData.getCompound(CCI_ROOT_KEY).copy());
        }

        tag.putInt(STRIKE_ANIMATION_ID_KEY, strikeAnimationId);

        // An empty buffer is left out, and read treats a missing key as empty.
        if (!deployerBuffer.isEmpty()) {
            tag.put(DEPLOYER_BUFFER_KEY, deployerBuffer.save(registries));
        }
    }

    @Override
    public net.minecraft.nbt.CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Adds the same occupant, counter and buffer keys as write to the tag sent when clients
        // first load the block.
        net.minecraft.nbt.CompoundTag tag = super.getUpdateTag(registries);

        CompoundTag persistentData = getPersistentData();
        if (persistentData.contains(CCI_ROOT_KEY)) {
            tag.put(CCI_ROOT_KEY, persistentData.getCompound(CCI_ROOT_KEY).copy());
        }

        tag.putInt(STRIKE_ANIMATION_ID_KEY, strikeAnimationId);
        if (!deployerBuffer.isEmpty()) {
            tag.put(DEPLOYER_BUFFER_KEY, deployerBuffer.save(registries));
        }

        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // ClientboundBlockEntityDataPacket.create(this) builds the packet from getUpdateTag, so
        // block updates carry the same data.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
