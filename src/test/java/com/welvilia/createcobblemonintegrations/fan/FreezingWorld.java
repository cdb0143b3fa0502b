/*
 * Builds fixtures for the fan tests. Three freezing recipe files are written into a world datapack
 * before the server starts, so they load with the world. An infuser can be placed whose block
 * entity is loaded from a hand-built saved tag. Every server recipe can also be round-tripped
 * through its stream codec into a new recipe manager. Recipe JSON is joined together as strings,
 * so callers pass the ingredient and result parts as raw JSON.
 */
package com.welvilia.createcobblemonintegrations.fan;

import com.welvilia.createcobblemonintegrations.registry.CCIBlocks;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import standin.launch.StandInGame;

/** A started world whose datapack holds freezing recipes, and occupied infusers loaded from saved tags. */
final class FreezingWorld {
    static MinecraftServer start(Path gameDir) throws IOException {
        Path pack = gameDir.resolve("world/datapacks/freezing");
        write(pack.resolve("pack.mcmeta"), "{\"pack\": {\"pack_format\": 48, \"description\": \"freezing\"}}");
        // The water bucket recipe has one ingredient and two results.
        write(pack.resolve("data/test/recipe/water_bucket.json"), recipe("{\"item\": \"minecraft:water_bucket\"}",
                "{\"id\": \"minecraft:ice\"}, {\"id\": \"minecraft:bucket\"}"));
        // The snowball recipe has an empty results list.
        write(pack.resolve("data/test/recipe/snowball.json"), recipe("{\"item\": \"minecraft:snowball\"}", ""));
        // An empty array as the ingredient, a file the server does not load as a recipe.
        write(pack.resolve("data/test/recipe/no_ingredient.json"), recipe("[]", "{\"id\": \"minecraft:ice\"}"));
        // The server starts only after every file is written, so the pack is found when the world
        // loads.
        return StandInGame.boot(gameDir).startServer(gameDir.resolve("world"));
    }

    /**
     * For example recipe("[]", "{\"id\": \"minecraft:ice\"}") gives {"type":
     * "createcobblemonintegrations:freezing", "ingredient": [], "results": [{"id":
     * "minecraft:ice"}]}.
     */
    private static String recipe(String ingredient, String results) {
        return "{\"type\": \"createcobblemonintegrations:freezing\", \"ingredient\": " + ingredient
                + ", \"results\": [" + results + "]}";
    }

    /** Places an infuser and loads its block entity from a saved tag, as a chunk load does. */
    static void placeInfuser(ServerLevel level, BlockPos pos, String primaryType, String secondaryType, Item filter) {
        BlockState state = CCIBlocks.INFUSER.get().defaultBlockState();
        // The block is placed first, so the state passed to loadStatic matches the block at pos.
        level.setBlockAndUpdate(pos, state);
        CompoundTag tag = new CompoundTag();
        // The id names the block entity type that loadStatic builds.
        tag.putString("id", "createcobblemonintegrations:infuser");
        if (filter != null) {
            // The filter is saved as a full item stack tag under "Filter" and is left out when
            // filter is null.
            tag.put("Filter", new ItemStack(filter).save(level.registryAccess()));
        }
        // An occupant is written only when a primary type is given; the secondary type is
        // optional.
        if (primaryType != null) {
            CompoundTag occupant = new CompoundTag();
            occupant.putString("SpeciesName", "test");
            occupant.putString("PrimaryType", primaryType);
            if (secondaryType != null) {
                occupant.putString("SecondaryType", secondaryType);
            }
            CompoundTag root = new CompoundTag();
            root.put("InfuserOccupant", occupant);
            // The occupant sits under the mod's root key, then InfuserOccupant, the same shape the
            // burner tests read.
            tag.put("CreateCobblemonIntegrations", root);
        }
        // The loaded block entity replaces the one that setBlockAndUpdate created.
        level.setBlockEntity(BlockEntity.loadStatic(pos, state, tag, level.registryAccess()));
    }

    /** The recipes a joining client receives: each sent through its serializer's stream codec. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static RecipeManager clientRecipes(MinecraftServer server) {
        List<RecipeHolder<?>> received = new ArrayList<>();
        for (RecipeHolder<?> holder : server.getRecipeManager().getRecipes()) {
            // Each recipe gets its own buffer, so one recipe's bytes cannot spill into the next
            // decode.
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(server.registryAccess());
            // Raw types let a serializer of unknown type encode and decode the wildcard recipe
            // value.
            RecipeSerializer serializer = holder.value().getSerializer();
            serializer.streamCodec().encode(buf, holder.value());
            // The decoded recipe keeps its original id.
            received.add(new RecipeHolder<>(holder.id(), (Recipe<?>) serializer.streamCodec().decode(buf)));
        }
        RecipeManager recipes = new RecipeManager(server.registryAccess());
        // The result is a new manager holding only decoded copies, and the server's own manager is
        // left as it was.
        recipes.replaceRecipes(received);
        return recipes;
    }

    private static void write(Path file, String text) throws IOException {
        // Creates any missing parent folders before writing, replacing earlier contents.
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }
}
