/*
 * Checks freezing recipes end to end. The server loads them from the datapack FreezingWorld writes
 * and leaves out the one with an empty ingredient. The remaining recipes then round-trip through
 * their serializer's stream codec, the way a joining client receives them. The JEI plugin must
 * show them under its freezing category with one fan catalyst. The JEI test sets the client level,
 * built from the codec-decoded recipes, before it starts JEI.
 */
package com.welvilia.createcobblemonintegrations.fan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvilia.createcobblemonintegrations.compat.create.fan.recipe.FreezingRecipe;
import com.welvilia.createcobblemonintegrations.compat.jei.CCIJeiPlugin;
import com.welvilia.createcobblemonintegrations.registry.CCIRecipeTypes;

import java.nio.file.Path;
import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import standin.jei.JeiRuntime;

/** Freezing recipes load from a datapack, reach the client through the stream codec, and show in JEI. */
class FreezingJeiTest {
    @TempDir
    static Path gameDir;
    /**
     * One server is shared by both tests and started once in startWorld.
     */
    static MinecraftServer server;

    @BeforeAll
    static void startWorld() throws Exception {
        server = FreezingWorld.start(gameDir);
    }

    @Test
    void jeiShowsFreezingCategoryRecipesAndFreezingFanCatalyst() {
        Minecraft.getInstance().level = new ClientLevel(Level.OVERWORLD, server.registryAccess(), FreezingWorld.clientRecipes(server));
        JeiRuntime jei = JeiRuntime.start(FreezingJeiTest.class.getClassLoader(), "com.welvilia");

        assertTrue(jei.getErrors().isEmpty());
        assertEquals("Freezing", jei.getCategory(CCIJeiPlugin.FREEZING).getTitle().getString());
        List<FreezingRecipe> recipes = jei.getRecipes(CCIJeiPlugin.FREEZING);
        // Only the water bucket and snowball recipes count; no_ingredient does not load.
        assertEquals(2, recipes.size());
        // The water bucket recipe is found by testing its ingredient against a water bucket.
        FreezingRecipe water = recipes.stream().filter(recipe -> recipe.getIngredient().test(new ItemStack(Items.WATER_BUCKET))).findFirst().orElseThrow();
        List<JeiRuntime.Slot> slots = jei.layoutRecipe(CCIJeiPlugin.FREEZING, water);
        // That recipe has one input and two results (ice and a bucket), so its layout holds one
        // input slot and two output slots, in that order.
        assertEquals(List.of(RecipeIngredientRole.INPUT, RecipeIngredientRole.OUTPUT, RecipeIngredientRole.OUTPUT),
                slots.stream().map(JeiRuntime.Slot::role).toList());
        assertEquals(List.of(21, 141, 160), slots.stream().map(JeiRuntime.Slot::x).toList());
        assertEquals(3, jei.drawRecipe(CCIJeiPlugin.FREEZING, water).getBlits().size());

        List<ItemStack> catalysts = jei.getCatalysts(CCIJeiPlugin.FREEZING);
        assertEquals(1, catalysts.size());
        assertEquals("create:encased_fan", BuiltInRegistries.ITEM.getKey(catalysts.get(0).getItem()).toString());
        // The catalyst is Create's encased fan item, shown under a custom name.
        assertEquals("Freezing Fan", catalysts.get(0).getHoverName().getString());
    }

    @Test
    void freezingRecipesLoadWithIngredientAndSurviveTheStreamCodec() {
        RecipeManager serverRecipes = server.getRecipeManager();
        // The recipe whose ingredient is an empty array is not loaded.
        assertTrue(serverRecipes.byKey(ResourceLocation.parse("test:no_ingredient")).isEmpty());
        assertEquals(2, serverRecipes.getAllRecipesFor(CCIRecipeTypes.FREEZING.get()).size());

        RecipeManager clientRecipes = FreezingWorld.clientRecipes(server);
        for (String id : new String[] {"test:water_bucket", "test:snowball"}) {
            // Each recipe is looked up by id on both sides, the decoded copy coming from the
            // client recipe manager.
            FreezingRecipe sent = (FreezingRecipe) serverRecipes.byKey(ResourceLocation.parse(id)).orElseThrow().value();
            FreezingRecipe received = (FreezingRecipe) clientRecipes.byKey(ResourceLocation.parse(id)).orElseThrow().value();
            assertEquals(sent.getIngredient(), received.getIngredient());
            // The snowball recipe's empty result list crosses as an empty list.
            assertEquals(sent.getResults().toString(), received.getResults().toString());
        }
    }
}
