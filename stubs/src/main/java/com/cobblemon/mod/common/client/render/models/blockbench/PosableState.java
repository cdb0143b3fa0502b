// Stand-in for Cobblemon's client pose/animation state: named animations played on a model over time.
package com.cobblemon.mod.common.client.render.models.blockbench;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * No models exist here, so an animation is known by its name only; a started animation stays
 * listed with the time it started, and time advances one tick (1/20 s) per tick.
 */
public abstract class PosableState {
    private final List<String> activeAnimations = new ArrayList<>();
    private float animationSeconds;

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

    /** One game tick of animation time. */
    protected void incrementAge() {
        animationSeconds += 1F / 20F;
    }
}
