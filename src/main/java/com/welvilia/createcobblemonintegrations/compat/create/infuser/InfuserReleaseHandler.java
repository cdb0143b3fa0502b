/*
 * Frees an infuser's Pokemon occupant, either through a sneaking wrench use or an explosion, and
 * hands the Pokemon back through the Cobblemon helper. Both paths read the same occupant keys and
 * send the Pokemon by its wild flag and owner: into the world, to the owner's party or PC, or to
 * the PC only. The wrench path removes the block and gives back a depot only after the Pokemon has
 * been restored, or when there is no Pokemon data at all. The explosion path only restores the
 * Pokemon and leaves the block alone.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser;

import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.compat.cobblemon.CobblemonPokemonHelper;
import com.simibubi.create.AllSoundEvents;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Handles wrench-based release of an occupied Infuser.
 * Releasing removes the infuser, returns a Depot item, and restores occupant data through Cobblemon APIs.
 */
public class InfuserReleaseHandler {

    /**
     * Items are matched by registry id, so no Create item class is needed here.
     */
    private static final ResourceLocation WRENCH_ID = ResourceLocation.fromNamespaceAndPath("create", "wrench");
    private static final ResourceLocation DEPOT_ID = ResourceLocation.fromNamespaceAndPath("create", "depot");

    /**
     * These keys name the fields of the occupant compound that the infuser stores.
     */
    private static final String POKEMON_DATA_KEY = "PokemonData";
    private static final String OWNER_UUID_KEY = "OwnerUuid";
    private static final String POKEMON_UUID_KEY = "PokemonUuid";
    private static final String PARTY_SLOT_KEY = "PartySlot";
    private static final String WAS_WILD_KEY = "WasWild";

    /**
     * Acts only on the server, for a main-hand use while crouching with a wrench; any other case
     * returns false and changes nothing.
     */
    public static boolean tryRelease(Player player, Level level, BlockPos pos, InteractionHand hand) {
        if (level.isClientSide()) {
            return false;
        }

        if (!(level instanceof ServerLevel serverLevel)) {
            return false;
        }

        if (hand != InteractionHand.MAIN_HAND) {
            return false;
        }

        if (!player.isCrouching()) {
            return false;
        }

        ItemStack heldStack = player.getItemInHand(hand);
        ResourceLocation heldItemId = BuiltInRegistries.ITEM.getKey(heldStack.getItem());
        if (!WRENCH_ID.equals(heldItemId)) {
            return false;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!(blockEntity instanceof InfuserBlockEntity infuser)) {
            return false;
        }

        // An infuser with no usable Pokemon data is simply removed and gives back its depot.
        CompoundTag occupantTag = infuser.getOccupantTag();
        if (occupantTag == null || occupantTag.isEmpty()) {
            return removeInfuserAndReturnDepot(player, level, pos);
        }

        if (!occupantTag.contains(POKEMON_DATA_KEY)) {
            return removeInfuserAndReturnDepot(player, level, pos);
        }

        CompoundTag pokemonTag = occupantTag.getCompound(POKEMON_DATA_KEY);
        if (pokemonTag.isEmpty()) {
            return removeInfuserAndReturnDepot(player, level, pos);
        }

        // If the wild flag is missing, the occupant is treated as owned.
        boolean wasWild = occupantTag.contains(WAS_WILD_KEY) && occupantTag.getBoolean(WAS_WILD_KEY);
        UUID ownerUuid = null;
        if (occupantTag.hasUUID(OWNER_UUID_KEY)) {
            ownerUuid = occupantTag.getUUID(OWNER_UUID_KEY);
        }
        UUID pokemonUuid = null;
        if (occupantTag.hasUUID(POKEMON_UUID_KEY)) {
            pokemonUuid = occupantTag.getUUID(POKEMON_UUID_KEY);
        }
        // A stored index is used only when the party slot key is present; otherwise the value
        // stays -1.
        int partySlotIndex = -1;
        if (occupantTag.contains(PARTY_SLOT_KEY)) {
            partySlotIndex = occupantTag.getInt(PARTY_SLOT_KEY);
        }

        boolean restored;
        // A wild or ownerless Pokemon is spawned at the block. If the releaser is the owner, it
        // goes back to their party or PC. If someone else releases it, it goes only into the
        // owner's PC.
        if (wasWild || ownerUuid == null) {
            restored = CobblemonPokemonHelper.spawnPokemonFromData(serverLevel, pos, pokemonTag);
        } else {
            boolean ownerIsReleasing = ownerUuid.equals(player.getUUID());
            if (ownerIsReleasing) {
                restored = CobblemonPokemonHelper.restoreOwnedPokemonToPartyOrPc(
                        serverLevel,
                        ownerUuid,
                        partySlotIndex,
                        pokemonUuid,
                        pokemonTag
                );
            } else {
                restored = CobblemonPokemonHelper.restoreOwnedPokemonToPc(
                        serverLevel,
                        ownerUuid,
                        pokemonUuid,
                        pokemonTag
                );
            }
        }

        // If restoring fails, the block and its occupant data stay in place, so the wrench can be
        // used again.
        if (!restored) {
            return false;
        }

        return removeInfuserAndReturnDepot(player, level, pos);
    }

