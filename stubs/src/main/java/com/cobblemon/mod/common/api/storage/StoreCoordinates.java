// Stand-in for Cobblemon's store coordinates: which store a Pokémon sits in, and where.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import org.jetbrains.annotations.Nullable;

public record StoreCoordinates<T extends StorePosition>(PokemonStore<T> store, T position) {
    public T getPosition() {
        return position;
    }

    /** The Pokémon now at these coordinates. */
    @Nullable
    public Pokemon get() {
        return store.get(position);
    }
}
