// Stand-in for Flywheel's transform stack: a Transform that can push and pop, made from a PoseStack.
package dev.engine_room.flywheel.lib.transform;

import com.mojang.blaze3d.vertex.PoseStack;

public interface TransformStack<Self extends TransformStack<Self>> extends Transform<Self> {
    Self pushPose();

    Self popPose();

    static PoseTransformStack of(PoseStack stack) {
        return new PoseTransformStack(stack);
    }
}
