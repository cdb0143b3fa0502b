// Stand-in for Minecraft's collision context: who is asking for a shape (no block here asks).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return EntityCollisionContext.EMPTY;
    }
}
