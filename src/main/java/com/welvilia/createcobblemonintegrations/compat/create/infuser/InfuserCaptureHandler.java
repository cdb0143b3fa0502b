/*
 * Captures a living Pokemon entity into an infuser item held by the player. tryCapture checks the
 * target, serializes it with CobblemonPokemonHelper, and collects its wild status, owner, UUID,
 * party slot and elemental types. It stores them in an occupant tag under
 * CreateCobblemonIntegrations/InfuserOccupant in the new stack's custom data. Only then does it
 * remove the Pokemon from its source, and it gives the item to the player only after the removal
 * succeeds. Type names are read by reflection and reduced to lowercase strings such as "fire",
 * stored as PrimaryType and SecondaryType for the infuser fan lookup to read.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.welvilia.createcobblemonintegrations.CreateCobblemonIntegrations;
import com.welvilia.createcobblemonintegrations.compat.cobblemon.CobblemonPokemonHelper;
import com.welvilia.createcobblemonintegrations.registry.CCIItems;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class InfuserCaptureHandler {
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String INFUSER_OCCUPANT_KEY = "InfuserOccupant";
    private static final String OWNER_NAME_KEY = "OwnerName";

    /**
     * Returns true only when the Pokemon was removed from its source and the filled item was given
     * to the player. Every failure check runs before the removal, and the held stack is changed
     * only after the removal succeeds.
     */
    public static boolean tryCapture(Player player, InteractionHand hand, Entity target) {
        if (!(target instanceof PokemonEntity pokemonEntity)) {
            return false;
        }

        if (!target.isAlive() || target.isRemoved()) {
            return false;
        }

        String species = CobblemonPokemonHelper.getSpeciesName(target);
        if (species == null || species.isBlank()) {
            CreateCobblemonIntegrations.LOGGER.info("[CCI] Infuser capture failed: missing species");
            return false;
        }

        CompoundTag pokemonTag = CobblemonPokemonHelper.serializePokemon(pokemonEntity);
        if (pokemonTag == null || pokemonTag.isEmpty()) {
            CreateCobblemonIntegrations.LOGGER.info("[CCI] Infuser capture failed: could not serialize {}", species);
            return false;
        }

        // A wild Pokemon has no owner and party slot -1. An owned Pokemon must resolve both an
        // owner UUID and a slot of 0 or more, or the capture stops.
        boolean wasWild = CobblemonPokemonHelper.isWildPokemon(pokemonEntity);
        UUID ownerUuid = wasWild ? null : CobblemonPokemonHelper.getPokemonOwnerUuid(pokemonEntity);
        UUID pokemonUuid = CobblemonPokemonHelper.getPokemonUuid(pokemonEntity);
        int partySlot = wasWild ? -1 : CobblemonPokemonHelper.getPartySlot(player, pokemonEntity);

        if (!wasWild && ownerUuid == null) {
            CreateCobblemonIntegrations.LOGGER.info("[CCI] Infuser capture failed: owned Pokemon had no owner UUID");
            return false;
        }

        if (pokemonUuid == null) {
            CreateCobblemonIntegrations.LOGGER.info("[CCI] Infuser capture failed: Pokemon UUID missing");
            return false;
        }

        if (!wasWild && partySlot < 0) {
            CreateCobblemonIntegrations.LOGGER.info("[CCI] Infuser capture failed: could not resolve party slot");
            return false;
        }

        // Types are optional. A failed lookup gives null, and then the key is simply left out of
        // the tag.
        String primaryType = getPrimaryTypeName(pokemonEntity);
        String secondaryType = getSecondaryTypeName(pokemonEntity);

        CompoundTag occupantTag = new CompoundTag();
        occupantTag.putString("SpeciesName", species);
        occupantTag.put("PokemonData", pokemonTag.copy());
        occupantTag.putBoolean("WasWild", wasWild);

        if (primaryType != null && !primaryType.isBlank()) {
            occupantTag.putString("PrimaryType", primaryType);
        }

        if (secondaryType != null && !secondaryType.isBlank()) {
            occupantTag.putString("SecondaryType", secondaryType);
        }

        if (ownerUuid != null) {
            occupantTag.putUUID("OwnerUuid", ownerUuid);
            // The stored name is the capturing player's, not one looked up from the owner UUID.
            occupantTag.putString(OWNER_NAME_KEY, player.getGameProfile().getName());
        }

        if (pokemonUuid != null) {
            occupantTag.putUUID("PokemonUuid", pokemonUuid);
        }

        // Only owned Pokemon reach this with a slot of 0 or more, so wild occupants have no
        // PartySlot key.
        if (partySlot >= 0) {
            occupantTag.putInt("PartySlot", partySlot);
        }

        CompoundTag cciTag = new CompoundTag();
        cciTag.put(INFUSER_OCCUPANT_KEY, occupantTag);

        CompoundTag rootTag = new CompoundTag();
        rootTag.put(CCI_ROOT_KEY, cciTag);

        ItemStack infuserStack = new ItemStack(CCIItems.INFUSER.get());
        CustomData.set(DataComponents.CUSTOM_DATA, infuserStack, rootTag);

        // This runs after the item has been built, so a failure while building it cannot lose the
        // Pokemon. If the removal fails, the built stack is thrown away and nothing changes for
        // the player.
        boolean removedFromSource = CobblemonPokemonHelper.removePokemonForBurnerCapture(player, pokemonEntity);
        if (!removedFromSource) {
            CreateCobblemonIntegrations.LOGGER.info("[CCI] Infuser capture failed: could not remove {} from source", species);
            return false;
        }

        ItemStack heldStack = player.getItemInHand(hand);
        // Holding one empty infuser replaces it with the filled one. Holding 3 leaves 2 in hand,
        // and the filled item goes to the inventory, or is dropped at the player if the inventory
        // is full.
        if (heldStack.getCount() <= 1) {
            player.setItemInHand(hand, infuserStack);
        } else {
            heldStack.shrink(1);
            boolean added = player.getInventory().add(infuserStack);
            if (!added) {
                player.drop(infuserStack, false);
            }
        }

        CreateCobblemonIntegrations.LOGGER.info(
                "[CCI] Captured {} into infuser item (primaryType={}, secondaryType={}, wild={}, ownerUuid={}, ownerName={}, pokemonUuid={}, partySlot={})",
                species,
                primaryType,
                secondaryType,
                wasWild,
                ownerUuid,
                ownerUuid == null ? null : player.getGameProfile().getName(),
                pokemonUuid,
                partySlot
        );

        return true;
    }

    /**
     * Calls getPrimaryType by reflection on the Pokemon object. Any exception, including a missing
     * method, gives null.
     */
    private static String getPrimaryTypeName(PokemonEntity pokemonEntity) {
        try {
            Object pokemon = pokemonEntity.getPokemon();
            Method method = pokemon.getClass().getMethod("getPrimaryType");
            Object result = method.invoke(pokemon);
            return normalizeTypeObject(result);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Same as getPrimaryTypeName, but calls getSecondaryType. A Pokemon with a single type may
     * give null here.
     */
    private static String getSecondaryTypeName(PokemonEntity pokemonEntity) {
        try {
            Object pokemon = pokemonEntity.getPokemon();
            Method method = pokemon.getClass().getMethod("getSecondaryType");
            Object result = method.invoke(pokemon);
            return normalizeTypeObject(result);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Tries getName, getDisplayName, getId, getIdentifier and then getPath, in that order. The
     * first useful result is cleaned and returned. A bare ResourceLocation falls back to its
     * lowercase path, and anything else gives null.
     */
    private static String normalizeTypeObject(Object typeObject) {
        if (typeObject == null) {
            return null;
        }

        String fromName = tryStringMethod(typeObject, "getName");
        if (isUsefulTypeString(fromName)) {
            return cleanTypeString(fromName);
        }

        String fromDisplayName = tryStringMethod(typeObject, "getDisplayName");
        if (isUsefulTypeString(fromDisplayName)) {
            return cleanTypeString(fromDisplayName);
        }

        String fromId = tryStringMethod(typeObject, "getId");
        if (isUsefulTypeString(fromId)) {
            return cleanTypeString(fromId);
        }

        String fromIdentifier = tryStringMethod(typeObject, "getIdentifier");
        if (isUsefulTypeString(fromIdentifier)) {
            return cleanTypeString(fromIdentifier);
        }

        String fromPath = tryStringMethod(typeObject, "getPath");
        if (isUsefulTypeString(fromPath)) {
            return cleanTypeString(fromPath);
        }

        if (typeObject instanceof ResourceLocation resourceLocation) {
            return resourceLocation.getPath().toLowerCase();
        }

        return null;
    }

    /**
     * A ResourceLocation result is reduced to its path. Other results use toString. Any reflection
     * failure gives null.
     */
    private static String tryStringMethod(Object object, String methodName) {
        try {
            Method method = object.getClass().getMethod(methodName);
            Object result = method.invoke(object);
            if (result == null) {
                return null;
            }

            if (result instanceof ResourceLocation resourceLocation) {
                return resourceLocation.getPath();
            }

            return result.toString();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Rejects blank strings and strings containing "@", which a default Object.toString such as
     * "SomeClass@1a2b" produces.
     */
    private static boolean isUsefulTypeString(String value) {
        if (value == null || value.isBlank()) {
            return false;
        }

        String lower = value.toLowerCase();

        if (lower.contains("@")) {
            return false;
        }

        return true;
    }

    /**
     * "cobblemon:fire" becomes "fire" after the colon. "Type.Fire" becomes "type.fire" and then
     * "fire". "Dark Type" becomes "dark_type". A trailing colon, as in "fire:", is left in place
     * because nothing follows it.
     */
    private static String cleanTypeString(String value) {
        String cleaned = value.trim().toLowerCase();

        int colonIndex = cleaned.indexOf(':');
        if (colonIndex >= 0 && colonIndex + 1 < cleaned.length()) {
            cleaned = cleaned.substring(colonIndex + 1);
        }

        cleaned = cleaned.replace("type.", "");
        cleaned = cleaned.replace("cobblemon.", "");
        cleaned = cleaned.replace("pokemon.", "");
        cleaned = cleaned.replace(" ", "_");

        return cleaned;
    }
}
