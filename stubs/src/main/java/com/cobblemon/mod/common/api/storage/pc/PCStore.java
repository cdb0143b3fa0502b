// Stand-in for Cobblemon's PC: boxes of 30 slots (30 boxes by default) owned by a player's UUID.
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class PCStore extends PokemonStore<PCPosition> {
    public static final int BOX_SIZE = 30;
    /**
     * The box count is fixed here, while Cobblemon's PC can be resized to more boxes.
     */
    public static final int DEFAULT_BOX_COUNT = 30;

    private final UUID uuid;
    private final Pokemon[][] boxes = new Pokemon[DEFAULT_BOX_COUNT][BOX_SIZE];

    public PCStore(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public UUID getUuid() {
        return uuid;
    }

    @Override
    @Nullable
    public Pokemon get(PCPosition position) {
        if (position.box() < 0 || position.box() >= boxes.length || position.slot() < 0 || position.slot() >= BOX_SIZE) {
            return null;
        }
        return boxes[position.box()][position.slot()];
    }

    @Override
    protected void store(PCPosition position, @Nullable Pokemon pokemon) {
        boxes[position.box()][position.slot()] = pokemon;
    }

    @Override
    @Nullable
    public PCPosition getFirstAvailablePosition() {
        for (int box = 0; box < boxes.length; box++) {
            for (int slot = 0; slot < BOX_SIZE; slot++) {
                if (boxes[box][slot] == null) {
                    return new PCPosition(box, slot);
                }
            }
        }
        return null;
    }

    /** Every stored Pokémon, box by box. */
    @Override
    public Iterator<Pokemon> iterator() {
        List<Pokemon> stored = new ArrayList<>();
        for (Pokemon[] box : boxes) {
            for (Pokemon pokemon : box) {
                if (pokemon != null) {
                    stored.add(pokemon);
                }
            }
        }
        return stored.iterator();
    }
}
