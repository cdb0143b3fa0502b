// Stand-in for Minecraft's vanilla fluids (empty and water).
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid() {
    });
    /**
     * Water is registered before flowing_water here, while Minecraft registers flowing_water
     * first, so their registry ids differ.
     */
    public static final FlowingFluid WATER = register("water", new WaterFluid());
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new WaterFluid());

    private static <T extends Fluid> T register(String name, T fluid) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(name), fluid);
    }

    /** Water's source and flowing halves. */
    private static final class WaterFluid extends FlowingFluid {
        @Override
        public Fluid getFlowing() {
            return FLOWING_WATER;
        }

        @Override
        public Fluid getSource() {
            return WATER;
        }

        @Override
        public Item getBucket() {
            return Items.WATER_BUCKET;
        }
    }
}