    /**
     * Unlike the wrench path, an owned Pokemon with no stored owner UUID is not spawned here. The
     * call fails instead.
     */
    public static boolean handleExplosionRelease(ServerLevel serverLevel, BlockPos pos, CompoundTag occupantTag) {
        if (serverLevel == null || pos == null || occupantTag == null || occupantTag.isEmpty()) {
            return false;
        }
        if (!occupantTag.contains(POKEMON_DATA_KEY)) {
            return false;
        }

        CompoundTag pokemonTag = occupantTag.getCompound(POKEMON_DATA_KEY);
        if (pokemonTag.isEmpty()) {
            return false;
        }

        boolean wasWild = occupantTag.contains(WAS_WILD_KEY) && occupantTag.getBoolean(WAS_WILD_KEY);
        if (wasWild) {
            return CobblemonPokemonHelper.spawnPokemonFromData(serverLevel, pos, pokemonTag);
        }

        if (!occupantTag.hasUUID(OWNER_UUID_KEY)) {
            return false;
        }

        UUID ownerUuid = occupantTag.getUUID(OWNER_UUID_KEY);
        UUID pokemonUuid = null;
        if (occupantTag.hasUUID(POKEMON_UUID_KEY)) {
            pokemonUuid = occupantTag.getUUID(POKEMON_UUID_KEY);
        }

        // An owned Pokemon freed by an explosion is sent to the owner's PC as a fainted copy,
        // never to the party.
        CompoundTag faintedTag = CobblemonPokemonHelper.createFaintedPokemonTag(serverLevel, pokemonTag);
        if (faintedTag == null || faintedTag.isEmpty()) {
            return false;
        }

        return CobblemonPokemonHelper.restoreOwnedPokemonToPc(serverLevel, ownerUuid, pokemonUuid, faintedTag);
    }

    private static boolean removeInfuserAndReturnDepot(Player player, Level level, BlockPos pos) {
        // The block state is read before removal, so the level event gets the infuser's own state
        // id rather than air.
        BlockState state = level.getBlockState(pos);
        level.levelEvent(2001, pos, Block.getId(state));

        // Passing false as the second argument of removeBlock means no item drop comes from the
        // removal itself; the depot below is the only item given back.
        boolean removed = level.removeBlock(pos, false);
        if (!removed) {
            return false;
        }

        AllSoundEvents.WRENCH_REMOVE.playOnServer(level, pos, 1, 1);

        Item depotItem = BuiltInRegistries.ITEM.get(DEPOT_ID);
        if (depotItem == null || depotItem == Items.AIR) {
            return false;
        }

        ItemStack depotStack = new ItemStack(depotItem);
        // If the inventory cannot take the depot, it is dropped as an item entity at the player.
        if (!player.getInventory().add(depotStack)) {
            player.drop(depotStack, false);
        }

        return true;
    }
}
