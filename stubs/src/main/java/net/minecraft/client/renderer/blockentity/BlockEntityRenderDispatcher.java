// Stand-in for Minecraft's block entity render dispatcher: finds a block entity's renderer and runs it.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Renderers are built from {@link BlockEntityRenderers} the first time they are needed and again
 * whenever more providers were registered since. Light is not simulated: block entities are drawn
 * full bright with no overlay.
 */
public class BlockEntityRenderDispatcher {
    /** OverlayTexture.NO_OVERLAY. */
    public static final int NO_OVERLAY = 655360;

    private Map<net.minecraft.world.level.block.entity.BlockEntityType<?>, BlockEntityRenderer<?>> renderers = Map.of();
    private int builtFromProviderCount = -1;

    @Nullable
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        if (builtFromProviderCount != BlockEntityRenderers.getProviders().size()) {
            renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context());
            builtFromProviderCount = BlockEntityRenderers.getProviders().size();
        }
        return (BlockEntityRenderer<E>) renderers.get(blockEntity.getType());
    }

    /** Draws the block entity if it has a renderer and the main camera is close enough. */
    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack poseStack,
                                               MultiBufferSource bufferSource) {
        BlockEntityRenderer<E> renderer = getRenderer(blockEntity);
        Vec3 cameraPos = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        if (renderer != null && renderer.shouldRender(blockEntity, cameraPos)) {
            renderer.render(blockEntity, partialTick, poseStack, bufferSource, LightTexture.FULL_BRIGHT, NO_OVERLAY);
        }
    }
}
