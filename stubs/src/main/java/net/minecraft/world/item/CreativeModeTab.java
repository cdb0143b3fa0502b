// Stand-in for Minecraft's creative inventory tab; its stacks are gathered by the tab contents event.
package net.minecraft.world.item;

public class CreativeModeTab {
}
