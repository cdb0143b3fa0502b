// Stand-in for Minecraft's structure template; only its block record (what contraptions carry) is used.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    /** One block of a template: position, state and block entity data (null when none). */
    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
    }
}
