/*
 * Keeps InfuserClientCache in step with nearby infusers that hold an occupant, giving each a
 * visual Pokémon entity. At most once every 20 game ticks it scans a 65-block cube around the
 * player through discoverAt. The occupant is a raw NBT tag rather than parsed data, and change
 * detection compares only species and UUID. lastDiscoveryTick throttles the scan across ticks.
 */
package com.welvilia.createcobblemonintegrations.client;

import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.client.render.CachedInfuserVisual;
import com.welvilia.createcobblemonintegrations.client.render.InfuserClientCache;
import com.welvilia.createcobblemonintegrations.client.render.InfuserPokemonVisualHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class InfuserClientDiscoveryEvents {

    /**
     * A value of -1 means no pass has run yet, so scanning starts on the first tick with a level.
     */
    private static long lastDiscoveryTick = -1L;
    private static final int DISCOVERY_INTERVAL_TICKS = 20;
    private static final int DISCOVERY_RADIUS = 32;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        long gameTime = mc.level.getGameTime();
        // A game time below the last pass means a different world was joined; scan right away
        if (lastDiscoveryTick >= 0L && gameTime >= lastDiscoveryTick
                && (gameTime - lastDiscoveryTick) < DISCOVERY_INTERVAL_TICKS) {
            return;
        }
        // Example: a pass at time 40 makes times up to 59 return early, and time 60 scans again.
        lastDiscoveryTick = gameTime;
        runDiscoveryPass(mc);
    }

    public static void discoverAt(Minecraft mc, BlockPos pos) {
        if (mc == null || mc.level == null || pos == null) return;
        if (!(mc.level.getBlockEntity(pos) instanceof InfuserBlockEntity infuser)) {
            InfuserClientCache.remove(pos);
            return;
        }
        // The tag returned here is a copy, so the cached tag does not change when the block
        // entity's own tag is modified.
        var occupant = InfuserRenderDataHelper.getOccupant(infuser);
        if (occupant == null) {
            InfuserClientCache.remove(pos);
            return;
        }
        CachedInfuserVisual cached = InfuserClientCache.get(pos);
        if (cached == null) {
            com.cobblemon.mod.common.entity.pokemon.PokemonEntity visualPokemon =
                    InfuserPokemonVisualHelper.createVisualPokemon(mc.level, occupant);
            // Nothing is cached when the visual cannot be built, so the next pass tries again.
            if (visualPokemon == null) return;
            cached = new CachedInfuserVisual(pos, occupant, visualPokemon);
            InfuserClientCache.put(pos, cached);
            return;
        }
        // The entity is rebuilt only when species or UUID differ. Otherwise the existing entity is
        // kept.
        if (hasOccupantChanged(cached.getOccupantTag(), occupant)) {
            com.cobblemon.mod.common.entity.pokemon.PokemonEntity rebuilt =
                    InfuserPokemonVisualHelper.createVisualPokemon(mc.level, occupant);
            // A failed rebuild evicts the entry instead of keeping a visual for the old occupant.
            if (rebuilt == null) {
                InfuserClientCache.remove(pos);
                return;
            }
            cached.setOccupantTag(occupant);
            cached.setVisualPokemon(rebuilt);
        }
    }

    private static void runDiscoveryPass(Minecraft mc) {
        if (mc.level == null || mc.player == null) return;
        BlockPos center = mc.player.blockPosition();
        for (int x = -DISCOVERY_RADIUS; x <= DISCOVERY_RADIUS; x++) {
            for (int y = -DISCOVERY_RADIUS; y <= DISCOVERY_RADIUS; y++) {
                for (int z = -DISCOVERY_RADIUS; z <= DISCOVERY_RADIUS; z++) {
                    discoverAt(mc, center.offset(x, y, z));
                }
            }
        }
    }

    /**
     * Species names are compared first, and a difference means the occupant changed. UUIDs are
     * compared only when both tags carry one. If either tag lacks a UUID and the species match,
     * the result is unchanged, so gaining or losing a UUID alone does not trigger a rebuild.
     */
    private static boolean hasOccupantChanged(net.minecraft.nbt.CompoundTag oldTag, net.minecraft.nbt.CompoundTag newTag) {
        if (oldTag == null && newTag == null) return false;
        if (oldTag == null || newTag == null) return true;
        String oldSpecies = oldTag.getString("SpeciesName");
        String newSpecies = newTag.getString("SpeciesName");
        if (!java.util.Objects.equals(oldSpecies, newSpecies)) return true;
        if (oldTag.hasUUID("PokemonUuid") && newTag.hasUUID("PokemonUuid")) {
            return !oldTag.getUUID("PokemonUuid").equals(newTag.getUUID("PokemonUuid"));
        }
        return false;
    }
}
