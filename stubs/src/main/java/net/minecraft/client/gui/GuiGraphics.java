// Stand-in for Minecraft's GUI drawing context: a pose stack, and item/texture draws recorded instead of rasterised.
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
    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();
    private final List<RenderedItem> renderedItems = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    /** Empty stacks draw nothing, as in the game. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            renderedItems.add(new RenderedItem(stack, x, y, new Matrix4f(pose.last().pose())));
        }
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

    /** One item draw: the stack, its GUI position, and the pose it was drawn with. */
    public record RenderedItem(ItemStack stack, int x, int y, Matrix4f pose) {
    }
}
