// Stand-in for Flywheel's base instance: keeps its type and handle, and a packed light value.
package dev.engine_room.flywheel.lib.instance;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;

public abstract class AbstractInstance implements Instance {
    public final InstanceType<?> type;
    public final InstanceHandle handle;
    public int light;

    protected AbstractInstance(InstanceType<?> type, InstanceHandle handle) {
        this.type = type;
        this.handle = handle;
    }

    @Override
    public InstanceType<?> type() {
        return type;
    }

    @Override
    public InstanceHandle handle() {
        return handle;
    }

    public AbstractInstance light(int packedLight) {
        light = packedLight;
        return this;
    }
}
