// Stand-in for Catnip's buffer cache: hands out a fresh SuperByteBuffer per model (nothing to bake here).
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class CachedBuffers {

    public static SuperByteBuffer block(BlockState state) {
        return new SuperByteBuffer(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString(), state);
    }

    public static SuperByteBuffer partial(PartialModel partial, BlockState referenceState) {
        return new SuperByteBuffer(partial.modelLocation().toString(), referenceState);
    }
}
