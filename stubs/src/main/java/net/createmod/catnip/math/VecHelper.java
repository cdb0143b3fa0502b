// Stand-in for Catnip's VecHelper: vector rotation about the block centre and voxel units.
package net.createmod.catnip.math;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class VecHelper {
    public static final Vec3 CENTER_OF_ORIGIN = new Vec3(.5, .5, .5);

    /** Pixel (1/16 block) coordinates to block coordinates. */
    public static Vec3 voxelSpace(double x, double y, double z) {
        return new Vec3(x, y, z).scale(1 / 16f);
    }

    public static Vec3 rotateCentered(Vec3 vec, double deg, Direction.Axis axis) {
        Vec3 shift = CENTER_OF_ORIGIN;
        return rotate(vec.subtract(shift), deg, axis).add(shift);
    }

    /** Rotates about the origin by deg degrees around the axis (right-handed, as Create does). */
    public static Vec3 rotate(Vec3 vec, double deg, Direction.Axis axis) {
        if (deg == 0) {
            return vec;
        }
        float angle = (float) (deg / 180f * Math.PI);
        double sin = Math.sin(angle);
        double cos = Math.cos(angle);
        double x = vec.x;
        double y = vec.y;
        double z = vec.z;
        return switch (axis) {
            case X -> new Vec3(x, y * cos - z * sin, z * cos + y * sin);
            case Y -> new Vec3(x * cos + z * sin, y, z * cos - x * sin);
            case Z -> new Vec3(x * cos - y * sin, y * cos + x * sin, z);
        };
    }
}
