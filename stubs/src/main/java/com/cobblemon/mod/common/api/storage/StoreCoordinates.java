// Stand-in for Cobblemon's store coordinates: which store a Pokémon sits in, and where.
package com.cobblemon.mod.common.api.storage;

public record StoreCoordinates<T extends StorePosition>(PokemonStore<T> store, T position) {
}
