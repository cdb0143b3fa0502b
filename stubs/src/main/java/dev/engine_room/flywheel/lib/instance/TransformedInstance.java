// Stand-in for Flywheel's transformed instance: a model instance placed by a 4x4 pose matrix.
package dev.engine_room.flywheel.lib.instance;

import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.lib.transform.Transform;

import org.joml.Matrix4f;
import org.joml.Quaternionfc;

/**
 * Flywheel's version also carries colour, light and overlay; this stub keeps only the pose matrix.
 */
public class TransformedInstance extends AbstractInstance implements Transform<TransformedInstance> {
    public final Matrix4f pose = new Matrix4f();

    public TransformedInstance(InstanceHandle handle) {
        super(handle);
    }

    public TransformedInstance setIdentityTransform() {
        pose.identity();
        return this;
    }

    @Override
    public TransformedInstance translate(float x, float y, float z) {
        pose.translate(x, y, z);
        return this;
    }

    @Override
    public TransformedInstance rotate(Quaternionfc rotation) {
        pose.rotate(rotation);
        return this;
    }

    @Override
    public TransformedInstance scale(float x, float y, float z) {
        pose.scale(x, y, z);
        return this;
    }
}
