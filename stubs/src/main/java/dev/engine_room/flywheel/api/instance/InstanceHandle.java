// Stand-in for Flywheel's instance handle: the engine-side slot of one instance.
package dev.engine_room.flywheel.api.instance;

public interface InstanceHandle {
    void setChanged();

    void setDeleted();
}
