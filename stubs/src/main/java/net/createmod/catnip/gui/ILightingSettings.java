// Stand-in for Catnip's GUI lighting settings: the light direction a GUI model is lit from.
package net.createmod.catnip.gui;

import org.joml.Vector3f;

public interface ILightingSettings {
    Vector3f lightDirection();

    static ILightingSettings of(float x, float y, float z) {
        Vector3f direction = new Vector3f(x, y, z).normalize();
        return () -> new Vector3f(direction);
    }
}
