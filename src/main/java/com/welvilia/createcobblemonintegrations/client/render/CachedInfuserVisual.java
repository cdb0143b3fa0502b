/*
 * Per-position record for an infuser visual: the occupant tag, the entity built for it and the
 * last strike id recorded for that entity.
 */
package com.welvilia.createcobblemonintegrations.client.render;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class CachedInfuserVisual {

    private final BlockPos pos;
    private CompoundTag occupantTag;
    private PokemonEntity visualPokemon;
    /**
     * -1 marks that no strike id has been recorded for the current entity.
     */
    private int lastPlayedStrikeId = -1;

    public CachedInfuserVisual(BlockPos pos, CompoundTag occupantTag, PokemonEntity visualPokemon) {
        this.pos = pos.immutable();
        // Tags are copied on the way in and out, so callers cannot change the stored tag; null
        // becomes an empty tag.
        this.occupantTag = occupantTag == null ? new CompoundTag() : occupantTag.copy();
        this.visualPokemon = visualPokemon;
    }

    public BlockPos getPos() {
        return pos;
    }

    public CompoundTag getOccupantTag() {
        return occupantTag.copy();
    }

    public void setOccupantTag(CompoundTag occupantTag) {
        this.occupantTag = occupantTag == null ? new CompoundTag() : occupantTag.copy();
    }

    public PokemonEntity getVisualPokemon() {
        return visualPokemon;
    }

    public void setVisualPokemon(PokemonEntity visualPokemon) {
        this.visualPokemon = visualPokemon;
        // Replacing the entity clears the recorded strike id, so a new entity starts with none
        // recorded.
        this.lastPlayedStrikeId = -1;
    }

    public int getLastPlayedStrikeId() {
        return lastPlayedStrikeId;
    }

    public void setLastPlayedStrikeId(int lastPlayedStrikeId) {
        this.lastPlayedStrikeId = lastPlayedStrikeId;
    }
}
