package com.welvilia.createcobblemonintegrations.mixin.create;

import com.welvilia.createcobblemonintegrations.Config;
import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerOccupantLookup;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerVisual;
import com.simibubi.create.content.processing.burner.ScrollInstance;

import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Flywheel visual for the burner. While it is occupied and client overlays are on, the head, rods
 * and flame instances are deleted so Create's blaze is not shown.
 */
@Mixin(BlazeBurnerVisual.class)
public abstract class BlazeBurnerVisualMixin {

    @Shadow @Final private TransformedInstance head;
    @Shadow @Nullable private TransformedInstance smallRods;
    @Shadow @Nullable private TransformedInstance largeRods;
    @Shadow @Nullable private ScrollInstance flame;

    /**
     * Kept so later frames can re-check occupancy, which can change after the visual is built.
     */
    @Unique private BlazeBurnerBlockEntity cci$blockEntity;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void cci$storeBlockEntityAndKillHead(
            VisualizationContext ctx,
            BlazeBurnerBlockEntity blockEntity,
            float partialTick,
            CallbackInfo ci
    ) {
        this.cci$blockEntity = blockEntity;

        if (cci$hasOccupant()) {
            // head is final, so it can only be deleted, not nulled. The nullable rods and flame
            // are also nulled after deletion.
            if (this.head != null) this.head.delete();
            if (this.smallRods != null) { this.smallRods.delete(); this.smallRods = null; }
            if (this.largeRods != null) { this.largeRods.delete(); this.largeRods = null; }
            if (this.flame != null) { this.flame.delete(); this.flame = null; }
        }
    }

    @Unique
    private boolean cci$hasOccupant() {
        // A null block entity counts as unoccupied. With client overlays off, nothing draws the
        // occupant, so Create's blaze is left alone.
        return Config.SYSTEMS.enableClientOverlays.get()
                && cci$blockEntity != null
                && BurnerOccupantLookup.hasOccupant(cci$blockEntity);
    }

    /*
     * While the burner is occupied, remove the head, rods and flame
     * and skip the rest of the frame update.
     */
    @Inject(method = "beginFrame", at = @At("HEAD"), cancellable = true)
    private void cci$cancelBeginFrameForOccupied(DynamicVisual.Context ctx, CallbackInfo ci) {
        if (cci$hasOccupant()) {
            if (this.head != null) this.head.delete();
            if (this.smallRods != null) { this.smallRods.delete(); this.smallRods = null; }
            if (this.largeRods != null) { this.largeRods.delete(); this.largeRods = null; }
            if (this.flame != null) { this.flame.delete(); this.flame = null; }
            ci.cancel();
        }
    }

    /*
     * Never set up a flame instance for an occupied burner.
     */
    @Inject(method = "setupFlameInstance", at = @At("HEAD"), cancellable = true)
    private void cci$cancelFlameForOccupied(CallbackInfo ci) {
        // Stops Create from creating a new flame instance while the burner is occupied, which
        // would otherwise bring back what beginFrame removed.
        if (cci$hasOccupant()) {
            ci.cancel();
        }
    }

}
