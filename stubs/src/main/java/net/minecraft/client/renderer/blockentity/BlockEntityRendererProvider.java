// Stand-in for Minecraft's block entity renderer factory and the context handed to it.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;

        public Context(BlockEntityRenderDispatcher blockEntityRenderDispatcher, EntityRenderDispatcher entityRenderDispatcher) {
            this.blockEntityRenderDispatcher = blockEntityRenderDispatcher;
        }

        public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
            return blockEntityRenderDispatcher;
        }
    }
}
