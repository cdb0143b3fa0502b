/*
 * Logs a diagnostic report on each resource reload: whether a red apricorn item from the cobblemon
 * namespace and this mod's sheet item are registered, and whether the sheet's recipe JSON is
 * present. The prepare step does no work and hands null to apply, which runs the three checks in
 * order between start and end banner lines. The checks only log and change nothing.
 */
package com.welvilia.createcobblemonintegrations.event;

import com.welvilia.createcobblemonintegrations.CreateCobblemonIntegrations;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class CCIRecipeDebugReloadListener extends SimplePreparableReloadListener<Void> {

    @Override
    protected Void prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
        // Nothing is loaded ahead of apply, so the Void result is null and apply ignores it.
        return null;
    }

    @Override
    protected void apply(Void object, ResourceManager resourceManager, ProfilerFiller profiler) {

        CreateCobblemonIntegrations.LOGGER.info("==== [CCI DEBUG] Recipe Reload Check ====");

        // 1️⃣ Check apricorn registry
        ResourceLocation apricornId = ResourceLocation.fromNamespaceAndPath("cobblemon", "red_apricorn");

        // The lookup is by exact id; false means no item with that namespace and path is
        // registered.
        boolean apricornExists = BuiltInRegistries.ITEM.containsKey(apricornId);

        CreateCobblemonIntegrations.LOGGER.info(
                "[CCI DEBUG] Apricorn exists: {}",
                apricornExists
        );

        // 2️⃣ Check mod item
        ResourceLocation sheetId =
                ResourceLocation.fromNamespaceAndPath("createcobblemonintegrations", "red_apricorn_sheet");

        boolean sheetExists = BuiltInRegistries.ITEM.containsKey(sheetId);

        CreateCobblemonIntegrations.LOGGER.info(
                "[CCI DEBUG] Sheet item exists: {}",
                sheetExists
        );

        // 3️⃣ Check recipe file exists in datapack
        boolean recipeFileExists = resourceManager
                .getResource(ResourceLocation.fromNamespaceAndPath(
                        "createcobblemonintegrations",
                        "recipe/red_apricorn_sheet.json"
                ))
                .isPresent();

        // The resource manager passed to apply reflects this reload's packs, so the result can
        // change between reloads. The path carries the .json extension because getResource looks
        // up an exact file location.
        CreateCobblemonIntegrations.LOGGER.info(
                "[CCI DEBUG] Recipe file found in datapack: {}",
                recipeFileExists
        );

        CreateCobblemonIntegrations.LOGGER.info("==== [CCI DEBUG] End ====");
    }
}
