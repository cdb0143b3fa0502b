// Stand-in for NeoForge's event posted before the outline of the looked-at block or entity is drawn.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderHighlightEvent extends Event implements ICancellableEvent {
    private final Camera camera;
    private final HitResult target;

    protected RenderHighlightEvent(Camera camera, HitResult target) {
        this.camera = camera;
        this.target = target;
    }

    public Camera getCamera() {
        return camera;
    }

    public HitResult getTarget() {
        return target;
    }

    /** A block outline; cancelling draws none. */
    public static class Block extends RenderHighlightEvent {
        public Block(Camera camera, BlockHitResult target) {
            super(camera, target);
        }

        @Override
        public BlockHitResult getTarget() {
            return (BlockHitResult) super.getTarget();
        }
    }
}
