// Stand-in for Flywheel's block entity visual base: keeps the context, block entity, position and state.
package dev.engine_room.flywheel.lib.visual;

import dev.engine_room.flywheel.api.instance.InstancerProvider;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Flywheel's, this stub keeps no level or render-origin-relative visual position and
 * implements no visual interface.
 */
public abstract class AbstractBlockEntityVisual<T extends BlockEntity> {
    protected final VisualizationContext visualizationContext;
    protected final T blockEntity;
    protected final BlockPos pos;
    protected final BlockState blockState;
    private boolean deleted;

    public AbstractBlockEntityVisual(VisualizationContext ctx, T blockEntity, float partialTick) {
        this.visualizationContext = ctx;
        this.blockEntity = blockEntity;
        this.pos = blockEntity.getBlockPos();
        this.blockState = blockEntity.getBlockState();
    }

    protected InstancerProvider instancerProvider() {
        return visualizationContext.instancerProvider();
    }

    /** Deletes the visual's instances once. */
    public final void delete() {
        if (deleted) {
            return;
        }
        deleted = true;
        _delete();
    }

    protected abstract void _delete();
}
