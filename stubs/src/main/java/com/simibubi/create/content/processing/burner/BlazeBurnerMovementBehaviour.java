// Stand-in for Create's burner movement behaviour: a carried burner is drawn with its own head angle.
package com.simibubi.create.content.processing.burner;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import net.createmod.catnip.animation.LerpedFloat;
import net.minecraft.client.renderer.MultiBufferSource;

public class BlazeBurnerMovementBehaviour implements MovementBehaviour {

    @Override
    public void renderInContraption(MovementContext context, VirtualRenderWorld renderWorld,
                                    ContraptionMatrices matrices, MultiBufferSource buffer) {
        // Trains (whose conductor burners draw differently) are not modelled, so conductor is false.
        BlazeBurnerRenderer.renderInContraption(context, renderWorld, matrices, buffer, getHeadAngle(context), false);
    }

    /** The head angle lives in the context's client scratch data, starting at 0. */
    private static LerpedFloat getHeadAngle(MovementContext context) {
        if (context.temporaryData instanceof LerpedFloat headAngle) {
            return headAngle;
        }
        LerpedFloat headAngle = LerpedFloat.angular().startWithValue(0);
        context.temporaryData = headAngle;
        return headAngle;
    }
}
