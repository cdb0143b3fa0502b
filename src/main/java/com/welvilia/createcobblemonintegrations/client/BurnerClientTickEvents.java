/*
 * After every client tick, advances each cached burner visual Pokémon by one tick and evicts
 * entries that are no longer valid. An entry is dropped when its position holds no Blaze Burner,
 * the burner has no occupant data, the visual entity is missing, or ticking the entity throws.
 * With no level loaded, both the cache and the contraption render helper are cleared.
 */
package com.welvilia.createcobblemonintegrations.client;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.welvilia.createcobblemonintegrations.client.render.BurnerClientCache;
import com.welvilia.createcobblemonintegrations.client.render.BurnerContraptionRenderHelper;
import com.welvilia.createcobblemonintegrations.client.render.CachedBurnerVisual;
import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerOccupantData;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class BurnerClientTickEvents {

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            BurnerClientCache.clear();
            BurnerContraptionRenderHelper.clear();
            return;
        }

        // Removals are collected and applied after the loop, so the cache is not changed while its
        // values are being iterated.
        List<BlockPos> toRemove = new ArrayList<>();

        for (CachedBurnerVisual cached : BurnerClientCache.values()) {
            if (cached == null) {
                continue;
            }

            BlockPos pos = cached.getPos();

            if (!(mc.level.getBlockEntity(pos) instanceof BlazeBurnerBlockEntity burner)) {
                toRemove.add(pos);
                continue;
            }

            BurnerOccupantData occupant = BurnerRenderDataHelper.getOccupant(burner);
            if (occupant == null) {
                toRemove.add(pos);
                continue;
            }

            PokemonEntity visualPokemon = cached.getVisualPokemon();
            if (visualPokemon == null) {
                toRemove.add(pos);
                continue;
            }

            // An entity that throws while ticking is evicted instead of failing every tick. A
            // later discovery pass rebuilds it if the burner is still occupied.
            try {
                visualPokemon.tick();
            } catch (Exception ignored) {
                toRemove.add(pos);
            }
        }

        for (BlockPos pos : toRemove) {
            BurnerClientCache.remove(pos);
        }
    }
}
