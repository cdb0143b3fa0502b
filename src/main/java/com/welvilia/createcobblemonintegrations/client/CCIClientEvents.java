/*
 * Registers InfuserBlockEntityRenderer for the infuser block entity type, using its constructor as
 * the renderer factory. The method has no @SubscribeEvent, so it only runs where it is passed to
 * the event bus as a listener.
 */
package com.welvilia.createcobblemonintegrations.client;

import com.welvilia.createcobblemonintegrations.client.render.InfuserBlockEntityRenderer;
import com.welvilia.createcobblemonintegrations.registry.CCIBlockEntities;

import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Handles client-side-only events such as renderer registration.
 */
public class CCIClientEvents {

    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(CCIBlockEntities.INFUSER.get(), InfuserBlockEntityRenderer::new);
    }
}
