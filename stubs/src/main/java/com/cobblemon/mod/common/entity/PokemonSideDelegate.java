// Stand-in for Cobblemon's per-side Pokémon entity logic (server delegate or client animation state).
package com.cobblemon.mod.common.entity;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public interface PokemonSideDelegate {
    void initialize(PokemonEntity entity);

    void tick(PokemonEntity entity);
}
