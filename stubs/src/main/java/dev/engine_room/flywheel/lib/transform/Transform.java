// Stand-in for Flywheel's transform interfaces (affine: translate, rotate, scale) with degree helpers.
package dev.engine_room.flywheel.lib.transform;

import org.joml.Quaternionf;
import org.joml.Quaternionfc;

/**
 * This stub has only the affine operations and a few helpers, unlike Flywheel's Transform, which
 * also lets callers multiply in whole pose and normal matrices.
 */
public interface Transform<Self extends Transform<Self>> {
    Self translate(float x, float y, float z);

    Self rotate(Quaternionfc rotation);

    Self scale(float x, float y, float z);

    default Self translate(double x, double y, double z) {
        return translate((float) x, (float) y, (float) z);
    }

    default Self scale(float factor) {
        return scale(factor, factor, factor);
    }

    default Self rotateXDegrees(float degrees) {
        return rotate(new Quaternionf().rotationX((float) Math.toRadians(degrees)));
    }

    default Self rotateYDegrees(float degrees) {
        return rotate(new Quaternionf().rotationY((float) Math.toRadians(degrees)));
    }

    default Self center() {
        return translate(.5f, .5f, .5f);
    }

    default Self uncenter() {
        return translate(-.5f, -.5f, -.5f);
    }
}
