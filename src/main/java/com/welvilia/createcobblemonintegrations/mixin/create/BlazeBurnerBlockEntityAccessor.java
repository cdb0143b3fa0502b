/*
 * Exposes the private headAngle field of Create's BlazeBurnerBlockEntity through cci$getHeadAngle,
 * once a block entity is cast to this interface.
 */
package com.welvilia.createcobblemonintegrations.mixin.create;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import net.createmod.catnip.animation.LerpedFloat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BlazeBurnerBlockEntity.class)
public interface BlazeBurnerBlockEntityAccessor {

    @Accessor("headAngle")
    LerpedFloat cci$getHeadAngle();

}
