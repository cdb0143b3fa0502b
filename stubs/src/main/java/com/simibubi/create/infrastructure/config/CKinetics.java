// Stand-in for Create's kinetics config: fan processing time (Create's default).
package com.simibubi.create.infrastructure.config;

import net.createmod.catnip.config.ConfigBase;

public class CKinetics extends ConfigBase {
    /** Ticks an air current needs to process one group of up to 16 items. */
    public final ConfigInt fanProcessingTime = new ConfigInt(150);
}
