// Stand-in for Minecraft's particle options: what a particle spawn request carries.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
