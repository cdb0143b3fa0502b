// Stand-in for Flywheel's dynamic visual: a visual updated every frame, with the frame's context.
package dev.engine_room.flywheel.api.visual;

public interface DynamicVisual {

    /** What a frame tells its visuals. */
    interface Context {
        float partialTick();
    }
}
