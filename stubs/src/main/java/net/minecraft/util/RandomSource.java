// Stand-in for Minecraft's random source: seeded random numbers for levels and entities.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource create() {
        return new JavaRandomSource(System.nanoTime());
    }

    static RandomSource create(long seed) {
        return new JavaRandomSource(seed);
    }

    void setSeed(long seed);

    int nextInt();

    int nextInt(int bound);

    /** A number in [origin, bound). */
    default int nextInt(int origin, int bound) {
        if (origin >= bound) {
            throw new IllegalArgumentException("bound - origin is non positive");
        }
        return origin + nextInt(bound - origin);
    }

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();
}
