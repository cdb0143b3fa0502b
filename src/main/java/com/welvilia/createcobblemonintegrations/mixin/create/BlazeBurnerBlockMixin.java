/*
 * When a Create blaze burner is pick-blocked, this copies its stored occupant from the block
 * entity's persistent data onto the picked item as custom data. It runs after Create has built the
 * stack. Empty stacks, and burners without a usable occupant, are left unchanged. Either stored
 * layout is accepted, but the stack always ends up with the nested CreateCobblemonIntegrations /
 * BurnerOccupant layout.
 */
package com.welvilia.createcobblemonintegrations.mixin.create;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlazeBurnerBlock.class)
public abstract class BlazeBurnerBlockMixin {
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String BURNER_OCCUPANT_KEY = "BurnerOccupant";

    /**
     * Injecting at RETURN lets the hook read Create's finished stack from getReturnValue and
     * extend it rather than rebuild it.
     */
    @Inject(method = "getCloneItemStack", at = @At("RETURN"), cancellable = true)
    private void cci$getCloneItemStack(
            BlockState state,
            HitResult target,
            LevelReader level,
            BlockPos pos,
            Player player,
            CallbackInfoReturnable<ItemStack> cir) {

        ItemStack stack = cir.getReturnValue();

        // An empty stack means nothing is picked, so no data is attached.
        if (stack.isEmpty()) {
            return;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);

        // A null or different block entity fails this instanceof test and leaves Create's stack
        // alone.
        if (!(blockEntity instanceof BlazeBurnerBlockEntity)) {
            return;
        }

        CompoundTag persistentData = blockEntity.getPersistentData();

        if (!persistentData.contains(CCI_ROOT_KEY)) {
            return;
        }

        CompoundTag cciRoot = persistentData.getCompound(CCI_ROOT_KEY);

        if (cciRoot.isEmpty()) {
            return;
        }

        /*
         * Stored format in the Create BlockEntity:
         *
         * {
         *   CreateCobblemonIntegrations: {
         *     BurnerOccupant: { ...pokemon nbt... }
         *   }
         * }
         *
         * If the CCI root has no BurnerOccupant entry, the root itself is used as the occupant data.
         */
        CompoundTag occupantTag;

        // For example, a root holding a BurnerOccupant entry yields that inner compound. A root
        // holding the pokemon fields directly is used whole.
        if (cciRoot.contains(BURNER_OCCUPANT_KEY)) {
            occupantTag = cciRoot.getCompound(BURNER_OCCUPANT_KEY);
        } else {
            occupantTag = cciRoot;
        }

        if (occupantTag.isEmpty()) {
            return;
        }

        /*
         * Normalize the picked item into the format:
         *
         * {
         *   CreateCobblemonIntegrations: {
         *     BurnerOccupant: { ...pokemon nbt... }
         *   }
         * }
         *
         * Then store it as CUSTOM_DATA on the picked stack.
         */
        CompoundTag cciTag = new CompoundTag();
        // The copy stops later edits to the item's data from reaching the block entity's live
        // compound.
        cciTag.put(BURNER_OCCUPANT_KEY, occupantTag.copy());

        CompoundTag rootTag = new CompoundTag();
        rootTag.put(CCI_ROOT_KEY, cciTag);

        // CustomData.set replaces the stack's whole custom-data component with rootTag, so any
        // custom data Create put on the stack is not kept.
        CustomData.set(DataComponents.CUSTOM_DATA, stack, rootTag);

        // The same stack object is returned; it was already changed in place, so this only
        // confirms it as the result.
        cir.setReturnValue(stack);
    }

}
