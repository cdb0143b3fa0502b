/*
 * Checks the mod's recipe data in two ways. The first test runs the data generator into a
 * temporary folder and inspects the JSON it writes. The second boots a server and flips config
 * toggles between reloads. Both tests use the class's temp directory: the data run writes under
 * its generated folder and the server keeps its world folder there. After each reload, the second
 * test checks the recipe manager and the infuser's pressing-recipe cache.
 */
package com.welvilia.createcobblemonintegrations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.recipe.InfuserPressingRecipeCache;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import standin.launch.DataLauncher;
import standin.launch.StandInGame;

/** The data run writes the Poké Ball chain and the pickaxe tag; its recipes load only while their config is on. */
class RecipeDataTest {
    @TempDir
    static Path gameDir;

    @Test
    void dataRunWritesTheBallChainRecipesAndThePickaxeTag() throws IOException {
        Path output = gameDir.resolve("generated");
        // The arguments are the output folder first, then the game folder.
        DataLauncher.main(new String[] {output.toString(), gameDir.toString()});

        Path recipes = output.resolve("data/createcobblemonintegrations/recipe");
        try (Stream<Path> files = Files.list(recipes)) {
            // The 97 files match the 97 recipes the recipe manager holds in the second test.
            assertEquals(97, files.count());
        }
        JsonObject pressing = read(recipes.resolve("pokeball_bottom_from_basic_bottom_blank.json"));
        assertEquals("create:pressing", pressing.get("type").getAsString());
        // Ingredient entries name their item under item, while result entries use id.
        assertEquals("createcobblemonintegrations:basic_bottom_blank", first(pressing, "ingredients").get("item").getAsString());
        assertEquals("createcobblemonintegrations:pokeball_bottom", first(pressing, "results").get("id").getAsString());
        // The recipe carries the mod's config_enabled condition, and its key names the
        // pokeball_recipes toggle.
        JsonObject condition = first(pressing, "neoforge:conditions");
        assertEquals("createcobblemonintegrations:config_enabled", condition.get("type").getAsString());
        assertEquals("pokeball_recipes", condition.get("key").getAsString());

        JsonObject deploying = read(recipes.resolve("poke_ball_from_pokeball_bottom_and_pokeball_top.json"));
        assertEquals("create:deploying", deploying.get("type").getAsString());
        assertEquals("createcobblemonintegrations:pokeball_top",
                deploying.getAsJsonArray("ingredients").get(1).getAsJsonObject().get("item").getAsString());
        assertEquals("cobblemon:poke_ball", first(deploying, "results").get("id").getAsString());
        // The recipe named for heated apricorns records a heat requirement of heated.
        assertEquals("heated", read(recipes.resolve("great_ball_sheet_from_heated_apricorns.json")).get("heat_requirement").getAsString());

        JsonObject pickaxe = read(output.resolve("data/minecraft/tags/block/mineable/pickaxe.json"));
        // The data run adds the infuser to the vanilla pickaxe mineable tag, not a tag of the
        // mod's own.
        assertEquals("createcobblemonintegrations:infuser", pickaxe.getAsJsonArray("values").get(0).getAsString());
    }

    @Test
    void pokeBallRecipesLoadOnlyWhileTheirConfigIsOn() {
        MinecraftServer server = StandInGame.boot(gameDir).startServer(gameDir.resolve("world"));
        ResourceLocation pressing = ResourceLocation.fromNamespaceAndPath(CreateCobblemonIntegrations.MOD_ID,
                "pokeball_bottom_from_basic_bottom_blank");
        assertTrue(server.getRecipeManager().byKey(pressing).isPresent());
        // The manager holds exactly 97 recipes, the same count as the generated files.
        assertEquals(97, server.getRecipeManager().getRecipes().size());
        ResourceLocation pokeBall = ResourceLocation.fromNamespaceAndPath(CreateCobblemonIntegrations.MOD_ID,
                "poke_ball_from_pokeball_bottom_and_pokeball_top");
        // The deploying recipe's result resolves to Cobblemon's poke_ball item in the live
        // registry.
        assertEquals(ResourceLocation.fromNamespaceAndPath("cobblemon", "poke_ball"), BuiltInRegistries.ITEM.getKey(
                server.getRecipeManager().byKey(pokeBall).orElseThrow().value().getResultItem(server.registryAccess()).getItem()));
        ItemStack blank = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(CreateCobblemonIntegrations.MOD_ID, "basic_bottom_blank")));
        // The infuser's pressing cache sees the blank as pressable while the recipe is loaded.
        assertTrue(InfuserPressingRecipeCache.hasPressingRecipe(server.overworld(), blank));

        // Config changes take effect only after a reload. With the recipe toggle off, the recipe
        // is gone and the cache follows.
        Config.RECIPES.enablePokeballRecipes.set(false);
        server.runCommand("reload");
        assertFalse(server.getRecipeManager().byKey(pressing).isPresent());
        assertFalse(InfuserPressingRecipeCache.hasPressingRecipe(server.overworld(), blank));

        Config.RECIPES.enablePokeballRecipes.set(true);
        // With recipes on but the Poké Ball items off, the pressing recipe still does not load.
        Config.CONTENT.enablePokeballItems.set(false);
        server.runCommand("reload");
        assertFalse(server.getRecipeManager().byKey(pressing).isPresent());

        // Turning both toggles back on and reloading brings the recipe back.
        Config.CONTENT.enablePokeballItems.set(true);
        server.runCommand("reload");
        assertTrue(server.getRecipeManager().byKey(pressing).isPresent());
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    private static JsonObject first(JsonObject json, String arrayKey) {
        return json.getAsJsonArray(arrayKey).get(0).getAsJsonObject();
    }
}
