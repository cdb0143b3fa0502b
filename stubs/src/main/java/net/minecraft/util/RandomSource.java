// Stand-in for Minecraft's random source: random numbers for levels and entities.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource create() {
        return new JavaRandomSource(System.nanoTime());
    }

    float nextFloat();

    double nextDouble();
}
