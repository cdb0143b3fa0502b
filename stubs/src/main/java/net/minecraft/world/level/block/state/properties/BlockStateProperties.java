// Stand-in for Minecraft's shared block state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final DirectionProperty HORIZONTAL_FACING =
            DirectionProperty.create("facing", direction -> direction.getAxis().isHorizontal());
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);
}
