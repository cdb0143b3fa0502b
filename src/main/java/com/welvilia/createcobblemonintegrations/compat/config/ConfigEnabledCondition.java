/*
 * Defines a NeoForge load condition that reads a single "key" string and enables content only when
 * the matching config toggles are on. The key is trimmed, lower-cased and has hyphens and spaces
 * turned into underscores before it is compared with a set of accepted aliases. Fluid and Poké
 * Ball recipes need both a content flag and a recipe flag. Any key that is null or matches no
 * alias makes the condition fail.
 */
package com.welvilia.createcobblemonintegrations.compat.config;

import com.welvilia.createcobblemonintegrations.Config;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Locale;

import net.neoforged.neoforge.common.conditions.ICondition;

public record ConfigEnabledCondition(String key) implements ICondition {
    public static final MapCodec<ConfigEnabledCondition> CODEC =
            Codec.STRING.fieldOf("key").xmap(
                    ConfigEnabledCondition::new,
                    ConfigEnabledCondition::key
            );

    @Override
    public boolean test(IContext context) {
        return switch (normalizeKey(key)) {
            case "fluid_recipes", "fluidrecipes", "fluids" ->
                    Config.CONTENT.enableFluids.get() && Config.RECIPES.enableFluidRecipes.get();
            case "pokeball_recipes", "pokeballrecipes" ->
                    Config.CONTENT.enablePokeballItems.get() && Config.RECIPES.enablePokeballRecipes.get();
            case "freezing_recipes", "freezingrecipes" ->
                    Config.RECIPES.enableFreezingRecipes.get();
            case "create_processing_recipes", "createprocessingrecipes", "processing_recipes", "processingrecipes" ->
                    Config.RECIPES.enableCreateProcessingRecipes.get();
            case "infuser", "infuser_recipes", "infuserrecipes" ->
                    Config.SYSTEMS.enableInfuser.get();
            // Unknown keys fail the condition, which leaves that content disabled.
            default -> false;
        };
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }

    private static String normalizeKey(String key) {
        if (key == null) {
            return "";
        }

        // Example: " Fluid-Recipes " becomes "fluid_recipes", and "processing recipes" becomes
        // "processing_recipes".
        return key.trim().toLowerCase(Locale.ROOT).replace("-", "_").replace(" ", "_");
    }
}
