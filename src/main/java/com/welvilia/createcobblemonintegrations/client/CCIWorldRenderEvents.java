/*
 * On each level render stage event, draws burner overlays and then infuser overlays. Both are
 * skipped while the enableClientOverlays setting is off, and that setting is read again on every
 * event.
 */
package com.welvilia.createcobblemonintegrations.client;

import com.welvilia.createcobblemonintegrations.Config;
import com.welvilia.createcobblemonintegrations.client.render.BurnerWorldOverlayRenderer;
import com.welvilia.createcobblemonintegrations.client.render.InfuserWorldOverlayRenderer;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

public class CCIWorldRenderEvents {

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (!Config.SYSTEMS.enableClientOverlays.get()) return;
        BurnerWorldOverlayRenderer.render(event);
        InfuserWorldOverlayRenderer.render(event);
    }
}
