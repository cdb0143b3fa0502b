/*
 * Registers an operator-only /cci burner command tree for inspecting and editing which Pokémon
 * species count as burner occupants. The list and check branches read BurnerSpeciesRegistry, while
 * add and remove edit a JSON file inside the world's datapacks folder that the messages say needs
 * /reload to apply. Each edit reads the file, creating it with defaults if it is absent, changes
 * the values array in memory and writes the whole object back. Pokémon ids without a namespace
 * default to cobblemon.
 */
package com.welvilia.createcobblemonintegrations.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerSpeciesRegistry;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class CCICommands {

    /**
     * Pretty printing keeps the written file readable and editable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final String PACK_NAME = "create_cobblemon_integrations_examples";
    /**
     * Relative path inside the pack folder; getBurnerSpeciesFile joins it with PACK_NAME under the
     * world's datapacks directory.
     */
    private static final String BURNER_SPECIES_PATH = "data/createcobblemonintegrations/burner_species/default.json";

    /**
     * This is an instance method, so an instance of this class has to be registered on the event
     * bus for the commands to be added.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission requirement sits on the root, so every subcommand needs level
        // LEVEL_GAMEMASTERS. Check, add and remove each take a single-word pokemon argument.
        dispatcher.register(
                Commands.literal("cci")
                        .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))

                        .then(
                                Commands.literal("burner")

                                        .then(
                                                Commands.literal("list")
                                                        .executes(context -> listBurnerPokemon(context.getSource()))
                                        )

                                        .then(
                                                Commands.literal("check")
                                                        .then(
                                                                Commands.argument("pokemon", StringArgumentType.word())
                                                                        .executes(context -> checkBurnerPokemon(
                                                                                context.getSource(),
                                                                                StringArgumentType.getString(context, "pokemon")
                                                                        ))
                                                        )
                                        )

                                        .then(
                                                Commands.literal("add")
                                                        .then(
                                                                Commands.argument("pokemon", StringArgumentType.word())
                                                                        .executes(context -> addBurnerPokemon(
                                                                                context.getSource(),
                                                                                StringArgumentType.getString(context, "pokemon")
                                                                        ))
                                                        )
                                        )

                                        .then(
                                                Commands.literal("remove")
                                                        .then(
                                                                Commands.argument("pokemon", StringArgumentType.word())
                                                                        .executes(context -> removeBurnerPokemon(
                                                                                context.getSource(),
                                                                                StringArgumentType.getString(context, "pokemon")
                                                                        ))
                                                        )
                                        )
                        )
        );
    }

    private static int listBurnerPokemon(CommandSourceStack source) {
        // A TreeSet ordered by the id string sorts the output alphabetically and drops duplicates,
        // so cobblemon:charmander comes before cobblemon:vulpix.
        Set<ResourceLocation> species = new TreeSet<>(Comparator.comparing(ResourceLocation::toString));
        species.addAll(BurnerSpeciesRegistry.getAll());

        // An empty list still reports success with a result of 1; otherwise the result is the
        // number of species listed.
        if (species.isEmpty()) {
            source.sendSuccess(() -> Component.literal("[CCI] No burner Pokémon are currently loaded."), false);
            return 1;
        }

        source.sendSuccess(() -> Component.literal("[CCI] Loaded burner Pokémon:"), false);

        for (ResourceLocation id : species) {
            source.sendSuccess(() -> Component.literal("- " + id), false);
        }

        return species.size();
    }

    private static int checkBurnerPokemon(CommandSourceStack source, String rawId) {
        ResourceLocation id = parsePokemonId(source, rawId);
        if (id == null) return 0;

        // Queries BurnerSpeciesRegistry rather than the JSON file that add and remove edit. The
        // command result is 1 when the species is valid and 0 otherwise.
        boolean valid = BurnerSpeciesRegistry.isValidOccupant(id);

        source.sendSuccess(
                () -> Component.literal("[CCI] " + id + (valid ? " is" : " is not") + " a valid burner Pokémon."),
                false
        );

        return valid ? 1 : 0;
    }

    private static int addBurnerPokemon(CommandSourceStack source, String rawId) {
        ResourceLocation id = parsePokemonId(source, rawId);
        if (id == null) return 0;

        try {
            JsonObject json = readOrCreateBurnerJson(source);
            JsonArray values = getOrCreateValuesArray(json);

            // A duplicate leaves the file unchanged and still returns 1.
            if (contains(values, id.toString())) {
                source.sendSuccess(
                        () -> Component.literal("[CCI] " + id + " is already in the editable burner list."),
                        false
                );
                return 1;
            }

            values.add(id.toString());
            // The whole object is rewritten, keeping the replace flag and any other keys read from
            // the file.
            writeBurnerJson(source, json);

            // Passing true broadcasts the change to other operators, while the lookups pass false.
            source.sendSuccess(
                    () -> Component.literal("[CCI] Added " + id + " to the editable burner list. Run /reload to apply it."),
                    true
            );

            return 1;
        } catch (IOException e) {
            source.sendFailure(Component.literal("[CCI] Failed to add burner Pokémon: " + e.getMessage()));
            return 0;
        }
    }

    private static int removeBurnerPokemon(CommandSourceStack source, String rawId) {
        ResourceLocation id = parsePokemonId(source, rawId);
        if (id == null) return 0;

        try {
            JsonObject json = readOrCreateBurnerJson(source);
            JsonArray values = getOrCreateValuesArray(json);

            // Builds a new array without the id instead of removing in place, so every matching
            // entry is dropped, duplicates included.
            JsonArray newValues = new JsonArray();
            boolean removed = false;

            for (int i = 0; i < values.size(); i++) {
                String value = values.get(i).getAsString();
                if (value.equals(id.toString())) {
                    removed = true;
                } else {
                    newValues.add(value);
                }
            }

            // The file is rewritten even when nothing matched, and the command then returns 0.
            json.add("values", newValues);
            writeBurnerJson(source, json);

            if (!removed) {
                source.sendSuccess(
                        () -> Component.literal("[CCI] " + id + " was not in the editable burner list."),
                        false
                );
                return 0;
            }

            source.sendSuccess(
                    () -> Component.literal("[CCI] Removed " + id + " from the editable burner list. Run /reload to apply it."),
                    true
            );

            return 1;
        } catch (IOException e) {
            source.sendFailure(Component.literal("[CCI] Failed to remove burner Pokémon: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Adds the cobblemon namespace when no colon is present, so pikachu becomes cobblemon:pikachu.
     * A string that ResourceLocation.parse rejects produces a failure message and null, which each
     * caller turns into a result of 0.
     */
    private static ResourceLocation parsePokemonId(CommandSourceStack source, String rawId) {
        try {
            if (!rawId.contains(":")) {
                rawId = "cobblemon:" + rawId;
            }

            return ResourceLocation.parse(rawId);
        } catch (Exception e) {
            source.sendFailure(Component.literal("[CCI] Invalid Pokémon id: " + rawId));
            return null;
        }
    }

    private static JsonObject readOrCreateBurnerJson(CommandSourceStack source) throws IOException {
        Path file = getBurnerSpeciesFile(source);
        // Creates the pack and data folders first, so both the read and the first write have a
        // parent directory.
        Files.createDirectories(file.getParent());

        // A missing file is written at once with replace false and an empty values array, and that
        // same object is returned.
        if (!Files.exists(file)) {
            JsonObject json = new JsonObject();
            json.addProperty("replace", false);
            json.add("values", new JsonArray());
            writeBurnerJson(source, json);
            return json;
        }

        String rawJson = Files.readString(file, StandardCharsets.UTF_8);
        // Gson returns null for an empty file, which is replaced by an empty object. A missing
        // replace key or a values entry that is not an array is then filled in with defaults, and
        // other keys stay as read.
        JsonObject json = GSON.fromJson(rawJson, JsonObject.class);

        if (json == null) {
            json = new JsonObject();
        }

        if (!json.has("replace")) {
            json.addProperty("replace", false);
        }

        if (!json.has("values") || !json.get("values").isJsonArray()) {
            json.add("values", new JsonArray());
        }

        return json;
    }

    private static void writeBurnerJson(CommandSourceStack source, JsonObject json) throws IOException {
        Path file = getBurnerSpeciesFile(source);
        Files.createDirectories(file.getParent());
        Files.writeString(file, GSON.toJson(json), StandardCharsets.UTF_8);
    }

    /**
     * Returns the live array held by the object, so additions to it change what writeBurnerJson
     * saves.
     */
    private static JsonArray getOrCreateValuesArray(JsonObject json) {
        if (json.has("values") && json.get("values").isJsonArray()) {
            return json.getAsJsonArray("values");
        }

        JsonArray values = new JsonArray();
        json.add("values", values);
        return values;
    }

    /**
     * Compares each element as an exact, case-sensitive string.
     */
    private static boolean contains(JsonArray array, String value) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getAsString().equals(value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resolves to
     * <world>/datapacks/create_cobblemon_integrations_examples/data/createcobblemonintegrations/burner_species/default.json
     * for the server's current world.
     */
    private static Path getBurnerSpeciesFile(CommandSourceStack source) {
        return source.getServer()
                .getWorldPath(LevelResource.DATAPACK_DIR)
                .resolve(PACK_NAME)
                .resolve(BURNER_SPECIES_PATH);
    }
}
