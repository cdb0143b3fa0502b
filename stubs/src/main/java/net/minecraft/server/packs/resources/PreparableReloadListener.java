// Stand-in for Minecraft's reload listener: prepares data from the resource manager, then applies it.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.util.profiling.ProfilerFiller;

public interface PreparableReloadListener {
    /**
     * Runs one reload. A host that reloads on one thread passes
     * {@code CompletableFuture::completedFuture} as the barrier and {@code Runnable::run} as both
     * executors, then joins the result.
     */
    CompletableFuture<Void> reload(PreparationBarrier barrier, ResourceManager resourceManager,
                                   ProfilerFiller preparationsProfiler, ProfilerFiller reloadProfiler,
                                   Executor backgroundExecutor, Executor gameExecutor);

    /** Where every listener waits after preparing, so all prepare before any applies. */
    interface PreparationBarrier {
        <T> CompletableFuture<T> wait(T preparedData);
    }
}
