// Stand-in for Minecraft's player abilities; only creative building is asked for here.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: blocks break instantly and items are not used up. */
    public boolean instabuild;
}
