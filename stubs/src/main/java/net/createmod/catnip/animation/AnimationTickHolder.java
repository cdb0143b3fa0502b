// Stand-in for Catnip's animation clock: client ticks counted, partial ticks set by the render loop.
package net.createmod.catnip.animation;

import net.minecraft.world.level.LevelAccessor;

public class AnimationTickHolder {
    private static int ticks;
    private static float partialTicks;

    /** Called once per client tick by the host's client loop. */
    public static void tick() {
        ticks = (ticks + 1) % 1_728_000;
    }

    /** Called on world join/leave so animations restart from zero. */
    public static void reset() {
        ticks = 0;
        partialTicks = 0;
    }

    public static float getPartialTicks() {
        return partialTicks;
    }

    /** The level is accepted as Catnip does (paused levels would freeze); one clock serves all levels here. */
    public static float getPartialTicks(LevelAccessor level) {
        return partialTicks;
    }

    public static float getRenderTime() {
        return ticks + partialTicks;
    }
}
