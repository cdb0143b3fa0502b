package com.welvilia.createcobblemonintegrations.compat.cobblemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

/**
 * Cobblemon-specific friendship operations on a seat occupant tag.
 *
 * <p>This helper restores the Pokémon from its stored {@code PokemonData} through Cobblemon's API,
 * applies {@link Pokemon#decrementFriendship(int, boolean)}, and writes the resulting Pokémon
 * data back into the occupant tag.</p>
 */
public class CobblemonFriendshipHelper {
    private static final String POKEMON_DATA_KEY = "PokemonData";
    private static final int DEFAULT_FRIENDSHIP_LOSS = 1;

    private CobblemonFriendshipHelper() {}

    // ── Public API ──────────────────────────────────────────────────────

    /**
     * Reduces friendship by 1 on the given seat occupant tag, using Cobblemon's native API.
     *
     * @param level      the server level for registry access
     * @param occupantTag the mutable seat occupant NBT (contains PokemonData)
     * @return {@code true} if the friendship changed and was persisted back into the occupant tag
     */
    public static boolean reduceFriendship(ServerLevel level, CompoundTag occupantTag) {
        return reduceFriendship(level, occupantTag, DEFAULT_FRIENDSHIP_LOSS);
    }

    /**
     * Reduces friendship using a configurable amount on the given seat occupant tag.
     *
     * @param level      the server level for registry access
     * @param occupantTag the mutable seat occupant NBT (contains PokemonData)
     * @param amount     the amount to reduce (must be positive)
     * @return {@code true} if the friendship changed and was persisted back into the occupant tag
     */
    public static boolean reduceFriendship(ServerLevel level, CompoundTag occupantTag, int amount) {
        // Missing level, an empty tag or a non-positive amount returns false before any
        // deserialization, leaving the tag untouched.
        if (level == null || occupantTag == null || occupantTag.isEmpty() || amount <= 0) {
            return false;
        }
        if (!occupantTag.contains(POKEMON_DATA_KEY)) {
            return false;
        }

        CompoundTag pokemonData = occupantTag.getCompound(POKEMON_DATA_KEY);
        // getCompound yields an empty tag when the entry is absent or not a compound, so an empty
        // result means there is no Pokémon to load.
        if (pokemonData.isEmpty()) {
            return false;
        }

        try {
            // This is a detached Pokémon rebuilt from NBT; changes reach the seat only through the
            // write-back below.
            Pokemon pokemon = new Pokemon();
            pokemon.loadFromNBT(level.registryAccess(), pokemonData);

            // Cobblemon's public API applies the friendship change.
            boolean changed = pokemon.decrementFriendship(amount, true);
            // When friendship does not change, the occupant tag is left as it was.
            if (!changed) {
                return false;
            }

            // Write updated PokemonData back into the seat occupant tag
            CompoundTag savedPokemonData = pokemon.saveToNBT(level.registryAccess(), new CompoundTag());
            // Replaces the whole PokemonData entry with what saveToNBT produced.
            occupantTag.put(POKEMON_DATA_KEY, savedPokemonData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
