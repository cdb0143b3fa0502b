/*
 * Gives InfuserFanProcessingHelper the first say over which fan processing type applies at a
 * position. A non-null type it returns becomes the result of FanProcessingType.getAt in place of
 * Create's own lookup. A null result lets Create's lookup continue normally.
 */
package com.welvilia.createcobblemonintegrations.mixin.create;

import com.welvilia.createcobblemonintegrations.compat.create.infuser.InfuserFanProcessingHelper;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FanProcessingType.class)
public interface FanProcessingTypeMixin {

    /**
     * Injecting at HEAD with cancellable set is what lets setReturnValue skip Create's lookup
     * entirely.
     */
    @Inject(
            method = "getAt",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void createcobblemonintegrations$getInfuserProcessingType(
            Level level,
            BlockPos pos,
            CallbackInfoReturnable<FanProcessingType> cir
    ) {
        FanProcessingType type = InfuserFanProcessingHelper.getInfuserFanProcessingTypeAt(level, pos);

        if (type != null) {
            cir.setReturnValue(type);
        }
    }

}
