// Stand-in for FML's launch environment: which physical side this process is.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /** Read from {@code -Dstandin.dist}; the stand-in launch sets it again before loading mods. */
    public static Dist dist = Dist.valueOf(System.getProperty("standin.dist", Dist.DEDICATED_SERVER.name()));

    private FMLEnvironment() {}
}
