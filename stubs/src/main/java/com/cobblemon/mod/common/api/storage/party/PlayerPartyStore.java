// Stand-in for Cobblemon's player party: a party store owned by a player's UUID.
package com.cobblemon.mod.common.api.storage.party;

import java.util.UUID;

public class PlayerPartyStore extends PartyStore {
    public PlayerPartyStore(UUID playerUuid) {
        super(playerUuid);
    }
}
