/*
 * Keeps a captured Pokemon from being lost when a Create blaze burner holding it is broken.
 * Occupant state sits in the block entity's persistent data under CCI_ROOT_KEY, then OCCUPANT_KEY.
 * In an explosion, each occupied burner is taken out of the blast list. It is then either
 * released, leaving an empty burner item, or destroyed with drops. Drops of any occupied burner
 * pass through onBlockDrops, which replaces them with one filled burner item carrying the occupant
 * tag. Both handlers return at once unless burner capture or release is enabled in Config.
 */
package com.welvilia.createcobblemonintegrations.compat.create.burner;

import com.welvilia.createcobblemonintegrations.Config;
import com.welvilia.createcobblemonintegrations.compat.cobblemon.CobblemonPokemonHelper;
import com.simibubi.create.AllBlockEntityTypes;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public class BurnerBlockBreakHandler {
    private static final ResourceLocation BLAZE_BURNER_ID =
            ResourceLocation.fromNamespaceAndPath("create", "blaze_burner");

    private static final ResourceLocation EMPTY_BLAZE_BURNER_ID =
            ResourceLocation.fromNamespaceAndPath("create", "empty_blaze_burner");

    /**
     * Nested path of the occupant compound in persistent data. BurnerCaptureHandler,
     * BurnerOccupantLookup and BurnerPlacementTransfer use the same two keys, so changing them
     * here alone would hide existing occupants.
     */
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String OCCUPANT_KEY = "BurnerOccupant";

    /**
     * Keys inside the occupant compound; they must match the keys BurnerOccupantData writes.
     */
    private static final String POKEMON_DATA_KEY = "PokemonData";
    private static final String OWNER_UUID_KEY = "OwnerUuid";
    private static final String POKEMON_UUID_KEY = "PokemonUuid";
    private static final String WAS_WILD_KEY = "WasWild";

    /**
     * Runs while the affected blocks are still in place, so each position's state and block entity
     * can still be read.
     */
    @SubscribeEvent
    public void onExplosionDetonate(ExplosionEvent.Detonate event) {
        if (!isBurnerSystemEnabled()) {
            return;
        }

        Level levelInstance = event.getLevel();

        // Release needs a ServerLevel, so on any other level the explosion is left untouched.
        if (!(levelInstance instanceof ServerLevel serverLevel)) {
            return;
        }

        // An explicit iterator lets occupied positions be removed from the affected list while it
        // is being walked.
        Iterator<BlockPos> affectedPositions = event.getAffectedBlocks().iterator();

        while (affectedPositions.hasNext()) {
            BlockPos pos = affectedPositions.next();
            BlockState state = levelInstance.getBlockState(pos);
            Block block = state.getBlock();

            ResourceLocation blockKey = BuiltInRegistries.BLOCK.getKey(block);

            // Only the filled burner id is checked; empty burners and other blocks stay in the
            // blast.
            if (!BLAZE_BURNER_ID.equals(blockKey)) {
                continue;
            }

            BlockEntity blockEntity = levelInstance.getBlockEntity(pos);

            if (blockEntity == null) {
                continue;
            }

            // A copy is taken, so the tag still exists after destroyBlock removes the block
            // entity.
            CompoundTag occupantTag = getOccupantTag(blockEntity);

            // Burners with no occupant, or with an empty occupant compound, break in the explosion
            // as usual.
            if (occupantTag == null || occupantTag.isEmpty()) {
                continue;
            }

            // The release runs before the block goes. Only a released occupant leaves an empty
            // burner behind.
            boolean released = handleExplosionDestroyedBurner(
                    serverLevel,
                    pos,
                    occupantTag
            );

            // The occupied burner is taken out of the explosion and breaks here instead
            affectedPositions.remove();

            // If the empty burner item isn't registered, createEmptyBurnerStack gives an empty
            // stack and nothing is popped.
            if (released) {
                Block.popResource(
                        levelInstance,
                        pos,
                        createEmptyBurnerStack()
                );
            }

            // After a release, false skips loot drops, so the empty burner popped above is the
            // only drop. Otherwise the drops go through onBlockDrops, which keeps the occupant in
            // a filled burner. Removing the position keeps the explosion from breaking the block
            // again.
            levelInstance.destroyBlock(pos, !released);
        }
    }

    /**
     * Replaces the drops of an occupied burner with one filled burner item. Like a freshly captured
     * burner, that item carries the occupant tag as custom data (read by the tooltip) and as block
     * entity data.
     */
    @SubscribeEvent
    public void onBlockDrops(BlockDropsEvent event) {
        if (!isBurnerSystemEnabled()) {
            return;
        }

        Level levelInstance = event.getLevel();
        BlockPos pos = event.getPos();

        BlockState state = event.getState();
        Block block = state.getBlock();
        ResourceLocation blockKey = BuiltInRegistries.BLOCK.getKey(block);

        if (!BLAZE_BURNER_ID.equals(blockKey)) {
            return;
        }

        BlockEntity blockEntity = event.getBlockEntity();

        if (blockEntity == null) {
            return;
        }

        CompoundTag occupantTag = getOccupantTag(blockEntity);

        if (occupantTag == null || occupantTag.isEmpty()) {
            return;
        }

        // fromTag only checks that the tag is readable, which needs a non-blank species name. The
        // raw tag, not occupantData, goes into the item, so extra keys such as the owner name
        // written at capture are kept.
        BurnerOccupantData occupantData = BurnerOccupantData.fromTag(occupantTag);

        if (occupantData == null) {
            return;
        }

        Item filledBurnerItem = BuiltInRegistries.ITEM.get(BLAZE_BURNER_ID);

        // The item registry yields air rather than null for an unknown id, so both are checked;
        // either way the normal drops stay.
        if (filledBurnerItem == null || filledBurnerItem == Items.AIR) {
            return;
        }

        // Uses the same root-then-occupant nesting as the block entity's persistent data, which is
        // the layout BurnerPlacementTransfer reads.
        CompoundTag blockEntityTag = new CompoundTag();
        CompoundTag droppedCciTag = new CompoundTag();

        droppedCciTag.put(OCCUPANT_KEY, occupantTag.copy());
        blockEntityTag.put(CCI_ROOT_KEY, droppedCciTag);

        ItemStack filledBurnerStack = new ItemStack(filledBurnerItem);

        // Custom data gets its own copy, the form BurnerPlacementTransfer.getOccupantTagFromStack
        // reads; blockEntityTag itself goes into the block entity data.
        CustomData.set(DataComponents.CUSTOM_DATA, filledBurnerStack, blockEntityTag.copy());

        BlockItem.setBlockEntityData(
                filledBurnerStack,
                AllBlockEntityTypes.HEATER.get(),
                blockEntityTag
        );

        // All other drops are discarded, so an occupied burner yields exactly one filled burner.
        event.getDrops().clear();

        addDrop(
                event,
                levelInstance,
                pos,
                filledBurnerStack
        );
    }

    /**
     * True when either capture or release is on; with both off, neither handler does anything.
     */
    private static boolean isBurnerSystemEnabled() {
        return Config.SYSTEMS.enableBurnerPokemonCapture.get()
                || Config.SYSTEMS.enableBurnerPokemonRelease.get();
    }

    private static ItemStack createEmptyBurnerStack() {
        Item emptyBurnerItem = BuiltInRegistries.ITEM.get(EMPTY_BLAZE_BURNER_ID);

        if (emptyBurnerItem == null || emptyBurnerItem == Items.AIR) {
            return ItemStack.EMPTY;
        }

        return new ItemStack(emptyBurnerItem);
    }

    /**
     * Returns a copy of the occupant compound, or null when either key is missing. An existing but
     * empty compound comes back empty, so callers also check isEmpty.
     */
    private static CompoundTag getOccupantTag(BlockEntity blockEntity) {
        CompoundTag persistentData = blockEntity.getPersistentData();

        if (!persistentData.contains(CCI_ROOT_KEY)) {
            return null;
        }

        CompoundTag cciTag = persistentData.getCompound(CCI_ROOT_KEY);

        if (!cciTag.contains(OCCUPANT_KEY)) {
            return null;
        }

        return cciTag.getCompound(OCCUPANT_KEY).copy();
    }

    /**
     * With release disabled this returns false, so the caller destroys the block with drops and
     * onBlockDrops keeps the occupant in a filled burner.
     */
    private boolean handleExplosionDestroyedBurner(
            ServerLevel serverLevel,
            BlockPos pos,
            CompoundTag occupantTag
    ) {
        if (!Config.SYSTEMS.enableBurnerPokemonRelease.get()) {
            return false;
        }

        return handleExplosionRelease(
                serverLevel,
                pos,
                occupantTag
        );
    }

    /**
     * Any missing or empty field returns false, which leads to a drop-producing destroy instead of
     * a release. Wild occupants go to spawnPokemonFromData at the burner position. Owned ones need
     * OwnerUuid and are turned into a tag by createFaintedPokemonTag before
     * restoreOwnedPokemonToPc, whose boolean becomes the result.
     */
    private boolean handleExplosionRelease(
            ServerLevel serverLevel,
            BlockPos pos,
            CompoundTag occupantTag
    ) {
        if (serverLevel == null || pos == null || occupantTag == null || occupantTag.isEmpty()) {
            return false;
        }

        if (!occupantTag.contains(POKEMON_DATA_KEY)) {
            return false;
        }

        CompoundTag pokemonData = occupantTag.getCompound(POKEMON_DATA_KEY);

        if (pokemonData.isEmpty()) {
            return false;
        }

        // A missing WasWild counts as owned, matching the default in BurnerOccupantData.fromTag.
        boolean wasWild = occupantTag.contains(WAS_WILD_KEY)
                && occupantTag.getBoolean(WAS_WILD_KEY);

        if (wasWild) {
            return CobblemonPokemonHelper.spawnPokemonFromData(
                    serverLevel,
                    pos,
                    pokemonData
            );
        }

        if (!occupantTag.hasUUID(OWNER_UUID_KEY)) {
            return false;
        }

        UUID ownerUuid = occupantTag.getUUID(OWNER_UUID_KEY);
        UUID pokemonUuid = null;

        if (occupantTag.hasUUID(POKEMON_UUID_KEY)) {
            pokemonUuid = occupantTag.getUUID(POKEMON_UUID_KEY);
        }

        CompoundTag faintedPokemonData =
                CobblemonPokemonHelper.createFaintedPokemonTag(
                        serverLevel,
                        pokemonData
                );

        if (faintedPokemonData == null || faintedPokemonData.isEmpty()) {
            return false;
        }

        return CobblemonPokemonHelper.restoreOwnedPokemonToPc(
                serverLevel,
                ownerUuid,
                pokemonUuid,
                faintedPokemonData
        );
    }

    /**
     * Wraps the stack in an item entity at the block centre; pos (10, 64, -3) gives (10.5, 64.5,
     * -2.5). Null arguments or an empty stack add nothing.
     */
    private static void addDrop(
            BlockDropsEvent event,
            Level levelInstance,
            BlockPos pos,
            ItemStack stack
    ) {
        if (event == null || levelInstance == null || pos == null || stack == null || stack.isEmpty()) {
            return;
        }

        double x = pos.getX() + 0.5D;
        double y = pos.getY() + 0.5D;
        double z = pos.getZ() + 0.5D;

        event.getDrops().add(new ItemEntity(levelInstance, x, y, z, stack));
    }
}
