// Stand-in for Flywheel's model: what an instancer draws (here only its name).
package dev.engine_room.flywheel.api.model;

public interface Model {
    String name();
}
