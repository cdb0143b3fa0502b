/*
 * Runs the infuser's jobs on the server, choosing at most one per call. Jobs are checked in the
 * fixed order of ACTIVE_JOBS, and the first whose canRun passes is ticked. Every other job is
 * reset so it drops its per-infuser state. When either config toggle is off, all jobs are reset.
 * Client-side calls and a null infuser or level do nothing.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser.job;

import com.welvilia.createcobblemonintegrations.Config;
import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.job.active.DeployingInfuserJob;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.job.active.StrikingInfuserJob;

import java.util.List;

public class InfuserJobManager {
    
    /**
     * List order sets priority: a striking job that can run wins over deploying.
     */
    private static final List<InfuserJob> ACTIVE_JOBS = List.of(
            StrikingInfuserJob.INSTANCE,
            DeployingInfuserJob.INSTANCE
    );

    private InfuserJobManager() {
    }

    public static void tick(InfuserBlockEntity infuser) {
        if (infuser == null || infuser.getLevel() == null || infuser.getLevel().isClientSide()) {
            return;
        }

        // Both the infuser toggle and the jobs toggle must be on; turning either off clears job
        // state rather than just skipping the tick.
        if (!Config.SYSTEMS.enableInfuser.get() || !Config.SYSTEMS.enableInfuserJobs.get()) {
            resetAll(infuser);
            return;
        }

        // Only the first job that can run is ticked; all others are reset.
        InfuserJob runningJob = null;

        for (InfuserJob job : ACTIVE_JOBS) {
            if (job.canRun(infuser)) {
                runningJob = job;
                break;
            }
        }

        // When no job can run, runningJob stays null and every job is reset.
        for (InfuserJob job : ACTIVE_JOBS) {
            if (job == runningJob) {
                job.tick(infuser);
            } else {
                job.reset(infuser);
            }
        }
    }

    private static void resetAll(InfuserBlockEntity infuser) {
        for (InfuserJob job : ACTIVE_JOBS) {
            job.reset(infuser);
        }
    }
}
