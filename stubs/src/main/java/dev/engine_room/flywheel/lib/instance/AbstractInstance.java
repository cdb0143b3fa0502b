// Stand-in for Flywheel's base instance: keeps its handle.
package dev.engine_room.flywheel.lib.instance;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.instance.InstanceHandle;

/**
 * Flywheel's constructor also takes the instance type; this stub keeps only the handle.
 */
public abstract class AbstractInstance implements Instance {
    public final InstanceHandle handle;

    protected AbstractInstance(InstanceHandle handle) {
        this.handle = handle;
    }

    @Override
    public InstanceHandle handle() {
        return handle;
    }
}
