/*
 * Returns the world visual for a cached burner entry. When the entry has no entity, or the
 * occupant differs in the compared fields, a new entity is built and stored. The cached entry is
 * changed in place, so the shared cache sees the new entity.
 */
package com.welvilia.createcobblemonintegrations.client.render;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerOccupantData;

import java.util.Objects;

import net.minecraft.client.multiplayer.ClientLevel;

public class BurnerVisualEntityHelper {

    private BurnerVisualEntityHelper() {
    }

    public static PokemonEntity getOrCreateWorldVisual(
            ClientLevel level,
            CachedBurnerVisual cached,
            BurnerOccupantData occupant
    ) {
        if (level == null || cached == null || occupant == null) {
            return null;
        }

        PokemonEntity visualPokemon = cached.getVisualPokemon();
        BurnerOccupantData cachedOccupant = cached.getOccupant();

        // A failed rebuild returns null and leaves the entry's old occupant and entity as they
        // were.
        if (visualPokemon == null || hasOccupantChanged(cachedOccupant, occupant)) {
            PokemonEntity rebuilt = BurnerPokemonVisualHelper.createVisualPokemon(level, occupant);
            if (rebuilt == null) {
                return null;
            }

            BurnerPokemonVisualHelper.normalizeVisualPokemon(rebuilt);

            cached.setOccupant(occupant);
            cached.setVisualPokemon(rebuilt);
            visualPokemon = rebuilt;
        }

        // Normalising on every call resets any rotation changed since the last frame.
        BurnerPokemonVisualHelper.normalizeVisualPokemon(visualPokemon);
        return visualPokemon;
    }

    /**
     * Only species name, UUID, wild flag and facing are compared, so other changes to the occupant
     * keep the old entity. Two nulls count as unchanged; one null counts as changed.
     */
    private static boolean hasOccupantChanged(BurnerOccupantData oldOccupant, BurnerOccupantData newOccupant) {
        if (oldOccupant == null && newOccupant == null) {
            return false;
        }

        if (oldOccupant == null || newOccupant == null) {
            return true;
        }

        return !Objects.equals(oldOccupant.getSpeciesName(), newOccupant.getSpeciesName())
                || !Objects.equals(oldOccupant.getPokemonUuid(), newOccupant.getPokemonUuid())
                || oldOccupant.wasWild() != newOccupant.wasWild()
                || !Objects.equals(oldOccupant.getFacing(), newOccupant.getFacing());
    }
}
