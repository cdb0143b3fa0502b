// Stand-in for Create's scroll instance: a model whose texture scrolls (the burner flame), placed at a position.
package com.simibubi.create.content.processing.burner;

import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.lib.instance.AbstractInstance;

import net.minecraft.core.BlockPos;

public class ScrollInstance extends AbstractInstance {
    public float x;
    public float y;
    public float z;
    public float speedU;
    public float speedV;

    public ScrollInstance(InstanceHandle handle) {
        super(handle);
    }

    public ScrollInstance position(BlockPos pos) {
        x = pos.getX();
        y = pos.getY();
        z = pos.getZ();
        return this;
    }

    public ScrollInstance speed(float u, float v) {
        speedU = u;
        speedV = v;
        return this;
    }
}
