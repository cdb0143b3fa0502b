/*
 * Writes an editable example datapack into the world's datapacks folder just before the server
 * starts, so the burner species list can be changed by editing files. The handler creates the
 * folder tree, then writes the pack metadata and a default species file only where each is
 * missing, so later edits survive restarts. Any IO failure is logged and startup carries on.
 */
package com.welvilia.createcobblemonintegrations.event;

import com.welvilia.createcobblemonintegrations.CreateCobblemonIntegrations;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

public class CCIExampleDatapackEvents {
    /**
     * Folder name inside the datapacks directory; renaming it creates a new pack beside any copy
     * written under the old name.
     */
    private static final String PACK_NAME = "create_cobblemon_integrations_examples";

    // Writes the example datapack files into the world's datapacks folder, keeping any existing ones.
    @SubscribeEvent
    public void onServerAboutToStart(ServerAboutToStartEvent event) {
        Path datapacksDir = event.getServer().getWorldPath(LevelResource.DATAPACK_DIR);
        Path packDir = datapacksDir.resolve(PACK_NAME);
        Path packMcmeta = packDir.resolve("pack.mcmeta");
        Path burnerSpeciesFile = packDir.resolve("data/createcobblemonintegrations/burner_species/default.json");

        try {
            // Creating the species file's parent also creates packDir, so pack.mcmeta can be
            // written next. The call does nothing if the folders already exist.
            Files.createDirectories(burnerSpeciesFile.getParent());

            if (!Files.exists(packMcmeta)) {
                Files.writeString(packMcmeta, """
                        {
                          "pack": {
                            "pack_format": 48,
                            "description": "Create Cobblemon Integrations editable examples"
                          }
                        }
                        """, StandardCharsets.UTF_8);
            }

            if (!Files.exists(burnerSpeciesFile)) {
                Files.writeString(burnerSpeciesFile, """
                        {
                          "replace": false,
                          "values": [
                            "cobblemon:slugma",
                            "cobblemon:magcargo"
                          ]
                        }
                        """, StandardCharsets.UTF_8);
            }

            CreateCobblemonIntegrations.LOGGER.info("[CCI] Checked editable example datapack at {}", packDir);

        } catch (IOException e) {
            // A failure keeps whatever was already written and does not stop the server.
            CreateCobblemonIntegrations.LOGGER.error("[CCI] Failed to create editable example datapack", e);
        }
    }
}
