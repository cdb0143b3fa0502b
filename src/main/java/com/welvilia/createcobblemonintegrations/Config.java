/*
 * Declares every configurable option of the mod on one NeoForge config builder and freezes them
 * into a single spec. Each nested section class takes the shared builder, pushes its section name,
 * defines its entries with defaults and descriptions, then pops back to the root. Static fields
 * initialize top to bottom, so all four sections are defined before SPEC is built from the same
 * builder. Other code reads a setting by calling get() on one of the public value fields, for
 * example Config.SYSTEMS.enableInfuser.get().
 */
package com.welvilia.createcobblemonintegrations;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    /**
     * No instances; everything lives in static fields.
     */
    private Config() {}

    /**
     * Shared by all four section constructors, so it must be initialized before them, since they
     * add their entries to it during static initialization.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Each constructor call adds its section to BUILDER, so these four lines have to stay above
     * SPEC; moved below it, the spec would be built without their entries.
     */
    public static final Systems SYSTEMS = new Systems(BUILDER);
    public static final Content CONTENT = new Content(BUILDER);
    public static final Recipes RECIPES = new Recipes(BUILDER);
    public static final Balance BALANCE = new Balance(BUILDER);

    /**
     * Builds the spec from everything defined so far, which is the contents of all four sections
     * above.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    public static final class Systems {
        public final ModConfigSpec.BooleanValue enableBurnerPokemonCapture;
        public final ModConfigSpec.BooleanValue enableBurnerPokemonRelease;

        public final ModConfigSpec.BooleanValue enableInfuser;
        public final ModConfigSpec.BooleanValue enableInfuserJobs;
        public final ModConfigSpec.BooleanValue enablePokemonFatigue;

        public final ModConfigSpec.BooleanValue enableClientOverlays;

        private Systems(ModConfigSpec.Builder builder) {
            // Entries defined until the matching pop live under this section, so the key becomes
            // systems.enableInfuser and so on; a missing pop would nest the next section inside
            // this one.
            builder.push("systems");

            this.enableBurnerPokemonCapture = builder
                    .comment("Allows Pokemon to be captured into Create blaze burners.")
                    .define("enableBurnerPokemonCapture", true);

            this.enableBurnerPokemonRelease = builder
                    .comment("Allows Pokemon stored in Create blaze burners to be released back into the world.")
                    .define("enableBurnerPokemonRelease", true);

            this.enableInfuser = builder
                    .comment("Enables the Pokemon Infuser block, interaction behavior, and occupant storage.")
                    .define("enableInfuser", true);

            this.enableInfuserJobs = builder
                    .comment("Allows Infuser jobs to run. If false, Infusers can exist but will not perform work.")
                    .define("enableInfuserJobs", true);

            this.enablePokemonFatigue = builder
                    .comment("Enables fatigue gain, fatigue slowdown, feeding recovery, and overwork penalties.")
                    .define("enablePokemonFatigue", true);

            this.enableClientOverlays = builder
                    .comment("Enables client-side visual overlays/render helpers added by this mod.")
                    .define("enableClientOverlays", true);

            builder.pop();
        }
    }

    public static final class Content {
        public final ModConfigSpec.BooleanValue enablePokeballItems;
        public final ModConfigSpec.BooleanValue enableFluids;
        public final ModConfigSpec.BooleanValue showDisabledItemsInCreativeTabs;

        private Content(ModConfigSpec.Builder builder) {
            // Same push and pop pattern, giving keys such as content.enableFluids.
            builder.push("content");

            this.enablePokeballItems = builder
                    .comment("Allows custom Pokeball-related items to be visible and usable.")
                    .define("enablePokeballItems", true);

            this.enableFluids = builder
                    .comment("Allows custom fluids to be visible, obtainable, and usable. Fluids are still registered for safety.")
                    .define("enableFluids", true);

            this.showDisabledItemsInCreativeTabs = builder
                    .comment("If true, disabled content can still appear in creative tabs for debugging.")
                    .define("showDisabledItemsInCreativeTabs", false);

            builder.pop();
        }
    }

    public static final class Recipes {
        public final ModConfigSpec.BooleanValue enableFluidRecipes;
        public final ModConfigSpec.BooleanValue enablePokeballRecipes;
        public final ModConfigSpec.BooleanValue enableFreezingRecipes;
        public final ModConfigSpec.BooleanValue enableCreateProcessingRecipes;

        private Recipes(ModConfigSpec.Builder builder) {
            // Groups the recipe toggles under recipes, for example recipes.enableFreezingRecipes.
            builder.push("recipes");

            this.enableFluidRecipes = builder
                    .comment("Allows recipes that create, consume, fill, drain, or process this mod's custom fluids.")
                    .define("enableFluidRecipes", true);

            this.enablePokeballRecipes = builder
                    .comment("Allows custom Pokeball part and Pokeball processing recipes.")
                    .define("enablePokeballRecipes", true);

            this.enableFreezingRecipes = builder
                    .comment("Allows recipes using this mod's custom freezing recipe type.")
                    .define("enableFreezingRecipes", true);

            this.enableCreateProcessingRecipes = builder
                    .comment("Allows miscellaneous Create processing recipes added by this mod, such as milling, pressing, mixing, deploying, cutting, or compacting recipes not covered by the other groups.")
                    .define("enableCreateProcessingRecipes", true);

            builder.pop();
        }
    }

    public static final class Balance {
        public final ModConfigSpec.BooleanValue allowWildPokemonCapture;
        public final ModConfigSpec.BooleanValue allowOwnedPokemonCapture;

        public final ModConfigSpec.IntValue maxPokemonFatigue;
        public final ModConfigSpec.IntValue worksPerFatigue;
        public final ModConfigSpec.IntValue worksPerOverworkPenalty;

        private Balance(ModConfigSpec.Builder builder) {
            // Holds the two capture toggles and three bounded integers under balance.
            builder.push("balance");

            this.allowWildPokemonCapture = builder
                    .comment("Allows wild Pokemon to be captured into modded work/storage systems.")
                    .define("allowWildPokemonCapture", true);

            this.allowOwnedPokemonCapture = builder
                    .comment("Allows owned Pokemon to be captured into modded work/storage systems.")
                    .define("allowOwnedPokemonCapture", true);

            // defineInRange keeps each integer between 1 and 10000, so a value of 0 or a negative
            // number in the file fails validation instead of being accepted.
            this.maxPokemonFatigue = builder
                    .comment("Maximum fatigue value a working Pokemon can reach.")
                    .defineInRange("maxPokemonFatigue", 100, 1, 10000);

            // With the defaults and the meaning given in these descriptions, 4 successful actions
            // per fatigue point and a cap of 100 mean about 400 actions before the cap is reached.
            this.worksPerFatigue = builder
                    .comment("How many successful work actions add 1 fatigue.")
                    .defineInRange("worksPerFatigue", 4, 1, 10000);

            // Defaults to 4, so by its description every fourth action done while exhausted brings
            // one penalty.
            this.worksPerOverworkPenalty = builder
                    .comment("How many exhausted work actions trigger an overwork penalty.")
                    .defineInRange("worksPerOverworkPenalty", 4, 1, 10000);

            builder.pop();
        }
    }
}
