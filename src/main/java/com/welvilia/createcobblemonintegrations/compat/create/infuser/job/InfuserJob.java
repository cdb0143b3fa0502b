/*
 * Contract for an infuser job: a run check, one tick of work, and an optional reset that does
 * nothing by default.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser.job;

import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;

public interface InfuserJob {
    boolean canRun(InfuserBlockEntity infuser);
    void tick(InfuserBlockEntity infuser);

    default void reset(InfuserBlockEntity infuser) {
    }
}
