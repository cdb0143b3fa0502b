// Stand-in for Flywheel's PoseStack wrapper: transforms applied straight to the wrapped PoseStack.
package dev.engine_room.flywheel.lib.transform;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;
import org.joml.Quaternionfc;

public final class PoseTransformStack implements TransformStack<PoseTransformStack> {
    private final PoseStack stack;

    public PoseTransformStack(PoseStack stack) {
        this.stack = stack;
    }

    @Override
    public PoseTransformStack translate(float x, float y, float z) {
        stack.translate(x, y, z);
        return this;
    }

    @Override
    public PoseTransformStack rotate(Quaternionfc rotation) {
        stack.mulPose(new Quaternionf(rotation));
        return this;
    }

    @Override
    public PoseTransformStack scale(float x, float y, float z) {
        stack.scale(x, y, z);
        return this;
    }

    @Override
    public PoseTransformStack pushPose() {
        stack.pushPose();
        return this;
    }

    @Override
    public PoseTransformStack popPose() {
        stack.popPose();
        return this;
    }
}
