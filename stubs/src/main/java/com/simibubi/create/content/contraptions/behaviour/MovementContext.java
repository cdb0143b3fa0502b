// Stand-in for Create's movement context: one carried block's state, contraption-local position and saved block entity data.
package com.simibubi.create.content.contraptions.behaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

public class MovementContext {
    public final Level world;
    public final BlockState state;
    public final BlockPos localPos;
    /** The block entity's saved data at assembly, empty when it had none. */
    public final CompoundTag blockEntityData;
    /** Client-side scratch state of the behaviour (e.g. an animation value); never saved. */
    public Object temporaryData;

    /** The contraption itself is not modelled; a context is built from the level and the carried block. */
    public MovementContext(Level world, StructureBlockInfo info) {
        this.world = world;
        this.state = info.state();
        this.localPos = info.pos();
        this.blockEntityData = info.nbt() == null ? new CompoundTag() : info.nbt();
    }
}
