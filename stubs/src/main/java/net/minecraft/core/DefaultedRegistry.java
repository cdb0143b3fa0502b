// Stand-in for Minecraft's defaulted registry: unknown ids give the default entry (air, empty fluid...).
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {
}
