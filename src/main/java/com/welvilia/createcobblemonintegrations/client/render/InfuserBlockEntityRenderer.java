package com.welvilia.createcobblemonintegrations.client.render;

import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.simibubi.create.foundation.blockEntity.renderer.SmartBlockEntityRenderer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/**
 * Block entity renderer of the infuser. The infuser is a smart block entity, so Create's renderer
 * draws its behaviours, here the job filter slot with its item. The occupant itself is drawn by
 * InfuserWorldOverlayRenderer.
 */
public class InfuserBlockEntityRenderer extends SmartBlockEntityRenderer<InfuserBlockEntity> {

    public InfuserBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }
}
