// Stand-in for Cobblemon's Pokémon store: positions holding Pokémon, keeping each Pokémon's coordinates in step.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * A Pokémon belongs to the store's owner while it sits in the store: setting it writes its store
 * coordinates, taking it out clears them. Stores live in memory only.
 */
public abstract class PokemonStore<T extends StorePosition> implements Iterable<Pokemon> {

    /** The owner's UUID (for player stores, the player's UUID). */
    public abstract UUID getUuid();

    @Nullable
    public abstract Pokemon get(T position);

    @Nullable
    public abstract T getFirstAvailablePosition();

    /** Puts the Pokémon at the position, replacing (and releasing) whatever was there; null clears it. */
    public void set(T position, @Nullable Pokemon pokemon) {
        Pokemon previous = get(position);
        if (previous != null && previous != pokemon) {
            previous.getStoreCoordinates().set(null);
        }
        if (pokemon != null) {
            StoreCoordinates<?> current = pokemon.getStoreCoordinates().get();
            if (current != null && !(current.store() == this && current.position().equals(position))) {
                current.store().remove(pokemon);
            }
        }
        store(position, pokemon);
        if (pokemon != null) {
            pokemon.getStoreCoordinates().set(new StoreCoordinates<>(this, position));
        }
    }

    /** Writes the slot itself, without touching coordinates. */
    protected abstract void store(T position, @Nullable Pokemon pokemon);

    public boolean add(Pokemon pokemon) {
        T position = getFirstAvailablePosition();
        if (position == null) {
            return false;
        }
        set(position, pokemon);
        return true;
    }

    /** Removes this exact Pokémon object; false when it is not in this store. */
    public boolean remove(Pokemon pokemon) {
        StoreCoordinates<?> coordinates = pokemon.getStoreCoordinates().get();
        if (coordinates == null || coordinates.store() != this || get(castPosition(coordinates.position())) != pokemon) {
            return false;
        }
        return remove(castPosition(coordinates.position()));
    }

    public boolean remove(T position) {
        Pokemon pokemon = get(position);
        if (pokemon == null) {
            return false;
        }
        store(position, null);
        pokemon.getStoreCoordinates().set(null);
        return true;
    }

    @SuppressWarnings("unchecked")
    private T castPosition(StorePosition position) {
        return (T) position;
    }
}
