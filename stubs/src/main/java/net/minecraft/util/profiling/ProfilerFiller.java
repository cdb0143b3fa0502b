// Stand-in for Minecraft's profiler: reload listeners are handed one (nothing here records sections).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
