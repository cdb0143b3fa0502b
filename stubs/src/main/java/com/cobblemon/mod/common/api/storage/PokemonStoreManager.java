// Stand-in for Cobblemon's storage manager: one party and one PC per player UUID, made on first use.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerPlayer;

/** Kept in memory for the life of the process (Cobblemon saves them with the world). */
public class PokemonStoreManager {
    private final Map<UUID, PlayerPartyStore> parties = new HashMap<>();
    private final Map<UUID, PCStore> pcs = new HashMap<>();

    public PlayerPartyStore getParty(ServerPlayer player) {
        return getParty(player.getUUID(), player.level().registryAccess());
    }

    public PlayerPartyStore getParty(UUID playerUuid, RegistryAccess registryAccess) {
        return parties.computeIfAbsent(playerUuid, PlayerPartyStore::new);
    }

    public PCStore getPC(ServerPlayer player) {
        return getPC(player.getUUID(), player.level().registryAccess());
    }

    public PCStore getPC(UUID playerUuid, RegistryAccess registryAccess) {
        return pcs.computeIfAbsent(playerUuid, PCStore::new);
    }
}
