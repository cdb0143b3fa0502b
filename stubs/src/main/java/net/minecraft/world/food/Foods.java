// Stand-in for Minecraft's vanilla food values used by the stand-in food items.
package net.minecraft.world.food;

public class Foods {
    public static final FoodProperties COOKED_BEEF = new FoodProperties.Builder().nutrition(8).saturationModifier(0.8F).build();
    public static final FoodProperties COOKIE = new FoodProperties.Builder().nutrition(2).saturationModifier(0.1F).build();
}
