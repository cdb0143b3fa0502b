/*
 * Mutable per-position record that pairs a burner occupant with the entity built for it. The
 * position is fixed when the record is made, while BurnerVisualEntityHelper replaces the occupant
 * and entity together after a successful rebuild.
 */
package com.welvilia.createcobblemonintegrations.client.render;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerOccupantData;

import net.minecraft.core.BlockPos;

public class CachedBurnerVisual {

    private final BlockPos pos;
    private BurnerOccupantData occupant;
    private PokemonEntity visualPokemon;

    public CachedBurnerVisual(BlockPos pos, BurnerOccupantData occupant, PokemonEntity visualPokemon) {
        // An immutable copy, matching the immutable key BurnerClientCache stores.
        this.pos = pos.immutable();
        // The occupant is kept by reference, not copied.
        this.occupant = occupant;
        this.visualPokemon = visualPokemon;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BurnerOccupantData getOccupant() {
        return occupant;
    }

    public void setOccupant(BurnerOccupantData occupant) {
        this.occupant = occupant;
    }

    public PokemonEntity getVisualPokemon() {
        return visualPokemon;
    }

    public void setVisualPokemon(PokemonEntity visualPokemon) {
        this.visualPokemon = visualPokemon;
    }
}
