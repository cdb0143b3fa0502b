// Stand-in for Minecraft's recipe manager: the loaded recipes, by type and by id.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);

    private final HolderLookup.Provider registries;
    private Map<RecipeType<?>, List<RecipeHolder<?>>> byType = Map.of();
    private Map<ResourceLocation, RecipeHolder<?>> byName = Map.of();

    public RecipeManager(HolderLookup.Provider registries) {
        // Starts the game bootstrap itself, which Minecraft's recipe manager does not do.
        Bootstrap.bootStrap();
        this.registries = registries;
    }

    /**
     * Loads recipes from their JSON (already read from data packs, conditions already applied):
     * each "type" names a serializer whose codec reads the rest. Bad recipes are logged and skipped.
     */
    public void apply(Map<ResourceLocation, JsonElement> jsons) {
        List<RecipeHolder<?>> loaded = new ArrayList<>();
        for (Map.Entry<ResourceLocation, JsonElement> entry : jsons.entrySet()) {
            try {
                loaded.add(fromJson(entry.getKey(), entry.getValue().getAsJsonObject(), registries));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}: {}", entry.getKey(), e.getMessage());
            }
        }
        replaceRecipes(loaded);
        LOGGER.info("Loaded {} recipes", loaded.size());
    }

    public static RecipeHolder<?> fromJson(ResourceLocation id, JsonObject json, HolderLookup.Provider registries) {
        if (!json.has("type")) {
            throw new IllegalArgumentException("Recipe " + id + " has no type");
        }
        ResourceLocation typeId = ResourceLocation.parse(json.get("type").getAsString());
        if (!BuiltInRegistries.RECIPE_SERIALIZER.containsKey(typeId)) {
            throw new IllegalArgumentException("Unknown recipe serializer " + typeId);
        }
        MapCodec<? extends Recipe<?>> codec = BuiltInRegistries.RECIPE_SERIALIZER.get(typeId).codec();
        Recipe<?> recipe = codec.codec().parse(JsonOps.INSTANCE, json).getOrThrow();
        return new RecipeHolder<>(id, recipe);
    }

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        Map<RecipeType<?>, List<RecipeHolder<?>>> newByType = new LinkedHashMap<>();
        Map<ResourceLocation, RecipeHolder<?>> newByName = new LinkedHashMap<>();
        for (RecipeHolder<?> holder : recipes) {
            newByType.computeIfAbsent(holder.value().getType(), type -> new ArrayList<>()).add(holder);
            // A repeated id here replaces the earlier holder in byName while both stay in byType;
            // Minecraft builds an immutable map, which throws on a repeated id.
            newByName.put(holder.id(), holder);
        }
        this.byType = newByType;
        this.byName = newByName;
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return List.copyOf((List<RecipeHolder<T>>) (List<?>) byType.getOrDefault(type, List.of()));
    }

    /** The first recipe of the type that matches the input. */
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input,
                                                                                                Level level) {
        if (input.isEmpty()) {
            return Optional.empty();
        }
        return getAllRecipesFor(type).stream().filter(holder -> holder.value().matches(input, level)).findFirst();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return byName.values();
    }
}
