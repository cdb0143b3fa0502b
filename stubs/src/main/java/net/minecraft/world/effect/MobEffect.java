// Stand-in for Minecraft's status effect type; effects are told apart by identity only.
package net.minecraft.world.effect;

public class MobEffect {
}
