package com.welvilia.createcobblemonintegrations.mixin.create;

import com.welvilia.createcobblemonintegrations.compat.create.fan.FreezingFanProcessingType;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessing;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FanProcessing.class)
public class FanProcessingMixin {

    /**
     * The freezing type is not in Create's type registry, so Create cannot store its timer by id.
     * Items in a freezing air current run on applyFreezingProcessing's own timer instead.
     */
    @Inject(
            method = "applyProcessing(Lnet/minecraft/world/entity/item/ItemEntity;Lcom/simibubi/create/content/kinetics/fan/processing/FanProcessingType;)Z",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void createcobblemonintegrations$applyFreezingProcessing(
            ItemEntity entity,
            FanProcessingType type,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (type instanceof FreezingFanProcessingType freezing) {
            cir.setReturnValue(freezing.applyFreezingProcessing(entity));
        }
    }
}
