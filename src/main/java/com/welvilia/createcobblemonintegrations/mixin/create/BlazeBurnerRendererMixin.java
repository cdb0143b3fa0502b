/*
 * Client rendering hooks that stop Create from drawing its blaze on a burner that holds an
 * occupant while client overlays are enabled. For a placed burner, the hook only cancels Create's
 * block-entity renderer and draws nothing itself. On a moving contraption, the hook draws the
 * occupant itself through BurnerContraptionRenderHelper, then cancels Create's drawing. Both hooks
 * check Config.SYSTEMS.enableClientOverlays, and with it off, Create's rendering runs unchanged.
 */
package com.welvilia.createcobblemonintegrations.mixin.create;

import com.welvilia.createcobblemonintegrations.Config;
import com.welvilia.createcobblemonintegrations.client.render.BurnerContraptionRenderHelper;
import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerOccupantLookup;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerRenderer;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.animation.LerpedFloat;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlazeBurnerRenderer.class)
public abstract class BlazeBurnerRendererMixin {

    /**
     * These keys match the layout the block entity hooks write into the burner's saved tag.
     */
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String OCCUPANT_KEY = "BurnerOccupant";

    /**
     * The full descriptor pins the overload that takes a block entity. Cancelling at HEAD skips
     * all of Create's drawing for an occupied burner; with client overlays off, Create draws it.
     */
    @Inject(
            method = "renderSafe(Lcom/simibubi/create/content/processing/burner/BlazeBurnerBlockEntity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void cci$cancelOccupiedBurnerRenderer(
            BlazeBurnerBlockEntity be,
            float partialTicks,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int light,
            int overlay,
            CallbackInfo ci
    ) {
        // The config check comes first, so BurnerOccupantLookup is not consulted when overlays are
        // off.
        if (Config.SYSTEMS.enableClientOverlays.get() && BurnerOccupantLookup.hasOccupant(be)) {
            ci.cancel();
        }
    }

    /**
     * On a contraption there is no live block entity, so the occupant is read from the carried NBT
     * in context.blockEntityData. The checks follow the nested CreateCobblemonIntegrations /
     * BurnerOccupant layout. With client overlays off, Create's own contraption drawing runs.
     */
    @Inject(
            method = "renderInContraption",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void cci$renderOccupiedBurnerInContraption(
            MovementContext context,
            VirtualRenderWorld renderWorld,
            ContraptionMatrices matrices,
            MultiBufferSource bufferSource,
            LerpedFloat headAngle,
            boolean conductor,
            CallbackInfo ci
    ) {
        if (!Config.SYSTEMS.enableClientOverlays.get()) {
            return;
        }

        CompoundTag blockEntityData = context.blockEntityData;

        // Each failed check below returns without cancelling, so Create draws its normal blaze for
        // that burner.
        if (blockEntityData == null || blockEntityData.isEmpty()) {
            return;
        }

        if (!blockEntityData.contains(CCI_ROOT_KEY)) {
            return;
        }

        CompoundTag cciRoot = blockEntityData.getCompound(CCI_ROOT_KEY);

        // Only the presence of BurnerOccupant is tested here, unlike the pick-block hook, which
        // also accepts a bare root as occupant data.
        if (!cciRoot.contains(OCCUPANT_KEY)) {
            return;
        }

        // Partial ticks come from the contraption's world, so Create's headAngle is interpolated
        // for the current frame and passed on as the occupant's horizontal angle in degrees.
        float partialTicks = AnimationTickHolder.getPartialTicks(context.world);
        float horizontalAngleDegrees = headAngle.getValue(partialTicks);

        BurnerContraptionRenderHelper.renderOccupant(
                context,
                matrices,
                bufferSource,
                horizontalAngleDegrees
        );

        // Cancelling only after drawing means Create's blaze model is not drawn on top of the
        // occupant.
        ci.cancel();
    }

}
