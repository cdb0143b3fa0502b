package com.welvilia.createcobblemonintegrations.event;

import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerSpeciesReloadListener;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.recipe.InfuserDeployingRecipeCache;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.recipe.InfuserPressingRecipeCache;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

/**
 * Registers the data-driven reload listeners added by this addon, so their
 * data files are read by the server's data pipeline.
 */
public class CCIDataReloadEvents {

    @SubscribeEvent
    public void onAddReloadListeners(AddReloadListenerEvent event) {
        // A fresh listener is added on every server data load and on each reload.
        event.addListener(new BurnerSpeciesReloadListener());
        event.addListener(new CCIRecipeDebugReloadListener());

        // The infuser's recipe caches answer from the recipes they saw; reloaded recipes replace those.
        InfuserPressingRecipeCache.clear();
        InfuserDeployingRecipeCache.clear();
    }
}
