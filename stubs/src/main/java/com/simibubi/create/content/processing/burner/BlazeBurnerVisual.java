// Stand-in for Create's Flywheel visual of the burner: head, rods and flame instances, the head turned each frame.
package com.simibubi.create.content.processing.burner;

import com.simibubi.create.AllInstanceTypes;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;

import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.visual.AbstractBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.SimpleDynamicVisual;

import org.jetbrains.annotations.Nullable;

public class BlazeBurnerVisual extends AbstractBlockEntityVisual<BlazeBurnerBlockEntity> implements SimpleDynamicVisual {
    private final HeatLevel heatLevel;
    private final TransformedInstance head;
    @Nullable
    private TransformedInstance smallRods;
    @Nullable
    private TransformedInstance largeRods;
    @Nullable
    private ScrollInstance flame;

    public BlazeBurnerVisual(VisualizationContext ctx, BlazeBurnerBlockEntity blockEntity, float partialTick) {
        super(ctx, blockEntity, partialTick);
        heatLevel = blockEntity.getHeatLevelFromBlock();
        head = transformed(BlazeBurnerRenderer.blazeModel(heatLevel));
        if (heatLevel.isAtLeast(HeatLevel.FADING)) {
            smallRods = transformed(AllPartialModels.BLAZE_BURNER_RODS);
            setupFlameInstance();
        }
        if (heatLevel == HeatLevel.SEETHING) {
            largeRods = transformed(AllPartialModels.BLAZE_BURNER_SUPER_RODS);
        }
        animate(partialTick);
    }

    private TransformedInstance transformed(PartialModel model) {
        return instancerProvider().instancer(InstanceTypes.TRANSFORMED, Models.partial(model)).createInstance();
    }

    /** A lit burner gets its flame back if it is missing, and the head follows its angle. */
    @Override
    public void beginFrame(DynamicVisual.Context ctx) {
        if (flame == null && heatLevel.isAtLeast(HeatLevel.FADING)) {
            setupFlameInstance();
        }
        animate(ctx.partialTick());
    }

    private void setupFlameInstance() {
        flame = instancerProvider().instancer(AllInstanceTypes.SCROLLING, Models.partial(AllPartialModels.BLAZE_BURNER_FLAME))
                .createInstance();
        flame.position(pos).speed(0, heatLevel == HeatLevel.SEETHING ? 1 / 32f : 1 / 64f);
        flame.setChanged();
    }

    /**
     * The head and rods are only turned here, with none of the up-and-down bob that Create's
     * visual gives them.
     */
    private void animate(float partialTick) {
        float angle = blockEntity.headAngle.getValue(partialTick);
        for (TransformedInstance instance : new TransformedInstance[] {head, smallRods, largeRods}) {
            if (instance != null) {
                instance.setIdentityTransform()
                        .translate(pos.getX(), pos.getY(), pos.getZ())
                        .center()
                        .rotateYDegrees(angle)
                        .uncenter()
                        .setChanged();
            }
        }
    }

    @Override
    protected void _delete() {
        head.delete();
        if (smallRods != null) {
            smallRods.delete();
        }
        if (largeRods != null) {
            largeRods.delete();
        }
        if (flame != null) {
            flame.delete();
        }
    }
}
