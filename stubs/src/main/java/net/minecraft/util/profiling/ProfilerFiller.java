// Stand-in for Minecraft's profiler: named sections pushed and popped around work (reload listeners get one).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    void startTick();

    void endTick();

    void push(String name);

    void pop();
}
