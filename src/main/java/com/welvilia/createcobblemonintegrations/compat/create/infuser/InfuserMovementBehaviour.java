/*
 * Draws the infuser's occupant Pokemon while the block is carried on a moving contraption. The
 * class overrides only the render hook, so its movement keeps the base MovementBehaviour defaults.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser;

import com.welvilia.createcobblemonintegrations.client.render.InfuserContraptionRenderHelper;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import net.minecraft.client.renderer.MultiBufferSource;

/**
 * Movement behaviour for the Infuser in contraptions.
 * Only responsible for rendering the occupant Pokemon model.
 */
public class InfuserMovementBehaviour implements MovementBehaviour {

    @Override
    public void renderInContraption(MovementContext context, VirtualRenderWorld renderWorld,
                                    ContraptionMatrices matrices, MultiBufferSource bufferSource) {
        // All drawing goes to the shared helper, which takes the block's movement context and the
        // contraption matrices for this frame.
        InfuserContraptionRenderHelper.renderOccupant(context, matrices, bufferSource);
    }
}
