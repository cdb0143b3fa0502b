/*
 * Writes Create processing recipes as JSON files that turn apricorns, metals and rare items into
 * Cobblemon balls through chained compacting, pressing, cutting and deploying steps. run first
 * emits the recipes that make ball bottoms: a metal sheet is cut into blanks and a blank is
 * pressed into a bottom. It then walks the fixed tables tier by tier, and for each ball emits
 * three recipes: compacting ingredients into a sheet, pressing the sheet into a top, and deploying
 * the top onto a bottom to make the ball. Every recipe is built as a JsonObject that carries the
 * same config condition, and save writes it under the mod's recipe folder. run returns one future
 * that joins all the writes.
 */
package com.welvilia.createcobblemonintegrations.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class CCIRecipeProvider implements DataProvider {
    /**
     * A single-colour ball; its compacting recipe repeats the one apricorn four times.
     */
    private record LowGradeBall(String apricorn, String sheet, String top, String resultBall) {}
    /**
     * Its ingredients are passed through as given, so the array length sets how many items
     * compacting consumes, and repeated ids count as separate items.
     */
    private record MixedLowGradeBall(String sheet, String top, String resultBall, String... apricorns) {}
    /**
     * Mid-grade sheets use heated compacting, and their tops are deployed onto
     * reinforced_ball_bottom.
     */
    private record MidGradeBall(String sheet, String top, String resultBall, String... apricorns) {}
    /**
     * High-grade sheets are also heat-compacted, but their tops are deployed onto
     * advanced_ball_bottom.
     */
    private record HighGradeBall(String sheet, String top, String resultBall, String... apricorns) {}
    /**
     * Carries its own bottom because these balls do not share one: dream and beast use
     * precision_ball_bottom, while master uses masterwork_ball_bottom.
     */
    private record SuperheatedBall(String bottom, String sheet, String top, String resultBall, String... ingredients) {}

    /**
     * Namespace for every written file and for every bare item path resolved by cciItem.
     */
    private static final String CCI = "createcobblemonintegrations";
    /**
     * Every generated recipe carries this condition type and key, so all of them can be switched
     * off together.
     */
    private static final String CONFIG_CONDITION_ID = "createcobblemonintegrations:config_enabled";
    private static final String POKEBALL_RECIPE_KEY = "pokeball_recipes";

    /**
     * Each entry yields three recipes. Four of its apricorn compact into six sheets, the sheet
     * presses into the top, and the top deployed onto pokeball_bottom gives the ball.
     */
    private static final LowGradeBall[] LOW_GRADE_BALLS = new LowGradeBall[] {
            new LowGradeBall("cobblemon:red_apricorn", "red_apricorn_sheet", "pokeball_top", "cobblemon:poke_ball"),
            new LowGradeBall("cobblemon:yellow_apricorn", "yellow_apricorn_sheet", "citrine_ball_top", "cobblemon:citrine_ball"),
            new LowGradeBall("cobblemon:green_apricorn", "green_apricorn_sheet", "verdant_ball_top", "cobblemon:verdant_ball"),
            new LowGradeBall("cobblemon:blue_apricorn", "blue_apricorn_sheet", "azure_ball_top", "cobblemon:azure_ball"),
            new LowGradeBall("cobblemon:pink_apricorn", "pink_apricorn_sheet", "roseate_ball_top", "cobblemon:roseate_ball"),
            new LowGradeBall("cobblemon:black_apricorn", "black_apricorn_sheet", "slate_ball_top", "cobblemon:slate_ball"),
            new LowGradeBall("cobblemon:white_apricorn", "white_apricorn_sheet", "premier_ball_top", "cobblemon:premier_ball")
    };

    /**
     * Compacted without heat, like the low-grade tier, but from a listed mix of four apricorns
     * rather than four of one colour.
     */
    private static final MixedLowGradeBall[] MIXED_LOW_GRADE_BALLS = new MixedLowGradeBall[] {
            new MixedLowGradeBall("safari_ball_sheet", "safari_ball_top", "cobblemon:safari_ball",
                    "cobblemon:green_apricorn", "cobblemon:green_apricorn", "cobblemon:yellow_apricorn", "cobblemon:white_apricorn"),
            new MixedLowGradeBall("heal_ball_sheet", "heal_ball_top", "cobblemon:heal_ball",
                    "cobblemon:white_apricorn", "cobblemon:white_apricorn", "cobblemon:pink_apricorn", "cobblemon:pink_apricorn")
    };

    /**
     * Twelve balls made from four listed apricorns each, with the sheets compacted at heated
     * level.
     */
    private static final MidGradeBall[] MID_GRADE_BALLS = new MidGradeBall[] {
            new MidGradeBall("great_ball_sheet", "great_ball_top", "cobblemon:great_ball",
                    "cobblemon:red_apricorn", "cobblemon:red_apricorn", "cobblemon:blue_apricorn", "cobblemon:blue_apricorn"),
            new MidGradeBall("fast_ball_sheet", "fast_ball_top", "cobblemon:fast_ball",
                    "cobblemon:yellow_apricorn", "cobblemon:yellow_apricorn", "cobblemon:white_apricorn", "cobblemon:red_apricorn"),
            new MidGradeBall("level_ball_sheet", "level_ball_top", "cobblemon:level_ball",
                    "cobblemon:pink_apricorn", "cobblemon:pink_apricorn", "cobblemon:black_apricorn", "cobblemon:red_apricorn"),
            new MidGradeBall("lure_ball_sheet", "lure_ball_top", "cobblemon:lure_ball",
                    "cobblemon:blue_apricorn", "cobblemon:blue_apricorn", "cobblemon:red_apricorn", "cobblemon:green_apricorn"),
            new MidGradeBall("heavy_ball_sheet", "heavy_ball_top", "cobblemon:heavy_ball",
                    "cobblemon:black_apricorn", "cobblemon:black_apricorn", "cobblemon:blue_apricorn", "cobblemon:blue_apricorn"),
            new MidGradeBall("friend_ball_sheet", "friend_ball_top", "cobblemon:friend_ball",
                    "cobblemon:green_apricorn", "cobblemon:green_apricorn", "cobblemon:yellow_apricorn", "cobblemon:red_apricorn"),
            new MidGradeBall("moon_ball_sheet", "moon_ball_top", "cobblemon:moon_ball",
                    "cobblemon:yellow_apricorn", "cobblemon:yellow_apricorn", "cobblemon:black_apricorn", "cobblemon:blue_apricorn"),
            new MidGradeBall("sport_ball_sheet", "sport_ball_top", "cobblemon:sport_ball",
                    "cobblemon:red_apricorn", "cobblemon:red_apricorn", "cobblemon:red_apricorn", "cobblemon:white_apricorn"),
            new MidGradeBall("park_ball_sheet", "park_ball_top", "cobblemon:park_ball",
                    "cobblemon:green_apricorn", "cobblemon:green_apricorn", "cobblemon:green_apricorn", "cobblemon:red_apricorn"),
            new MidGradeBall("net_ball_sheet", "net_ball_top", "cobblemon:net_ball",
                    "cobblemon:blue_apricorn", "cobblemon:blue_apricorn", "cobblemon:black_apricorn", "cobblemon:white_apricorn"),
            new MidGradeBall("dive_ball_sheet", "dive_ball_top", "cobblemon:dive_ball",
                    "cobblemon:blue_apricorn", "cobblemon:blue_apricorn", "cobblemon:blue_apricorn", "cobblemon:white_apricorn"),
            new MidGradeBall("nest_ball_sheet", "nest_ball_top", "cobblemon:nest_ball",
                    "cobblemon:green_apricorn", "cobblemon:green_apricorn", "cobblemon:yellow_apricorn", "cobblemon:yellow_apricorn")
    };

    /**
     * Five balls that also need heated compacting but sit on the advanced bottom.
     */
    private static final HighGradeBall[] HIGH_GRADE_BALLS = new HighGradeBall[] {
            new HighGradeBall("repeat_ball_sheet", "repeat_ball_top", "cobblemon:repeat_ball",
                    "cobblemon:red_apricorn", "cobblemon:red_apricorn", "cobblemon:black_apricorn", "cobblemon:yellow_apricorn"),
            new HighGradeBall("timer_ball_sheet", "timer_ball_top", "cobblemon:timer_ball",
                    "cobblemon:white_apricorn", "cobblemon:white_apricorn", "cobblemon:red_apricorn", "cobblemon:black_apricorn"),
            new HighGradeBall("dusk_ball_sheet", "dusk_ball_top", "cobblemon:dusk_ball",
                    "cobblemon:black_apricorn", "cobblemon:black_apricorn", "cobblemon:green_apricorn", "cobblemon:green_apricorn"),
            new HighGradeBall("quick_ball_sheet", "quick_ball_top", "cobblemon:quick_ball",
                    "cobblemon:yellow_apricorn", "cobblemon:yellow_apricorn", "cobblemon:blue_apricorn", "cobblemon:blue_apricorn"),
            new HighGradeBall("luxury_ball_sheet", "luxury_ball_top", "cobblemon:luxury_ball",
                    "cobblemon:black_apricorn", "cobblemon:black_apricorn", "cobblemon:red_apricorn", "cobblemon:white_apricorn")
    };

    /**
     * Ingredient lists differ in length: the beast entry has eight items and the others have four.
     * The output count is chosen by sheet name in superheatedCompacting.
     */
    private static final SuperheatedBall[] SUPERHEATED_BALLS = new SuperheatedBall[] {
            new SuperheatedBall("precision_ball_bottom", "dream_ball_sheet", "dream_ball_top", "cobblemon:dream_ball",
                    "cobblemon:pink_apricorn", "cobblemon:pink_apricorn", "cobblemon:red_apricorn", "cobblemon:blue_apricorn"),
            new SuperheatedBall("precision_ball_bottom", "beast_ball_sheet", "beast_ball_top", "cobblemon:beast_ball",
                    "minecraft:echo_shard", "minecraft:echo_shard", "minecraft:echo_shard", "minecraft:echo_shard",
                    "minecraft:gold_ingot", "minecraft:gold_ingot", "minecraft:gold_ingot", "minecraft:gold_ingot"),
            new SuperheatedBall("masterwork_ball_bottom", "master_ball_sheet", "master_ball_top", "cobblemon:master_ball",
                    "minecraft:netherite_ingot", "minecraft:netherite_ingot", "minecraft:shulker_shell", "minecraft:shulker_shell")
    };

    /**
     * Maps a recipe name to a JSON path under the data pack's recipe directory for a given
     * namespace.
     */
    private final PackOutput.PathProvider pathProvider;

    public CCIRecipeProvider(PackOutput output) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        // Collects every pending write so that the returned future finishes only after all of them
        // do.
        List<CompletableFuture<?>> futures = new ArrayList<>();

        // The diamond sheet made here feeds the next cutting step, where the bare name
        // "diamond_sheet" resolves to the mod's namespace because it contains no colon.
        futures.add(pressing(output, "minecraft:diamond", "diamond_sheet"));
        // Each metal sheet is cut into six blanks, while a diamond sheet gives ten; each blank is
        // later pressed into its matching bottom.
        futures.add(cutting(output, "create:copper_sheet", "basic_bottom_blank", 6));
        futures.add(cutting(output, "create:iron_sheet", "reinforced_bottom_blank", 6));
        futures.add(cutting(output, "create:golden_sheet", "advanced_bottom_blank", 6));
        futures.add(cutting(output, "diamond_sheet", "precision_bottom_blank", 10));

        futures.add(pressing(output, "basic_bottom_blank", "pokeball_bottom"));
        futures.add(pressing(output, "reinforced_bottom_blank", "reinforced_ball_bottom"));
        futures.add(pressing(output, "advanced_bottom_blank", "advanced_ball_bottom"));
        futures.add(pressing(output, "precision_bottom_blank", "precision_ball_bottom"));
        // The masterwork bottom skips the blank stage and is pressed directly from a nether star.
        futures.add(pressing(output, "minecraft:nether_star", "masterwork_ball_bottom"));

        // Each table entry adds three recipes, so 7+2+12+5+3 = 29 balls give 87 files, plus the 10
        // bottom-chain recipes above, for 97 in total.
        for (LowGradeBall ball : LOW_GRADE_BALLS) {
            futures.add(compacting(output, ball.apricorn(), ball.sheet()));
            futures.add(pressing(output, ball.sheet(), ball.top()));
            futures.add(deploying(output, "pokeball_bottom", ball.top(), ball.resultBall()));
        }

        for (MixedLowGradeBall ball : MIXED_LOW_GRADE_BALLS) {
            futures.add(mixedCompacting(output, ball.sheet(), ball.apricorns()));
            futures.add(pressing(output, ball.sheet(), ball.top()));
            futures.add(deploying(output, "pokeball_bottom", ball.top(), ball.resultBall()));
        }

        for (MidGradeBall ball : MID_GRADE_BALLS) {
            futures.add(heatedCompacting(output, ball.sheet(), ball.apricorns()));
            futures.add(pressing(output, ball.sheet(), ball.top()));
            futures.add(deploying(output, "reinforced_ball_bottom", ball.top(), ball.resultBall()));
        }

        for (HighGradeBall ball : HIGH_GRADE_BALLS) {
            futures.add(heatedCompacting(output, ball.sheet(), ball.apricorns()));
            futures.add(pressing(output, ball.sheet(), ball.top()));
            futures.add(deploying(output, "advanced_ball_bottom", ball.top(), ball.resultBall()));
        }

        for (SuperheatedBall ball : SUPERHEATED_BALLS) {
            // Uses the entry's own bottom instead of a fixed one like the loops above.
            futures.add(superheatedCompacting(output, ball.sheet(), ball.ingredients()));
            futures.add(pressing(output, ball.sheet(), ball.top()));
            futures.add(deploying(output, ball.bottom(), ball.top(), ball.resultBall()));
        }

        // allOf completes once every write completes, and completes exceptionally if any write
        // fails.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    /**
     * Produces six sheets from four copies of the given apricorn. The null heat requirement leaves
     * the heat_requirement key out, and the file is named like red_apricorn_sheet_from_apricorns.
     */
    private CompletableFuture<?> compacting(CachedOutput output, String apricorn, String sheet) {
        return save(output, sheet + "_from_apricorns",
                createCompactingRecipe(cciItem(sheet), null, 6,
                        apricorn, apricorn, apricorn, apricorn));
    }

    private CompletableFuture<?> mixedCompacting(CachedOutput output, String sheet, String... apricorns) {
        return save(output, sheet + "_from_apricorns",
                createCompactingRecipe(cciItem(sheet), null, 6, apricorns));
    }

    /**
     * The different name suffix keeps these files apart from unheated ones, as in
     * great_ball_sheet_from_heated_apricorns.
     */
    private CompletableFuture<?> heatedCompacting(CachedOutput output, String sheet, String... apricorns) {
        return save(output, sheet + "_from_heated_apricorns",
                createCompactingRecipe(cciItem(sheet), "heated", 6, apricorns));
    }

    private CompletableFuture<?> superheatedCompacting(CachedOutput output, String sheet, String... ingredients) {
        // Default output is six sheets. The beast sheet gives eight from its eight ingredients and
        // the master sheet gives one; the dream sheet keeps six.
        int count = 6;
        if ("beast_ball_sheet".equals(sheet)) count = 8;
        if ("master_ball_sheet".equals(sheet)) count = 1;

        return save(output, sheet + "_from_superheated_materials",
                createCompactingRecipe(cciItem(sheet), "superheated", count, ingredients));
    }

    /**
     * The input may be a full id or a bare mod path. safeName swaps the colon, so
     * "minecraft:diamond" gives the file diamond_sheet_from_minecraft_diamond and
     * "basic_bottom_blank" gives pokeball_bottom_from_basic_bottom_blank. The result is always in
     * the mod's namespace.
     */
    private CompletableFuture<?> pressing(CachedOutput output, String input, String result) {
        return save(output, result + "_from_" + safeName(input),
                createPressingRecipe(itemId(input), cciItem(result)));
    }

    /**
     * Uses the same naming as pressing. For example, "create:copper_sheet" with count 6 writes
     * basic_bottom_blank_from_create_copper_sheet, producing six blanks.
     */
    private CompletableFuture<?> cutting(CachedOutput output, String input, String result, int count) {
        return save(output, result + "_from_" + safeName(input),
                createCuttingRecipe(itemId(input), cciItem(result), count));
    }

    /**
     * Strips the namespace from the ball id, so "cobblemon:poke_ball" gives
     * poke_ball_from_pokeball_bottom_and_pokeball_top. Without a colon, indexOf returns -1 and
     * substring(0) keeps the whole id. The bottom and top are always resolved as mod items.
     */
    private CompletableFuture<?> deploying(CachedOutput output, String bottom, String top, String resultBall) {
        return save(output, resultBall.substring(resultBall.indexOf(':') + 1) + "_from_" + bottom + "_and_" + top,
                createDeployingRecipe(cciItem(bottom), cciItem(top), resultBall));
    }

    /**
     * Swaps the roles: the top becomes the base and the bottom is the deployed item. The file name
     * lists the top first, so it does not share deploying's name for the same pair.
     */
    private CompletableFuture<?> deployingReversed(CachedOutput output, String bottom, String top, String resultBall) {
        return save(output, resultBall.substring(resultBall.indexOf(':') + 1) + "_from_" + top + "_and_" + bottom,
                createDeployingRecipe(cciItem(top), cciItem(bottom), resultBall));
    }

    /**
     * The name must be a valid resource path with lowercase characters and no colon, or
     * fromNamespaceAndPath throws; that is why callers pass ids through safeName or strip their
     * namespace.
     */
    private CompletableFuture<?> save(CachedOutput output, String name, JsonObject json) {
        Path path = this.pathProvider.json(ResourceLocation.fromNamespaceAndPath(CCI, name));
        return DataProvider.saveStable(output, json, path);
    }

    /**
     * A null heatRequirement leaves the key out entirely. Each id becomes its own {"item": id}
     * entry, so an id listed twice needs two items. There is a single result carrying the given
     * count.
     */
    private JsonObject createCompactingRecipe(String result, String heatRequirement, int count, String... ingredientsIn) {
        JsonObject json = new JsonObject();
        addPokeballCondition(json);
        json.addProperty("type", "create:compacting");
        if (heatRequirement != null) {
            json.addProperty("heat_requirement", heatRequirement);
        }

        JsonArray ingredients = new JsonArray();
        for (String ingredientId : ingredientsIn) {
            JsonObject ingredient = new JsonObject();
            ingredient.addProperty("item", ingredientId);
            ingredients.add(ingredient);
        }
        json.add("ingredients", ingredients);

        JsonArray results = new JsonArray();
        JsonObject resultObject = new JsonObject();
        resultObject.addProperty("id", result);
        resultObject.addProperty("count", count);
        results.add(resultObject);
        json.add("results", results);

        return json;
    }

    /**
     * Builds one ingredient and one result with a fixed count of 1, so every pressing step
     * converts items one for one.
     */
    private JsonObject createPressingRecipe(String input, String result) {
        JsonObject json = new JsonObject();
        addPokeballCondition(json);
        json.addProperty("type", "create:pressing");
        JsonArray ingredients = new JsonArray();
        JsonObject ingredient = new JsonObject();
        ingredient.addProperty("item", input);
        ingredients.add(ingredient);
        json.add("ingredients", ingredients);

        JsonArray results = new JsonArray();
        JsonObject resultObject = new JsonObject();
        resultObject.addProperty("id", result);
        resultObject.addProperty("count", 1);
        results.add(resultObject);
        json.add("results", results);

        return json;
    }

    /**
     * Same shape as pressing, except the result count is supplied, which lets one sheet yield
     * several blanks.
     */
    private JsonObject createCuttingRecipe(String input, String result, int count) {
        JsonObject json = new JsonObject();
        addPokeballCondition(json);
        json.addProperty("type", "create:cutting");
        JsonArray ingredients = new JsonArray();
        JsonObject ingredient = new JsonObject();
        ingredient.addProperty("item", input);
        ingredients.add(ingredient);
        json.add("ingredients", ingredients);

        JsonArray results = new JsonArray();
        JsonObject resultObject = new JsonObject();
        resultObject.addProperty("id", result);
        resultObject.addProperty("count", count);
        results.add(resultObject);
        json.add("results", results);

        return json;
    }

    /**
     * Ingredient order matters in Create deploying: the first entry is the item being processed
     * and the second is the one the deployer applies. Swapping base and deployerItem produces a
     * different recipe.
     */
    private JsonObject createDeployingRecipe(String base, String deployerItem, String result) {
        JsonObject json = new JsonObject();
        addPokeballCondition(json);
        json.addProperty("type", "create:deploying");
        JsonArray ingredients = new JsonArray();
        JsonObject baseIngredient = new JsonObject();
        baseIngredient.addProperty("item", base);
        ingredients.add(baseIngredient);
        JsonObject deployerIngredient = new JsonObject();
        deployerIngredient.addProperty("item", deployerItem);
        ingredients.add(deployerIngredient);
        json.add("ingredients", ingredients);

        JsonArray results = new JsonArray();
        JsonObject resultObject = new JsonObject();
        resultObject.addProperty("id", result);
        resultObject.addProperty("count", 1);
        results.add(resultObject);
        json.add("results", results);

        return json;
    }

    /**
     * NeoForge reads the "neoforge:conditions" array while loading and skips the recipe when a
     * listed condition fails. Every builder above calls this first.
     */
    private void addPokeballCondition(JsonObject json) {
        JsonArray conditions = new JsonArray();
        JsonObject condition = new JsonObject();
        condition.addProperty("type", CONFIG_CONDITION_ID);
        condition.addProperty("key", POKEBALL_RECIPE_KEY);
        conditions.add(condition);
        json.add("neoforge:conditions", conditions);
    }

    /**
     * Ids with a colon pass through unchanged, as with "create:iron_sheet", while a bare path
     * becomes "createcobblemonintegrations:" plus that path.
     */
    private String itemId(String pathOrId) {
        return pathOrId.contains(":") ? pathOrId : cciItem(pathOrId);
    }

    private String cciItem(String path) {
        return CCI + ":" + path;
    }

    /**
     * Turns an item id into a fragment usable in a file name, e.g. "create:golden_sheet" becomes
     * "create_golden_sheet".
     */
    private String safeName(String id) {
        return id.replace(':', '_');
    }

    @Override
    public String getName() {
        // Label that identifies this provider among the registered data providers.
        return "Create Cobblemon Integrations Recipes";
    }
}
