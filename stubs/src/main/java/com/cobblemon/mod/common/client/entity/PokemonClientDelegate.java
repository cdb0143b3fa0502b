// Stand-in for Cobblemon's client-side Pokémon entity logic: its animation state.
package com.cobblemon.mod.common.client.entity;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.entity.PokemonSideDelegate;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public class PokemonClientDelegate extends PosableState implements PokemonSideDelegate {
    @Override
    public void initialize(PokemonEntity entity) {
    }

    /**
     * Both hooks are empty here, while Cobblemon's client delegate updates animation state as it
     * ticks.
     */
    @Override
    public void tick(PokemonEntity entity) {
    }
}
