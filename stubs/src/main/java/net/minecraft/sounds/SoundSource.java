// Stand-in for Minecraft's sound categories (only the one the mod and the stand-ins play sounds in).
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
