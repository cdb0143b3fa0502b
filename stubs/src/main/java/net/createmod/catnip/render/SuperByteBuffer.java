// Stand-in for Catnip's SuperByteBuffer: a model with a transform, drawn by recording it (nothing is rasterised).
package net.createmod.catnip.render;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class SuperByteBuffer {
    /** Draws recorded per render target (a buffer source or GUI graphics), weakly so targets can be collected. */
    private static final Map<Object, List<Drawn>> DRAWN = Collections.synchronizedMap(new WeakHashMap<>());

    private final String model;
    private final BlockState state;
    private final Matrix4f transform = new Matrix4f();
    private int light;

    public SuperByteBuffer(String model, BlockState state) {
        this.model = model;
        this.state = state;
    }

    public SuperByteBuffer translate(double x, double y, double z) {
        transform.translate((float) x, (float) y, (float) z);
        return this;
    }

    public SuperByteBuffer rotate(Quaternionf rotation) {
        transform.rotate(rotation);
        return this;
    }

    /** Rotates by degrees about the given axis through the block centre. */
    public SuperByteBuffer rotateCentered(float degrees, Direction.Axis axis) {
        translate(.5, .5, .5);
        float radians = (float) Math.toRadians(degrees);
        switch (axis) {
            case X -> transform.rotateX(radians);
            case Y -> transform.rotateY(radians);
            case Z -> transform.rotateZ(radians);
        }
        return translate(-.5, -.5, -.5);
    }

    public SuperByteBuffer scale(float factor) {
        transform.scale(factor);
        return this;
    }

    public SuperByteBuffer light(int packedLight) {
        light = packedLight;
        return this;
    }

    /** Records the model with the pose stack's current matrix times this buffer's transform. */
    public void renderInto(PoseStack poseStack, Object target) {
        Matrix4f pose = new Matrix4f(poseStack.last().pose()).mul(transform);
        record(target, new Drawn(model, state, pose, light));
        transform.identity();
    }

    public static void record(Object target, Drawn drawn) {
        DRAWN.computeIfAbsent(target, key -> new ArrayList<>()).add(drawn);
    }

    /** Everything drawn into the target so far, in order. */
    public static List<Drawn> drawnInto(Object target) {
        List<Drawn> drawn = DRAWN.get(target);
        return drawn == null ? List.of() : List.copyOf(drawn);
    }

    /** One recorded model draw: the model name, the block state it was baked for, its final matrix and light. */
    public record Drawn(String model, BlockState state, Matrix4f pose, int light) {
    }
}
