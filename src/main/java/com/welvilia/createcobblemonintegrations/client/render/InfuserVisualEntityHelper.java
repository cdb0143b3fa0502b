/*
 * Keeps one rendered PokemonEntity per cached infuser and rebuilds it only when there is none yet
 * or the occupant looks different, so the entity is not recreated every frame. The cache entry
 * holds the entity and the occupant tag it was built from, and both are updated together after a
 * successful rebuild.
 */
package com.welvilia.createcobblemonintegrations.client.render;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Objects;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;

public class InfuserVisualEntityHelper {



    private InfuserVisualEntityHelper() {
    }

    public static PokemonEntity getOrCreateWorldVisual(
            ClientLevel level,
            CachedInfuserVisual cached,
            CompoundTag occupantTag
    ) {

        if (level == null || cached == null || occupantTag == null || occupantTag.isEmpty()) {
            return null;
        }

        PokemonEntity visualPokemon = cached.getVisualPokemon();
        CompoundTag cachedOccupant = cached.getOccupantTag();

        if (visualPokemon == null || hasOccupantChanged(cachedOccupant, occupantTag)) {

            PokemonEntity rebuilt = InfuserPokemonVisualHelper.createVisualPokemon(level, occupantTag);

            // A failed rebuild returns null and leaves the old cache entry as it was.
            if (rebuilt == null) {
                return null;
            }

            InfuserPokemonVisualHelper.normalizeVisualPokemon(rebuilt);

            cached.setOccupantTag(occupantTag);
            cached.setVisualPokemon(rebuilt);

            visualPokemon = rebuilt;
        }

        return visualPokemon;
    }

    /**
     * Counts as changed when the species name differs, or when PokemonUuid differs or is present
     * on only one side. For example, the same species with no UUID on either tag counts as
     * unchanged. A missing SpeciesName reads as an empty string.
     */
    private static boolean hasOccupantChanged(CompoundTag oldTag, CompoundTag newTag) {

        if (oldTag == null && newTag == null) {
            return false;
        }

        if (oldTag == null || newTag == null) {
            return true;
        }

        String oldSpecies = oldTag.getString("SpeciesName");
        String newSpecies = newTag.getString("SpeciesName");

        if (!Objects.equals(oldSpecies, newSpecies)) {
            return true;
        }

        if (oldTag.hasUUID("PokemonUuid") && newTag.hasUUID("PokemonUuid")) {
            return !oldTag.getUUID("PokemonUuid").equals(newTag.getUUID("PokemonUuid"));
        }

        return oldTag.hasUUID("PokemonUuid") != newTag.hasUUID("PokemonUuid");
    }
}
