// Stand-in for Minecraft's entity spawn category.
package net.minecraft.world.entity;

public enum MobCategory {
    CREATURE,
    MISC
}
