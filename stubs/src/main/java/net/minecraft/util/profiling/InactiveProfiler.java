// Stand-in for Minecraft's inactive profiler: accepts sections and records nothing.
package net.minecraft.util.profiling;

public final class InactiveProfiler implements ProfilerFiller {
    public static final InactiveProfiler INSTANCE = new InactiveProfiler();

    private InactiveProfiler() {}

    @Override
    public void startTick() {
    }

    @Override
    public void endTick() {
    }

    @Override
    public void push(String name) {
    }

    @Override
    public void pop() {
    }
}
