// Stand-in for Create's partial model list: the extra models the burner, its visual and JEI draw.
package com.simibubi.create;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

public class AllPartialModels {
    /**
     * Only the burner and fan models are listed; Create's own list holds many more partial models
     * for its other blocks.
     */
    public static final PartialModel
            ENCASED_FAN_INNER = block("encased_fan/propeller"),
            BLAZE_INERT = block("blaze_burner/blaze/inert"),
            BLAZE_IDLE = block("blaze_burner/blaze/idle"),
            BLAZE_ACTIVE = block("blaze_burner/blaze/active"),
            BLAZE_SUPER = block("blaze_burner/blaze/super"),
            BLAZE_BURNER_RODS = block("blaze_burner/rods_small"),
            BLAZE_BURNER_SUPER_RODS = block("blaze_burner/rods_large"),
            BLAZE_BURNER_FLAME = block("blaze_burner/flame");

    private static PartialModel block(String path) {
        return PartialModel.of(Create.asResource("block/" + path));
    }
}
