/*
 * Cancels the block outline when the targeted block is the infuser interaction block, so no
 * highlight box is drawn around it. The block state is read from the camera entity's level at the
 * hit position.
 */
package com.welvilia.createcobblemonintegrations.client;

import com.welvilia.createcobblemonintegrations.registry.CCIBlocks;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;

public class InfuserInteractionRenderEvents {

    @SubscribeEvent
    public static void onBlockHighlight(RenderHighlightEvent.Block event) {
        if (event.getCamera().getEntity().level().getBlockState(event.getTarget().getBlockPos())
                .is(CCIBlocks.INFUSER_INTERACTION.get())) {
            event.setCanceled(true);
        }
    }
}
