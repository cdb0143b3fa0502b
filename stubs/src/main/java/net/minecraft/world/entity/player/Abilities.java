// Stand-in for Minecraft's player abilities (creative building, flying...).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    /** Creative mode: blocks break instantly and items are not used up. */
    public boolean instabuild;
    public boolean mayBuild = true;
}
