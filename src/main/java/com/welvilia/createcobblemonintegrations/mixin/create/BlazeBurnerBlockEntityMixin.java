/*
 * Keeps the CreateCobblemonIntegrations compound in a blaze burner's persistent data alive through
 * Create's own serialisation. After Create's write finishes, the compound is copied into the tag
 * Create produces. After Create's read finishes, it is copied from that tag back into persistent
 * data.
 */
package com.welvilia.createcobblemonintegrations.mixin.create;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlazeBurnerBlockEntity.class)
public abstract class BlazeBurnerBlockEntityMixin {
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";

    @Inject(method = "read", at = @At("TAIL"))
    private void cci$readStoredOccupant(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket, CallbackInfo ci) {
        BlazeBurnerBlockEntity self = (BlazeBurnerBlockEntity) (Object) this;

        // When the key is absent, nothing is removed, so persistent data already on the block
        // entity stays as it was.
        if (compound.contains(CCI_ROOT_KEY)) {
            self.getPersistentData().put(CCI_ROOT_KEY, compound.getCompound(CCI_ROOT_KEY).copy());
        }
    }

    /**
     * The clientPacket flag is ignored, so the compound goes into the tag whatever purpose Create
     * is writing for.
     */
    @Inject(method = "write", at = @At("TAIL"))
    private void cci$writeStoredOccupant(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket, CallbackInfo ci) {
        BlazeBurnerBlockEntity self = (BlazeBurnerBlockEntity) (Object) this;
        CompoundTag persistentData = self.getPersistentData();

        if (persistentData.contains(CCI_ROOT_KEY)) {
            // Copying keeps the written tag independent of the live persistent compound, so later
            // edits to either do not leak into the other.
            compound.put(CCI_ROOT_KEY, persistentData.getCompound(CCI_ROOT_KEY).copy());
        }
    }

}
