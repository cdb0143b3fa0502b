// Stand-in for Minecraft's bootstrap: loads the vanilla registry contents before anything reads a registry.
package net.minecraft.server;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public class Bootstrap {
    private static volatile boolean isBootstrapped;

    /**
     * Vanilla entries register themselves when their holder class loads; this loads each holder
     * class once, in vanilla's order, so e.g. an unknown item id already falls back to air.
     */
    public static synchronized void bootStrap() {
        if (isBootstrapped) {
            return;
        }
        isBootstrapped = true;
        touch(Fluids.EMPTY);
        touch(Blocks.AIR);
        touch(Items.AIR);
        touch(EntityType.ITEM);
        touch(MobEffects.MOVEMENT_SLOWDOWN);
        touch(RecipeType.SMELTING);
        touch(RecipeSerializer.SMELTING_RECIPE);
        touch(CreativeModeTabs.INGREDIENTS);
    }

    private static void touch(Object value) {
        if (value == null) {
            throw new IllegalStateException("Vanilla registry content failed to load");
        }
    }
}
