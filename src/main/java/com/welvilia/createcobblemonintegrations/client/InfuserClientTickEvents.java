/*
 * After every client tick, advances each cached infuser visual Pokémon and evicts entries that are
 * no longer valid. An entry is dropped when its position is no longer an infuser, the infuser has
 * no occupant tag, the visual is missing, or its tick throws. Removals are collected first and
 * applied after iterating. Without a level, the cache and the contraption render helper are
 * cleared.
 */
package com.welvilia.createcobblemonintegrations.client;

import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.client.render.CachedInfuserVisual;
import com.welvilia.createcobblemonintegrations.client.render.InfuserClientCache;
import com.welvilia.createcobblemonintegrations.client.render.InfuserContraptionRenderHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class InfuserClientTickEvents {

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            InfuserClientCache.clear();
            InfuserContraptionRenderHelper.clear();
            return;
        }
        List<BlockPos> toRemove = new ArrayList<>();
        for (CachedInfuserVisual cached : InfuserClientCache.values()) {
            if (cached == null) continue;
            BlockPos pos = cached.getPos();
            if (!(mc.level.getBlockEntity(pos) instanceof InfuserBlockEntity infuser)) {
                toRemove.add(pos);
                continue;
            }
            // Only null-ness matters here, because the tag is not compared with the cached one.
            // Occupant changes are left to the discovery pass.
            var occupant = InfuserRenderDataHelper.getOccupant(infuser);
            if (occupant == null) {
                toRemove.add(pos);
                continue;
            }
            var visualPokemon = cached.getVisualPokemon();
            if (visualPokemon == null) {
                toRemove.add(pos);
                continue;
            }
            // An entity that throws is evicted, so a broken visual is not ticked again until
            // discovery rebuilds it.
            try {
                visualPokemon.tick();
            } catch (Exception ignored) {
                toRemove.add(pos);
            }
        }
        for (BlockPos pos : toRemove) {
            InfuserClientCache.remove(pos);
        }
    }
}
