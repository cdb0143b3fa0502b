// Stand-in for Create's smart renderer: draws a smart block entity's filter slot item (recorded).
package com.simibubi.create.foundation.blockEntity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;

import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class SmartBlockEntityRenderer<T extends SmartBlockEntity> extends SafeBlockEntityRenderer<T> {

    public SmartBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Create's renderer also draws link slots and a hover nameplate, and renders the filter item
     * as a model; this stub only records the filter item through SuperByteBuffer.record.
     */
    @Override
    protected void renderSafe(T be, float partialTicks, PoseStack ms, MultiBufferSource bufferSource, int light, int overlay) {
        FilteringBehaviour filtering = be.getBehaviour(FilteringBehaviour.TYPE);
        if (filtering == null || filtering.getFilter().isEmpty()) {
            return;
        }
        ValueBoxTransform slot = filtering.getSlotPositioning();
        BlockState state = be.getBlockState();
        if (!slot.shouldRender(be.getLevel(), be.getBlockPos(), state)) {
            return;
        }
        ms.pushPose();
        slot.transform(be.getLevel(), be.getBlockPos(), state, ms);
        ItemStack filter = filtering.getFilter();
        // The filter item is recorded as drawn at the slot, named by its item id.
        SuperByteBuffer.record(bufferSource, new SuperByteBuffer.Drawn(
                BuiltInRegistries.ITEM.getKey(filter.getItem()).toString(), state, new Matrix4f(ms.last().pose()), light));
        ms.popPose();
    }
}
