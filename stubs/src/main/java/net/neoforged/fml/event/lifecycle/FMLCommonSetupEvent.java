// Stand-in for FML's common setup event; work enqueued here runs on the main thread after the event.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    private record Work(Runnable task, CompletableFuture<Void> done) {}

    private final List<Work> enqueued = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        enqueued.add(new Work(work, done));
        return done;
    }

    /** Called by the loader on the main thread once every listener has seen the event. */
    public void runEnqueuedWork() {
        for (Work work : enqueued) {
            try {
                work.task().run();
                work.done().complete(null);
            } catch (RuntimeException | Error failure) {
                work.done().completeExceptionally(failure);
                throw failure;
            }
        }
        enqueued.clear();
    }
}
