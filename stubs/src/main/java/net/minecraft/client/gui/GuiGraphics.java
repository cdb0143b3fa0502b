// Stand-in for Minecraft's GUI drawing context: a pose stack, and texture draws recorded instead of rasterised.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class GuiGraphics {
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();
    private final List<Blit> blits = new ArrayList<>();

    /** Vanilla's constructor takes the client too; nothing drawn here needs it. */
    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    /** Item draws are not kept: nothing inspects them (texture draws are, see getBlits). */
    public void renderItem(ItemStack stack, int x, int y) {
    }

    /** Draws a uWidth x vHeight part of a 256x256 texture, starting at (uOffset, vOffset), at (x, y). */
    public void blit(ResourceLocation atlasLocation, int x, int y, int uOffset, int vOffset, int uWidth, int vHeight) {
        blits.add(new Blit(atlasLocation, x, y, uOffset, vOffset, uWidth, vHeight, new Matrix4f(pose.last().pose())));
    }

    public List<Blit> getBlits() {
        return Collections.unmodifiableList(blits);
    }

    /** One textured rectangle: texture, screen position, texture offset, size, and the pose. */
    public record Blit(ResourceLocation texture, int x, int y, int uOffset, int vOffset, int width, int height, Matrix4f pose) {
    }
}
