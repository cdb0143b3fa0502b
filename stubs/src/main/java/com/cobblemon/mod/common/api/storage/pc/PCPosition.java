// Stand-in for Cobblemon's PC position: a box and a slot in it.
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.api.storage.StorePosition;

public record PCPosition(int box, int slot) implements StorePosition {
    public int getSlot() {
        return slot;
    }
}
