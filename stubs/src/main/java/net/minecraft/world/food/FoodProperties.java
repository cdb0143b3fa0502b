// Stand-in for Minecraft's food component: how much a food item restores.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds) {

    public static class Builder {
        private int nutrition;
        private float saturationModifier;

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder saturationModifier(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        /** Saturation is nutrition * modifier * 2, as vanilla computes it; vanilla's default eating time. */
        public FoodProperties build() {
            return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F, false, 1.6F);
        }
    }
}
