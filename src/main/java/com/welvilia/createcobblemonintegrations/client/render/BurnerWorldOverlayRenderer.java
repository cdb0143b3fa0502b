/*
 * Draws each burner occupant listed in BurnerClientCache into the world after block entities have
 * rendered. For each entry it looks up the block entity, reads the occupant, gets or rebuilds the
 * visual entity and draws it at the block, placed relative to the camera. Entries whose block
 * entity, occupant or entity is missing are removed after the loop. All batched geometry is
 * flushed once at the end.
 */
package com.welvilia.createcobblemonintegrations.client.render;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.welvilia.createcobblemonintegrations.client.BurnerRenderDataHelper;
import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerOccupantData;
import com.welvilia.createcobblemonintegrations.mixin.create.BlazeBurnerBlockEntityAccessor;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

public class BurnerWorldOverlayRenderer {

    public static void render(RenderLevelStageEvent event) {
        // The event fires for several stages; drawing only in this one keeps each burner to one
        // draw per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null || mc.gameRenderer == null) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();

        // The event's pose stack is camera-relative, so block positions are offset by the camera
        // position.
        double camX = mc.gameRenderer.getMainCamera().getPosition().x;
        double camY = mc.gameRenderer.getMainCamera().getPosition().y;
        double camZ = mc.gameRenderer.getMainCamera().getPosition().z;

        // Stale entries are collected and removed after iteration
        List<BlockPos> toRemove = new ArrayList<>();

        for (CachedBurnerVisual cached : BurnerClientCache.values()) {
            if (cached == null) {
                continue;
            }

            BlockPos pos = cached.getPos();
            BlockEntity blockEntity = mc.level.getBlockEntity(pos);
            if (blockEntity == null) {
                toRemove.add(pos);
                continue;
            }

            BurnerOccupantData occupant = BurnerRenderDataHelper.getOccupant(blockEntity);
            if (occupant == null) {
                toRemove.add(pos);
                continue;
            }

            PokemonEntity visualPokemon = BurnerVisualEntityHelper.getOrCreateWorldVisual(mc.level, cached, occupant);
            if (visualPokemon == null) {
                toRemove.add(pos);
                continue;
            }

            float yaw = getBurnerYaw(blockEntity);

            BurnerPokemonVisualHelper.normalizeVisualPokemon(visualPokemon);

            poseStack.pushPose();
            // Example: a burner at (10, 64, -5) with the camera at (12, 65, -3) is translated by
            // (-1.5, -0.85, -1.5).
            poseStack.translate(
                    (pos.getX() + 0.5D) - camX,
                    (pos.getY() + 0.15D) - camY,
                    (pos.getZ() + 0.5D) - camZ
            );
            poseStack.mulPose(Axis.YP.rotationDegrees(yaw + 180f));
            poseStack.scale(0.75f, 0.75f, 0.75f);

            // The partial tick is 0 because this path never ticks the entity, so there is no
            // motion to interpolate.
            mc.getEntityRenderDispatcher().render(
                    visualPokemon,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0F,
                    0.0F,
                    poseStack,
                    bufferSource,
                    LightTexture.FULL_BRIGHT
            );

            poseStack.popPose();
        }

        for (BlockPos pos : toRemove) {
            BurnerClientCache.remove(pos);
        }

        // A single flush after the loop sends every burner's buffered geometry at once.
        bufferSource.endBatch();
    }

    /**
     * Blaze burners use their head angle at partial tick 0. Other blocks with a horizontal facing
     * use that facing's yaw (south 0, west 90, north 180, east 270), and anything else gets 0.
     */
    private static float getBurnerYaw(BlockEntity blockEntity) {
        if (blockEntity instanceof BlazeBurnerBlockEntity burner) {
            return ((BlazeBurnerBlockEntityAccessor) burner).cci$getHeadAngle().getValue(0.0F);
        }

        if (blockEntity.getBlockState().hasProperty(HorizontalDirectionalBlock.FACING)) {
            Direction direction = blockEntity.getBlockState().getValue(HorizontalDirectionalBlock.FACING);
            return direction.toYRot();
        }

        return 0.0F;
    }
}
