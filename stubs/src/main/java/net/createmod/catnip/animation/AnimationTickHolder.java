// Stand-in for Catnip's animation clock: client ticks counted; frames fall on whole ticks here.
package net.createmod.catnip.animation;

import net.minecraft.world.level.LevelAccessor;

public class AnimationTickHolder {
    private static int ticks;

    /** Called once per client tick by the host's client loop. */
    public static void tick() {
        ticks = (ticks + 1) % 1_728_000;
    }

    /**
     * The stand-in client draws a frame only right after a tick, so no time has passed since it. The
     * level is accepted as Catnip does (paused levels would freeze); one clock serves all levels here.
     */
    public static float getPartialTicks(LevelAccessor level) {
        return 0;
    }

    public static float getRenderTime() {
        return ticks;
    }
}
