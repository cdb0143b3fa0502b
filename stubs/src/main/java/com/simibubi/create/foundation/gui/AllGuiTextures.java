// Stand-in for Create's GUI texture atlas entries: each draws its region of a sheet with GuiGraphics.blit.
package com.simibubi.create.foundation.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Only two of Create's many texture entries exist in this stub.
 */
public enum AllGuiTextures {
    JEI_SHADOW("jei/widgets", 0, 56, 52, 11),
    JEI_LONG_ARROW("jei/widgets", 19, 10, 71, 10);

    public final ResourceLocation location;
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;

    AllGuiTextures(String location, int startX, int startY, int width, int height) {
        this.location = ResourceLocation.fromNamespaceAndPath("create", "textures/gui/" + location + ".png");
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
    }

    public void render(GuiGraphics graphics, int x, int y) {
        graphics.blit(location, x, y, startX, startY, width, height);
    }
}
