// Stand-in for Minecraft's block sound set; no sounds are played here, so a set carries nothing.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType EMPTY = new SoundType();
    public static final SoundType METAL = new SoundType();
}
