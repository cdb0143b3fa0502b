// Stand-in for Flywheel's instance type: makes instances of one kind for a handle.
package dev.engine_room.flywheel.api.instance;

public interface InstanceType<I extends Instance> {
    I create(InstanceHandle handle);
}
