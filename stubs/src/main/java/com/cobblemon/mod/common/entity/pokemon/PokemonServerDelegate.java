// Stand-in for Cobblemon's server-side Pokémon entity logic (nothing beyond the entity's own tick here).
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.entity.PokemonSideDelegate;

public class PokemonServerDelegate implements PokemonSideDelegate {
    @Override
    public void initialize(PokemonEntity entity) {
    }

    @Override
    public void tick(PokemonEntity entity) {
    }
}
