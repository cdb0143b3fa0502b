// Stand-in for Create's Flywheel instance types: the scrolling flame instance of the burner.
package com.simibubi.create;

import com.simibubi.create.content.processing.burner.ScrollInstance;

import dev.engine_room.flywheel.api.instance.InstanceType;

public class AllInstanceTypes {
    public static final InstanceType<ScrollInstance> SCROLLING = handle -> new ScrollInstance(handle);
}
