// Stand-in for Cobblemon's party store: six slots, gaps allowed.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * Holds a party as a fixed array of six slots, with gaps allowed; set and add go through
 * PokemonStore, which updates each Pokémon's store coordinates, while store only writes the array.
 */
public class PartyStore extends PokemonStore<PartyPosition> {
    public static final int SLOT_COUNT = 6;

    private final UUID uuid;
    private final Pokemon[] slots = new Pokemon[SLOT_COUNT];

    public PartyStore(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public UUID getUuid() {
        return uuid;
    }

    /** The number of slots (always six); empty slots read as null. */
    public int size() {
        return SLOT_COUNT;
    }

    /** Null for an empty slot or a slot outside 0-5. */
    @Nullable
    public Pokemon get(int slot) {
        return slot >= 0 && slot < SLOT_COUNT ? slots[slot] : null;
    }

    @Override
    @Nullable
    public Pokemon get(PartyPosition position) {
        return get(position.slot());
    }

    public void set(int slot, @Nullable Pokemon pokemon) {
        set(new PartyPosition(slot), pokemon);
    }

    @Override
    protected void store(PartyPosition position, @Nullable Pokemon pokemon) {
        if (position.slot() < 0 || position.slot() >= SLOT_COUNT) {
            throw new IndexOutOfBoundsException("Party slot " + position.slot());
        }
        slots[position.slot()] = pokemon;
    }

    @Override
    @Nullable
    public PartyPosition getFirstAvailablePosition() {
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            if (slots[slot] == null) {
                return new PartyPosition(slot);
            }
        }
        return null;
    }

    /** Party members in slot order, skipping gaps. */
    @Override
    public Iterator<Pokemon> iterator() {
        List<Pokemon> members = new ArrayList<>(Arrays.asList(slots));
        members.removeIf(Objects::isNull);
        return members.iterator();
    }
}
