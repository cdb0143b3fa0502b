/*
 * Holds one burner occupant and converts it to and from NBT. toTag always writes species, wild
 * flag and facing, and writes the other fields only when set. fromTag reads them back with
 * defaults of null, -1, false and NORTH, so an empty Pokemon tag or a slot such as -5 reads back
 * as null and -1. The Pokemon tag is copied on the way in and out, so callers can't change the
 * stored instance. Facing is kept horizontal, with NORTH in place of anything else.
 */
package com.welvilia.createcobblemonintegrations.compat.create.burner;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;

import org.jetbrains.annotations.Nullable;

public class BurnerOccupantData {
    private static final String SPECIES_KEY = "SpeciesName";
    private static final String POKEMON_DATA_KEY = "PokemonData";
    private static final String OWNER_UUID_KEY = "OwnerUuid";
    private static final String POKEMON_UUID_KEY = "PokemonUuid";
    private static final String PARTY_SLOT_KEY = "PartySlot";
    private static final String WAS_WILD_KEY = "WasWild";
    private static final String FACING_KEY = "Facing";

    private final String speciesName;
    @Nullable
    private final CompoundTag pokemonData;
    @Nullable
    private final UUID ownerUuid;
    @Nullable
    private final UUID pokemonUuid;
    /**
     * -1 means no party slot; hasPartySlot and toTag treat any negative value that way.
     */
    private final int partySlot;
    private final boolean wasWild;
    private final Direction facing;

    public BurnerOccupantData(
            String speciesName,
            @Nullable CompoundTag pokemonData,
            @Nullable UUID ownerUuid,
            @Nullable UUID pokemonUuid,
            int partySlot,
            boolean wasWild,
            @Nullable Direction facing
    ) {
        this.speciesName = speciesName;
        this.pokemonData = pokemonData == null ? null : pokemonData.copy();
        this.ownerUuid = ownerUuid;
        this.pokemonUuid = pokemonUuid;
        this.partySlot = partySlot;
        this.wasWild = wasWild;
        // UP, DOWN and null all become NORTH.
        this.facing = isHorizontal(facing) ? facing : Direction.NORTH;
    }

    public String getSpeciesName() {
        return speciesName;
    }

    @Nullable
    public CompoundTag getPokemonData() {
        return pokemonData == null ? null : pokemonData.copy();
    }

    public boolean hasPokemonData() {
        return pokemonData != null && !pokemonData.isEmpty();
    }

    @Nullable
    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    public boolean hasOwnerUuid() {
        return ownerUuid != null;
    }

    @Nullable
    public UUID getPokemonUuid() {
        return pokemonUuid;
    }

    public boolean hasPokemonUuid() {
        return pokemonUuid != null;
    }

    public int getPartySlot() {
        return partySlot;
    }

    public boolean hasPartySlot() {
        return partySlot >= 0;
    }

    public boolean wasWild() {
        return wasWild;
    }

    /**
     * True only for a non-wild occupant with an owner UUID; a non-wild one missing the UUID is
     * neither wild nor owned.
     */
    public boolean isOwnedPokemon() {
        return !wasWild && ownerUuid != null;
    }

    public Direction getFacing() {
        return facing;
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();

        tag.putString(SPECIES_KEY, speciesName);

        if (pokemonData != null && !pokemonData.isEmpty()) {
            tag.put(POKEMON_DATA_KEY, pokemonData.copy());
        }

        if (ownerUuid != null) {
            tag.putUUID(OWNER_UUID_KEY, ownerUuid);
        }

        if (pokemonUuid != null) {
            tag.putUUID(POKEMON_UUID_KEY, pokemonUuid);
        }

        if (partySlot >= 0) {
            tag.putInt(PARTY_SLOT_KEY, partySlot);
        }

        tag.putBoolean(WAS_WILD_KEY, wasWild);
        // Stored by name, for example "east", which fromTag parses with Direction.byName.
        tag.putString(FACING_KEY, facing.getName());

        return tag;
    }

    /**
     * Returns null when the species name is missing or blank, which callers such as
     * BurnerOccupantLookup treat as no occupant. Other missing or malformed fields fall back to
     * defaults instead of failing.
     */
    @Nullable
    public static BurnerOccupantData fromTag(@Nullable CompoundTag tag) {
        if (tag == null || !tag.contains(SPECIES_KEY)) {
            return null;
        }

        String speciesName = tag.getString(SPECIES_KEY);

        if (speciesName.isBlank()) {
            return null;
        }

        CompoundTag pokemonData = null;
        UUID ownerUuid = null;
        UUID pokemonUuid = null;
        int partySlot = -1;
        boolean wasWild = false;
        Direction facing = Direction.NORTH;

        // contains matches the key with any type; getCompound yields an empty compound for a
        // non-compound value, which the constructor keeps but toTag then omits.
        if (tag.contains(POKEMON_DATA_KEY)) {
            pokemonData = tag.getCompound(POKEMON_DATA_KEY).copy();
        }

        if (tag.hasUUID(OWNER_UUID_KEY)) {
            ownerUuid = tag.getUUID(OWNER_UUID_KEY);
        }

        if (tag.hasUUID(POKEMON_UUID_KEY)) {
            pokemonUuid = tag.getUUID(POKEMON_UUID_KEY);
        }

        if (tag.contains(PARTY_SLOT_KEY)) {
            partySlot = tag.getInt(PARTY_SLOT_KEY);
        }

        if (tag.contains(WAS_WILD_KEY)) {
            wasWild = tag.getBoolean(WAS_WILD_KEY);
        }

        // An unknown name gives null and a vertical one fails isHorizontal; both leave NORTH.
        if (tag.contains(FACING_KEY)) {
            Direction parsedFacing = Direction.byName(tag.getString(FACING_KEY));

            if (isHorizontal(parsedFacing)) {
                facing = parsedFacing;
            }
        }

        return new BurnerOccupantData(
                speciesName,
                pokemonData,
                ownerUuid,
                pokemonUuid,
                partySlot,
                wasWild,
                facing
        );
    }

    private static boolean isHorizontal(@Nullable Direction direction) {
        return direction != null && direction.getAxis().isHorizontal();
    }
}
