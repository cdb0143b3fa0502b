// Stand-in for Minecraft's status effect type.
package net.minecraft.world.effect;

public class MobEffect {
    private final int color;

    public MobEffect(boolean beneficial, int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
