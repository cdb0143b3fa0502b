// Stand-in for Catnip's AngleHelper: the yaw/pitch in degrees that turns south-facing geometry to a side.
package net.createmod.catnip.math;

import net.minecraft.core.Direction;

public class AngleHelper {

    /** Yaw of a horizontal side; X-axis sides are mirrored to match the rotation direction of rotateCentered. */
    public static float horizontalAngle(Direction facing) {
        if (facing.getAxis().isVertical()) {
            return 0;
        }
        float angle = facing.toYRot();
        if (facing.getAxis() == Direction.Axis.X) {
            angle = -angle;
        }
        return angle;
    }

    public static float verticalAngle(Direction facing) {
        return facing == Direction.UP ? -90 : facing == Direction.DOWN ? 90 : 0;
    }
}
