/*
 * Checks the /cci burner commands, the example datapack the mod writes into a world, and how
 * burner species files from several packs combine on reload. Each test starts its own world under
 * the shared game directory and runs commands as the server console. Output is read from the
 * console's message list, and command return values act as counts or success flags. Species
 * membership is read from BurnerSpeciesRegistry's static methods after a start or a reload.
 */
package com.welvilia.createcobblemonintegrations.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerSpeciesRegistry;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.launch.StandInGame;

/** The /cci burner commands, the example datapack and the species data reload. */
class BurnerCommandsTest {
    /**
     * Path of the example species file relative to a world's datapacks folder.
     */
    private static final String EXAMPLE_FILE =
            "create_cobblemon_integrations_examples/data/createcobblemonintegrations/burner_species/default.json";

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void boot() {
        StandInGame.boot(gameDir);
    }

    private static MinecraftServer startServer(String world) {
        return StandInGame.boot(gameDir).startServer(gameDir.resolve(world));
    }

    private static String lastMessage(MinecraftServer server) {
        List<String> messages = server.consoleMessages();
        // The most recent console line; fails if nothing has been printed yet.
        return messages.get(messages.size() - 1);
    }

    @Test
    void operatorAddsReloadsChecksAndRemovesSpecies() {
        MinecraftServer server = startServer("commands");

        // The default list holds two species, and its return value is that count.
        assertEquals(2, server.runCommand("cci burner list"));
        List<String> listed = server.consoleMessages();
        // The list prints one "- id" line per species in alphabetical order, and those are the
        // last two console lines.
        assertEquals(List.of("- cobblemon:magcargo", "- cobblemon:slugma"), listed.subList(listed.size() - 2, listed.size()));

        assertEquals(0, server.runCommand("cci burner check charmander"));
        // A second add of the same species still returns 1 but reports that it is already listed.
        assertEquals(1, server.runCommand("cci burner add charmander"));
        assertEquals(1, server.runCommand("cci burner add charmander"));
        assertTrue(lastMessage(server).contains("already"), lastMessage(server));
        server.runCommand("reload");
        // After the reload, check returns 1 and prints the confirmation.
        assertEquals(1, server.runCommand("cci burner check charmander"));
        assertEquals("[CCI] cobblemon:charmander is a valid burner Pokémon.", lastMessage(server));

        assertEquals(1, server.runCommand("cci burner remove charmander"));
        // Removing a species that is not listed returns 0.
        assertEquals(0, server.runCommand("cci burner remove charmander"));
        server.runCommand("reload");
        assertEquals(0, server.runCommand("cci burner check charmander"));

        // Upper-case names are refused as invalid ids; the name keeps its case and simply gets the
        // cobblemon namespace added.
        assertEquals(0, server.runCommand("cci burner check Charmander"));
        assertEquals("[CCI] Invalid Pokémon id: cobblemon:Charmander", lastMessage(server));
    }

    @Test
    void nonOperatorPlayerIsRefused() {
        MinecraftServer server = startServer("refused");
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Visitor"));
        server.getPlayerList().placeNewPlayer(player);

        // This player was never made an operator, and the command runs from their own command
        // source.
        int result = server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "cci burner add charmander");

        assertEquals(0, result);
        // The refused add must leave the world's example file without the species.
        assertFalse(readExample("refused").contains("charmander"));
    }

    @Test
    void exampleDatapackIsWrittenOnceAndEditsAreKept() throws IOException {
        startServer("example");
        Path file = gameDir.resolve("example/datapacks/" + EXAMPLE_FILE);
        assertTrue(readExample("example").contains("cobblemon:slugma"));
        // Four parents up from the species file is the example pack's root folder, which must hold
        // pack.mcmeta.
        assertTrue(Files.exists(file.getParent().getParent().getParent().getParent().resolve("pack.mcmeta")));

        Files.writeString(file, "{\"replace\": false, \"values\": [\"cobblemon:charmander\"]}");
        // Restarting the same world must not overwrite the edited example file.
        startServer("example");

        assertEquals("{\"replace\": false, \"values\": [\"cobblemon:charmander\"]}", readExample("example"));
        // The edited file alone now decides the species, so Charmander is valid.
        assertTrue(BurnerSpeciesRegistry.isValidOccupant(cobblemon("charmander")));
    }

    @Test
    void packsMergeInOrderReplaceDropsEarlierAndEmptyFallsBackToDefaults() throws IOException {
        // The first start writes the example pack, and the second start also loads zz_more.
        startServer("packs");
        writePack("packs", "{\"replace\": false, \"values\": [\"cobblemon:charmander\"]}");
        MinecraftServer server = startServer("packs");
        // With replace false, the second pack's Charmander is added to the example pack's two
        // species.
        assertEquals(Set.of(cobblemon("slugma"), cobblemon("magcargo"), cobblemon("charmander")), BurnerSpeciesRegistry.getAll());

        writePack("packs", "{\"replace\": true, \"values\": [\"cobblemon:charmander\"]}");
        server.runCommand("reload");
        // With replace true, entries from earlier packs are dropped, leaving only Charmander.
        assertEquals(Set.of(cobblemon("charmander")), BurnerSpeciesRegistry.getAll());

        writePack("packs", "{\"replace\": true, \"values\": []}");
        server.runCommand("reload");
        // A replacing but empty list falls back to the two default species.
        assertEquals(Set.of(cobblemon("slugma"), cobblemon("magcargo")), BurnerSpeciesRegistry.getAll());
    }

    /** A second pack, sorted after the example pack, with the same species file. */
    private static void writePack(String world, String json) throws IOException {
        // Both the pack and its species file are rewritten on every call, so each call replaces
        // the last one's contents.
        Path pack = gameDir.resolve(world + "/datapacks/zz_more");
        Path file = pack.resolve("data/createcobblemonintegrations/burner_species/default.json");
        Files.createDirectories(file.getParent());
        Files.writeString(pack.resolve("pack.mcmeta"), "{\"pack\": {\"pack_format\": 48, \"description\": \"more\"}}");
        Files.writeString(file, json);
    }

    private static String readExample(String world) {
        try {
            return Files.readString(gameDir.resolve(world + "/datapacks/" + EXAMPLE_FILE));
        } catch (IOException exception) {
            // Wrapped in an unchecked exception so the method can be called inside assertion
            // expressions without a throws clause.
            throw new java.io.UncheckedIOException(exception);
        }
    }

    private static ResourceLocation cobblemon(String path) {
        return ResourceLocation.fromNamespaceAndPath("cobblemon", path);
    }
}
