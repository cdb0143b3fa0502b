// Stand-in for Minecraft's server task: a task queued with the tick it was queued in.
package net.minecraft.server;

public class TickTask implements Runnable {
    private final Runnable runnable;

    /** The stand-in runs queued tasks in order at the end of the tick, so the tick is not kept. */
    public TickTask(int tick, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
