// Stand-in for Cobblemon's store position marker (a party slot, a PC box slot).
package com.cobblemon.mod.common.api.storage;

public interface StorePosition {
}
