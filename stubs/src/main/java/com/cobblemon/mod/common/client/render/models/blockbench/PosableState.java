// Stand-in for Cobblemon's client pose/animation state: the named animations started on a model.
package com.cobblemon.mod.common.client.render.models.blockbench;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * No models exist here, so an animation is known by its name only and a started animation stays
 * listed (no clock plays it).
 */
public abstract class PosableState {
    private final List<String> activeAnimations = new ArrayList<>();

    /**
     * Starts the first of the given animations the model has; with no model data every name counts as
     * present, so the set's first name (in its iteration order) is started.
     */
    public void addFirstAnimation(Set<String> animation) {
        if (!animation.isEmpty()) {
            activeAnimations.add(animation.iterator().next());
        }
    }

    /** Names of the animations started so far, oldest first. */
    public List<String> getActiveAnimations() {
        return Collections.unmodifiableList(activeAnimations);
    }
}
