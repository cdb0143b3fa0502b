/*
 * Turns an infuser position into the position of its effect source directly above it, and back
 * again. getEffectSourcePos and getInfuserBaseFromEffectSource undo each other.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public final class InfuserPositionHelper {

    private InfuserPositionHelper() {
    }

    public static BlockPos getEffectSourcePos(BlockPos infuserPos) {
        return infuserPos.above();
    }

    public static BlockPos getInfuserBaseFromEffectSource(BlockPos effectSourcePos) {
        return effectSourcePos.below();
    }

    /**
     * For an infuser at (4, 10, -2), the effect centre is (4.5, 11.5, -1.5).
     */
    public static Vec3 getEffectSourceCenter(BlockPos infuserPos) {
        return Vec3.atCenterOf(getEffectSourcePos(infuserPos));
    }
}
