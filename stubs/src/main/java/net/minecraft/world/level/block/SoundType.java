// Stand-in for Minecraft's block sound set; only which set a block names matters here (no sounds are played).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType EMPTY = new SoundType();
    public static final SoundType STONE = new SoundType();
    public static final SoundType METAL = new SoundType();
}
