// Stand-in for Minecraft's block entity renderer factory and the context handed to it.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** Vanilla's context hands out the dispatchers, models and fonts; no renderer here asks for them. */
    class Context {
    }
}
