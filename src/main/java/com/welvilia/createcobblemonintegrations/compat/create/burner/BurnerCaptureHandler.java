/*
 * Turns a player's interaction with a Pokemon entity into a filled blaze burner item. tryCapture
 * checks species, liveness and ownership, serializes the Pokemon into a BurnerOccupantData tag,
 * and stores it under CCI_ROOT_KEY then OCCUPANT_KEY. The tag goes in as both custom data and
 * block entity data of a new blaze_burner stack. Only after the stack is built does
 * CobblemonPokemonHelper remove the Pokemon, and only on success does the stack reach the player.
 * Each earlier check returns false before anything in the world or inventory changes.
 */
package com.welvilia.createcobblemonintegrations.compat.create.burner;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.welvilia.createcobblemonintegrations.compat.cobblemon.CobblemonPokemonHelper;
import com.simibubi.create.AllBlockEntityTypes;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

public class BurnerCaptureHandler {
    private static final ResourceLocation FILLED_BURNER_ID =
            ResourceLocation.fromNamespaceAndPath("create", "blaze_burner");

    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String OCCUPANT_KEY = "BurnerOccupant";

    private static final String OWNER_NAME_KEY = "OwnerName";

    /**
     * Wild Pokemon can be taken by any player; owned ones only by their owner, and only while in
     * one of that player's party slots, which is recorded in the tag.
     */
    public static boolean tryCapture(Player player, InteractionHand hand, Entity target) {
        if (!CobblemonPokemonHelper.isPokemonEntity(target)) {
            return false;
        }

        ResourceLocation speciesId = CobblemonPokemonHelper.getSpeciesId(target);

        if (speciesId == null) {
            return false;
        }

        String speciesName = CobblemonPokemonHelper.getSpeciesName(target);

        // A blank display name falls back to the species id string, in the form "namespace:path".
        if (speciesName == null || speciesName.isBlank()) {
            speciesName = speciesId.toString();
        }

        if (!BurnerSpeciesRegistry.isValidOccupant(speciesId)) {
            return false;
        }

        PokemonEntity pokemonEntity = CobblemonPokemonHelper.getPokemonEntity(target);

        if (pokemonEntity == null) {
            return false;
        }

        if (!target.isAlive() || target.isRemoved()) {
            return false;
        }

        CompoundTag pokemonTag = CobblemonPokemonHelper.serializePokemon(pokemonEntity);

        if (pokemonTag == null || pokemonTag.isEmpty()) {
            return false;
        }

        boolean wasWild = CobblemonPokemonHelper.isWildPokemon(pokemonEntity);

        // Wild occupants store no owner and slot -1, which BurnerOccupantData treats as no slot
        // and leaves out of its tag.
        UUID ownerUuid = wasWild
                ? null
                : CobblemonPokemonHelper.getPokemonOwnerUuid(pokemonEntity);

        UUID pokemonUuid = CobblemonPokemonHelper.getPokemonUuid(pokemonEntity);

        int partySlot = wasWild
                ? -1
                : CobblemonPokemonHelper.getPartySlot(player, pokemonEntity);

        if (!wasWild && ownerUuid == null) {
            return false;
        }

        if (!wasWild && ownerUuid != null && !ownerUuid.equals(player.getUUID())) {
            return false;
        }

        if (pokemonUuid == null) {
            return false;
        }

        if (!wasWild && partySlot < 0) {
            return false;
        }

        Item filledBurnerItem = BuiltInRegistries.ITEM.get(FILLED_BURNER_ID);

        if (filledBurnerItem == null || filledBurnerItem == Items.AIR) {
            return false;
        }

        // Facing always starts as NORTH at capture.
        BurnerOccupantData occupantData = new BurnerOccupantData(
                speciesName,
                pokemonTag,
                ownerUuid,
                pokemonUuid,
                partySlot,
                wasWild,
                Direction.NORTH
        );

        CompoundTag occupantTag = occupantData.toTag();

        // The owner's name is added to the raw tag after toTag. BurnerOccupantData has no field
        // for it, so fromTag ignores it, but code that copies the raw tag keeps it.
        if (!wasWild && ownerUuid != null) {
            occupantTag.putString(
                    OWNER_NAME_KEY,
                    player.getGameProfile().getName()
            );
        }

        // Separate copies go to custom data and block entity data, so the two components never
        // share one compound.
        CompoundTag cciTag = new CompoundTag();
        cciTag.put(OCCUPANT_KEY, occupantTag.copy());

        CompoundTag rootTag = new CompoundTag();
        rootTag.put(CCI_ROOT_KEY, cciTag.copy());

        ItemStack filledBurnerStack = new ItemStack(filledBurnerItem);

        CustomData.set(
                DataComponents.CUSTOM_DATA,
                filledBurnerStack,
                rootTag
        );

        CompoundTag blockEntityTag = new CompoundTag();
        blockEntityTag.put(CCI_ROOT_KEY, cciTag.copy());

        BlockItem.setBlockEntityData(
                filledBurnerStack,
                AllBlockEntityTypes.HEATER.get(),
                blockEntityTag
        );

        // Removal comes last so a failed earlier check never takes the Pokemon. If removal fails,
        // the built stack is discarded and the player's items are untouched.
        boolean removedFromSource = CobblemonPokemonHelper.removePokemonForBurnerCapture(
                player,
                pokemonEntity
        );

        if (!removedFromSource) {
            return false;
        }

        ItemStack heldStack = player.getItemInHand(hand);

        // A count of 1 or less, including an empty hand, swaps the held stack for the filled
        // burner. Otherwise one item is taken and the filled burner goes into the inventory, or is
        // dropped at the player when the inventory is full.
        if (heldStack.getCount() <= 1) {
            player.setItemInHand(hand, filledBurnerStack);
        } else {
            heldStack.shrink(1);

            boolean added = player.getInventory().add(filledBurnerStack);

            if (!added) {
                player.drop(filledBurnerStack, false);
            }
        }

        return true;
    }
}
