/*
 * Keeps BurnerClientCache in step with nearby Blaze Burners that hold an occupant, so each one has
 * a visual Pokémon entity ready on the client. At most once every 20 game ticks, onClientTick
 * scans a cube centred on the player and calls discoverAt for each position. discoverAt caches a
 * new visual for an occupied burner, rebuilds it when the occupant changes, and drops the entry
 * when the burner or occupant is gone. lastDiscoveryTick is the only state shared between ticks.
 */
package com.welvilia.createcobblemonintegrations.client;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.welvilia.createcobblemonintegrations.client.render.BurnerClientCache;
import com.welvilia.createcobblemonintegrations.client.render.BurnerPokemonVisualHelper;
import com.welvilia.createcobblemonintegrations.client.render.CachedBurnerVisual;
import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerOccupantData;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class BurnerClientDiscoveryEvents {

    /**
     * Starts at -1 so the first tick with a loaded level scans at once instead of waiting out an
     * interval.
     */
    private static long lastDiscoveryTick = -1L;

    private static final int DISCOVERY_INTERVAL_TICKS = 20;
    /**
     * Counts blocks from the player on each axis. That gives 65 positions per axis and 65 × 65 ×
     * 65 = 274,625 lookups per pass.
     */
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

        // The pass time is stored before scanning. For example, a pass at time 100 makes time 119
        // return early (19 < 20), and time 120 scans again.
        lastDiscoveryTick = gameTime;
        runDiscoveryPass(mc);
    }

    /**
     * Works on one position, so it can also refresh a single burner outside the timed scan. A
     * missing block entity, a block that is not a Blaze Burner, or a burner with no occupant data
     * each evict the cache entry.
     */
    public static void discoverAt(Minecraft mc, BlockPos pos) {
        if (mc == null || mc.level == null || pos == null) return;

        if (!(mc.level.getBlockEntity(pos) instanceof BlazeBurnerBlockEntity burner)) {
            BurnerClientCache.remove(pos);
            return;
        }

        BurnerOccupantData occupant = BurnerRenderDataHelper.getOccupant(burner);

        if (occupant == null) {
            BurnerClientCache.remove(pos);
            return;
        }

        CachedBurnerVisual cached = BurnerClientCache.get(pos);

        if (cached == null) {
            PokemonEntity visualPokemon = BurnerPokemonVisualHelper.createVisualPokemon(mc.level, occupant);
            // Nothing is cached when the visual cannot be built, so the next pass tries again.
            if (visualPokemon == null) return;

            cached = new CachedBurnerVisual(
                    pos,
                    occupant,
                    visualPokemon
            );
            BurnerClientCache.put(pos, cached);
            return;
        }

        // The existing entity is kept unless species, UUID, wild flag or facing differ.
        if (hasOccupantChanged(cached.getOccupant(), occupant)) {
            PokemonEntity rebuilt = BurnerPokemonVisualHelper.createVisualPokemon(mc.level, occupant);
            // A failed rebuild evicts the entry instead of keeping a visual for the old occupant.
            if (rebuilt == null) {
                BurnerClientCache.remove(pos);
                return;
            }

            // The stored occupant is only replaced after the rebuild succeeds, so the data and the
            // entity stay matched.
            cached.setOccupant(occupant);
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
     * Two nulls count as unchanged, and exactly one null counts as changed. Otherwise any
     * difference in species name, Pokémon UUID, wasWild or facing counts as a change.
     * Objects.equals lets null fields compare without throwing.
     */
    public static boolean hasOccupantChanged(BurnerOccupantData oldOccupant, BurnerOccupantData newOccupant) {
        if (oldOccupant == null && newOccupant == null) return false;
        if (oldOccupant == null || newOccupant == null) return true;

        return !Objects.equals(oldOccupant.getSpeciesName(), newOccupant.getSpeciesName())
                || !Objects.equals(oldOccupant.getPokemonUuid(), newOccupant.getPokemonUuid())
                || oldOccupant.wasWild() != newOccupant.wasWild()
                || !Objects.equals(oldOccupant.getFacing(), newOccupant.getFacing());
    }
}
