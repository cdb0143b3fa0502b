// Stand-in for Minecraft's light texture: the packed light value of full block and sky light.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = 15728880;
}
