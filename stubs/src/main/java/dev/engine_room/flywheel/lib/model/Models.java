// Stand-in for Flywheel's model helpers: models made from partial (extra baked) models.
package dev.engine_room.flywheel.lib.model;

import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

public final class Models {
    private Models() {
    }

    public static Model partial(PartialModel partial) {
        String name = partial.modelLocation().toString();
        return () -> name;
    }
}
