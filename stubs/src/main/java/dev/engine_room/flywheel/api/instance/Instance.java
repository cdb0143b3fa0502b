// Stand-in for Flywheel's instance: one GPU-drawn copy of a model, controlled through its handle.
package dev.engine_room.flywheel.api.instance;

public interface Instance {
    InstanceHandle handle();

    /** Deleted instances are dropped from their instancer and never drawn again. */
    default void delete() {
        handle().setDeleted();
    }

    default void setChanged() {
        handle().setChanged();
    }
}
