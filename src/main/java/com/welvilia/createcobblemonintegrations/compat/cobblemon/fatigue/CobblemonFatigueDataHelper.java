package com.welvilia.createcobblemonintegrations.compat.cobblemon.fatigue;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.welvilia.createcobblemonintegrations.Config;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

/**
 * Copies fatigue data between a seat occupant tag and the Pokémon's Cobblemon persistent data.
 *
 * <p>The occupant tag holds the Pokémon as serialized {@code PokemonData} and the fatigue values
 * in a {@code Work} tag. The fatigue is mirrored under
 * {@code CreateCobblemonIntegrations/Work} in the Pokémon's persistent data.</p>
 */
public class CobblemonFatigueDataHelper {
    /**
     * In persistent data, fatigue sits at CreateCobblemonIntegrations/Work; the occupant tag keeps
     * its own Work at the top level.
     */
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String WORK_TAG = "Work";
    private static final String POKEMON_DATA_KEY = "PokemonData";

    private CobblemonFatigueDataHelper() {}

    /**
     * Copies fatigue from the occupant tag's {@code Work} tag into the Pokémon's
     * Cobblemon persistent data.
     *
     * @param level       the server level for registry access
     * @param occupantTag the seat occupant NBT (contains PokemonData)
     * @return {@code true} if fatigue was copied into Cobblemon persistent data
     */
    public static boolean syncWrapperFatigueToPokemonData(ServerLevel level, CompoundTag occupantTag) {
        // Each sync deserializes a full Pokémon, and all methods here do nothing while fatigue is
        // disabled.
        if (!Config.SYSTEMS.enablePokemonFatigue.get()) return false;
        if (level == null || occupantTag == null || occupantTag.isEmpty()) return false;
        if (!occupantTag.contains(POKEMON_DATA_KEY)) return false;
        // Without a Work tag there is nothing to mirror, and any fatigue already in persistent
        // data is left as is.
        if (!occupantTag.contains(WORK_TAG)) return false;

        CompoundTag pokemonData = occupantTag.getCompound(POKEMON_DATA_KEY);
        // Copied so the persistent data and the occupant tag do not share one mutable compound.
        CompoundTag workTag = occupantTag.getCompound(WORK_TAG).copy();

        try {
            Pokemon pokemon = new Pokemon();
            pokemon.loadFromNBT(level.registryAccess(), pokemonData);

            CompoundTag persistentData = pokemon.getPersistentData();
            // Reusing an existing root keeps any other entries stored under it; only Work is
            // overwritten.
            CompoundTag cciTag = persistentData.contains(CCI_ROOT_KEY)
                    ? persistentData.getCompound(CCI_ROOT_KEY)
                    : new CompoundTag();
            cciTag.put(WORK_TAG, workTag);
            // Needed when the root was newly created; otherwise this re-attaches the same
            // compound.
            persistentData.put(CCI_ROOT_KEY, cciTag);

            CompoundTag savedPokemonData = pokemon.saveToNBT(level.registryAccess(), new CompoundTag());
            // PokemonData is replaced by the freshly saved data, while the top-level Work tag
            // stays in place.
            occupantTag.put(POKEMON_DATA_KEY, savedPokemonData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies fatigue from the Pokémon's Cobblemon persistent data back into the occupant
     * tag's {@code Work} tag.
     *
     * @param level       the server level for registry access
     * @param occupantTag the seat occupant NBT (contains PokemonData)
     * @return {@code true} if fatigue was copied into the occupant tag
     */
    public static boolean syncPokemonDataFatigueToWrapper(ServerLevel level, CompoundTag occupantTag) {
        if (!Config.SYSTEMS.enablePokemonFatigue.get()) return false;
        if (level == null || occupantTag == null || occupantTag.isEmpty()) return false;
        if (!occupantTag.contains(POKEMON_DATA_KEY)) return false;

        CompoundTag pokemonData = occupantTag.getCompound(POKEMON_DATA_KEY);

        try {
            Pokemon pokemon = new Pokemon();
            pokemon.loadFromNBT(level.registryAccess(), pokemonData);

            CompoundTag persistentData = pokemon.getPersistentData();
            // When nothing is mirrored, the method returns false and the occupant's Work tag stays
            // untouched.
            if (!persistentData.contains(CCI_ROOT_KEY)) return false;

            CompoundTag cciTag = persistentData.getCompound(CCI_ROOT_KEY);
            if (!cciTag.contains(WORK_TAG)) return false;

            // Overwrites the whole Work tag, including work and overwork progress, with a copy of
            // the mirrored data.
            occupantTag.put(WORK_TAG, cciTag.getCompound(WORK_TAG).copy());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks whether a Pokémon occupant tag contains stored CCI fatigue data.
     *
     * @param level       the server level for registry access
     * @param occupantTag the seat occupant NBT
     * @return {@code true} if the Pokémon has stored fatigue in its Cobblemon persistent data
     */
    public static boolean hasStoredFatigue(ServerLevel level, CompoundTag occupantTag) {
        if (!Config.SYSTEMS.enablePokemonFatigue.get()) return false;
        // Only persistent data counts here; a top-level Work tag on the occupant is ignored.
        if (level == null || occupantTag == null || !occupantTag.contains(POKEMON_DATA_KEY)) return false;

        try {
            Pokemon pokemon = new Pokemon();
            pokemon.loadFromNBT(level.registryAccess(), occupantTag.getCompound(POKEMON_DATA_KEY));
            CompoundTag persistentData = pokemon.getPersistentData();
            return persistentData.contains(CCI_ROOT_KEY)
                    && persistentData.getCompound(CCI_ROOT_KEY).contains(WORK_TAG);
        } catch (Exception e) {
            // A Pokémon that fails to load is reported as having no stored fatigue.
            return false;
        }
    }
}
