// Stand-in for Flywheel's built-in instance types.
package dev.engine_room.flywheel.lib.instance;

import dev.engine_room.flywheel.api.instance.InstanceType;

public final class InstanceTypes {
    /**
     * Only a factory here, unlike Flywheel's type, which also defines the instance layout and
     * shaders.
     */
    public static final InstanceType<TransformedInstance> TRANSFORMED = handle -> new TransformedInstance(handle);

    private InstanceTypes() {
    }
}
