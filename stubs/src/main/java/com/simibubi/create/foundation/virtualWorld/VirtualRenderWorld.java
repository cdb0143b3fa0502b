// Stand-in for Create's virtual render world: the level a contraption's blocks are drawn in (only its parent here).
package com.simibubi.create.foundation.virtualWorld;

import net.minecraft.world.level.Level;

public class VirtualRenderWorld {
    private final Level level;

    public VirtualRenderWorld(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
