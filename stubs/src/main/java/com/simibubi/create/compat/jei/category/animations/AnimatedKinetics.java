// Stand-in for Create's JEI animation base: the shared spin angle, default lighting and block element builders.
package com.simibubi.create.compat.jei.category.animations;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.gui.ILightingSettings;
import net.createmod.catnip.gui.element.GuiGameElement;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AnimatedKinetics {
    public static final ILightingSettings DEFAULT_LIGHTING = ILightingSettings.of(-0.3f, 1f, -0.7f);

    /** Degrees turned so far: 4 per tick of render time, wrapped to one turn. */
    public static float getCurrentAngle() {
        return (AnimationTickHolder.getRenderTime() * 4f) % 360;
    }

    public static GuiGameElement.GuiRenderBuilder defaultBlockElement(BlockState state) {
        return GuiGameElement.of(state).rotateBlock(30, 202.5, 0).lighting(DEFAULT_LIGHTING);
    }

    public static GuiGameElement.GuiRenderBuilder defaultBlockElement(PartialModel partial) {
        return GuiGameElement.of(partial).rotateBlock(30, 202.5, 0).lighting(DEFAULT_LIGHTING);
    }
}
