// Stand-in for Create's server config: the kinetics section.
package com.simibubi.create.infrastructure.config;

import net.createmod.catnip.config.ConfigBase;

public class CServer extends ConfigBase {
    public final CKinetics kinetics = new CKinetics();
}
