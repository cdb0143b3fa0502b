// Stand-in for Create's blaze burner renderer: draws the blaze head (and rods) turned by the head angle, in the world and on contraptions (recorded).
package com.simibubi.create.content.processing.burner;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.animation.LerpedFloat;
import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class BlazeBurnerRenderer extends SafeBlockEntityRenderer<BlazeBurnerBlockEntity> {

    public BlazeBurnerRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    protected void renderSafe(BlazeBurnerBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource bufferSource,
                              int light, int overlay) {
        HeatLevel heatLevel = be.getHeatLevelFromBlock();
        if (heatLevel == HeatLevel.NONE) {
            return;
        }
        renderShared(be.getBlockState(), heatLevel, be.headAngle.getValue(partialTicks), ms, bufferSource, light);
    }

    /** Draws a carried burner: view-projection times the contraption's model transform, full-bright. */
    public static void renderInContraption(MovementContext context, VirtualRenderWorld renderWorld,
                                           ContraptionMatrices matrices, MultiBufferSource bufferSource,
                                           LerpedFloat headAngle, boolean conductor) {
        HeatLevel heatLevel = BlazeBurnerBlock.getHeatLevelOf(context.state);
        if (heatLevel == HeatLevel.NONE) {
            return;
        }
        PoseStack ms = matrices.getViewProjection();
        ms.pushPose();
        ms.last().pose().mul(matrices.getModel().last().pose());
        float angle = headAngle.getValue(AnimationTickHolder.getPartialTicks(context.world));
        // A conductor burner (train controls) is drawn as if it were at least kindled.
        HeatLevel drawn = conductor && !heatLevel.isAtLeast(HeatLevel.KINDLED) ? HeatLevel.KINDLED : heatLevel;
        renderShared(context.state, drawn, angle, ms, bufferSource, LightTexture.FULL_BRIGHT);
        ms.popPose();
    }

    private static void renderShared(BlockState state, HeatLevel heatLevel, float horizontalAngle, PoseStack ms,
                                     MultiBufferSource bufferSource, int light) {
        // The head here is only turned. Create's renderer also bobs it up and down and draws the
        // flame, which this stub does not draw.
        CachedBuffers.partial(blazeModel(heatLevel), state)
                .rotateCentered(horizontalAngle, Direction.Axis.Y)
                .light(light)
                .renderInto(ms, bufferSource);
        if (heatLevel.isAtLeast(HeatLevel.FADING)) {
            PartialModel rods = heatLevel == HeatLevel.SEETHING ? AllPartialModels.BLAZE_BURNER_SUPER_RODS : AllPartialModels.BLAZE_BURNER_RODS;
            CachedBuffers.partial(rods, state)
                    .rotateCentered(horizontalAngle, Direction.Axis.Y)
                    .light(light)
                    .renderInto(ms, bufferSource);
        }
    }

    static PartialModel blazeModel(HeatLevel heatLevel) {
        return switch (heatLevel) {
            case SEETHING -> AllPartialModels.BLAZE_SUPER;
            case KINDLED -> AllPartialModels.BLAZE_ACTIVE;
            case FADING, SMOULDERING -> AllPartialModels.BLAZE_IDLE;
            case NONE -> AllPartialModels.BLAZE_INERT;
        };
    }
}
