// Stand-in for Minecraft's frame timer: how far (0-1) the current frame is between two game ticks.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = runsNormally -> 0.0F;
    DeltaTracker ONE = runsNormally -> 1.0F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);

    /** Turns elapsed milliseconds into whole game ticks plus the partial tick left over. */
    class Timer implements DeltaTracker {
        private final float msPerTick;
        private long lastMs;
        private float partialTick;

        public Timer(float ticksPerSecond, long currentMs) {
            this.msPerTick = 1000.0F / ticksPerSecond;
            this.lastMs = currentMs;
        }

        /** Returns how many game ticks should run for the time that passed. */
        public int advanceTime(long currentMs, boolean advanceGameTime) {
            float deltaTicks = (currentMs - lastMs) / msPerTick;
            lastMs = currentMs;
            if (!advanceGameTime) {
                return 0;
            }
            partialTick += deltaTicks;
            int ticks = (int) partialTick;
            partialTick -= ticks;
            return ticks;
        }

        @Override
        public float getGameTimeDeltaPartialTick(boolean runsNormally) {
            return partialTick;
        }
    }
}
