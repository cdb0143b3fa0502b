// Stand-in for Cobblemon's item list: the apricorns and Poké Balls the mod's recipes name, as plain items.
package com.cobblemon.mod.common;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class CobblemonItems {
    /** Apricorns are compacted into the mod's sheets; the balls are what its deploying recipes finish. */
    private static final List<String> NAMES = List.of(
            "red_apricorn", "yellow_apricorn", "green_apricorn", "blue_apricorn", "pink_apricorn", "black_apricorn", "white_apricorn",
            "poke_ball", "citrine_ball", "verdant_ball", "azure_ball", "roseate_ball", "slate_ball", "premier_ball", "great_ball",
            "safari_ball", "fast_ball", "level_ball", "lure_ball", "heavy_ball", "friend_ball",
            "moon_ball", "sport_ball", "park_ball", "net_ball", "dive_ball", "nest_ball", "repeat_ball", "timer_ball",
            "luxury_ball", "dusk_ball", "heal_ball", "quick_ball", "dream_ball", "beast_ball", "master_ball");

    private CobblemonItems() {
    }

    public static void register() {
        for (String name : NAMES) {
            Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("cobblemon", name), new Item(new Item.Properties()));
        }
    }
}
