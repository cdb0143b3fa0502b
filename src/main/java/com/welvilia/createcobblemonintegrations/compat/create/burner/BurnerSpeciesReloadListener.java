package com.welvilia.createcobblemonintegrations.compat.create.burner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvilia.createcobblemonintegrations.CreateCobblemonIntegrations;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Reads the burner species whitelist from data/&lt;namespace&gt;/burner_species/*.json. Each file has
 * a "replace" flag and a "values" array of species ids, the shape the example datapack and the
 * burner command write.
 */
public class BurnerSpeciesReloadListener extends SimplePreparableReloadListener<Set<ResourceLocation>> {
    private static final String DIRECTORY = "burner_species";

    /**
     * Files are merged in pack order, so a later pack adds to what earlier ones listed, or with
     * "replace": true drops everything read before it.
     */
    @Override
    protected Set<ResourceLocation> prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
        Set<ResourceLocation> species = new LinkedHashSet<>();
        Map<ResourceLocation, List<Resource>> files =
                resourceManager.listResourceStacks(DIRECTORY, id -> id.getPath().endsWith(".json"));

        for (Map.Entry<ResourceLocation, List<Resource>> file : files.entrySet()) {
            for (Resource resource : file.getValue()) {
                try (Reader reader = resource.openAsReader()) {
                    JsonElement parsed = JsonParser.parseReader(reader);
                    if (!parsed.isJsonObject()) {
                        continue;
                    }
                    JsonObject json = parsed.getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) {
                        species.clear();
                    }
                    if (json.has("values") && json.get("values").isJsonArray()) {
                        for (JsonElement value : json.getAsJsonArray("values")) {
                            // A malformed id is skipped rather than failing the whole file.
                            ResourceLocation id = ResourceLocation.tryParse(value.getAsString());
                            if (id != null) {
                                species.add(id);
                            }
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    CreateCobblemonIntegrations.LOGGER.error("[CCI] Could not read burner species file {}", file.getKey(), e);
                }
            }
        }
        return species;
    }

    /**
     * An empty result makes the registry fall back to its defaults.
     */
    @Override
    protected void apply(Set<ResourceLocation> species, ResourceManager resourceManager, ProfilerFiller profiler) {
        BurnerSpeciesRegistry.replaceAll(species);
        CreateCobblemonIntegrations.LOGGER.info("[CCI] Loaded {} burner species", BurnerSpeciesRegistry.getAll().size());
    }
}
