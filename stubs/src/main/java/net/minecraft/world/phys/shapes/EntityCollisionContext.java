// Stand-in for Minecraft's entity collision context; only the empty one (no entity) is needed.
package net.minecraft.world.phys.shapes;

public class EntityCollisionContext implements CollisionContext {
    static final CollisionContext EMPTY = new EntityCollisionContext();
}
