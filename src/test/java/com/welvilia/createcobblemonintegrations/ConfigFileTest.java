/*
 * Writes a common config file before the game boots and checks what gets loaded. Keys that are set
 * turn systems off, keys that are left out keep their defaults, and out-of-range values fall back
 * to the default. The file is written into the temporary game directory first because booting
 * reads it.
 */
package com.welvilia.createcobblemonintegrations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvilia.createcobblemonintegrations.registry.CCIBlocks;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.launch.StandInGame;

/** The COMMON config file written by a player turns systems off and keeps values in range. */
class ConfigFileTest {
    @TempDir
    static Path gameDir;

    @Test
    void configFileTogglesSystemsAndOutOfRangeValuesFallBack() throws IOException {
        Path configFile = gameDir.resolve("config/createcobblemonintegrations-common.toml");
        Files.createDirectories(configFile.getParent());
        Files.writeString(configFile, """
                [systems]
                enableInfuser = false
                [balance]
                allowWildPokemonCapture = false
                maxPokemonFatigue = 0
                worksPerFatigue = 7
                """);

        StandInGame.boot(gameDir);

        assertFalse(Config.SYSTEMS.enableInfuser.get());
        // With the infuser turned off, no movement behaviour is registered for the infuser block.
        assertNull(MovementBehaviour.REGISTRY.get(CCIBlocks.INFUSER.get()));
        assertFalse(Config.BALANCE.allowWildPokemonCapture.get());
        // This key is not in the file, so it keeps its default of true.
        assertTrue(Config.SYSTEMS.enableBurnerPokemonCapture.get());
        // A maxPokemonFatigue of 0 is out of range, so the default of 100 is loaded;
        // worksPerFatigue 7 is within range and is kept.
        assertEquals(100, Config.BALANCE.maxPokemonFatigue.get());
        assertEquals(7, Config.BALANCE.worksPerFatigue.get());
    }
}
