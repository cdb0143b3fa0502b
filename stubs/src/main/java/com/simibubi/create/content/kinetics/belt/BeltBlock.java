// Stand-in for Create's belt block: straight horizontal belts; a run of same-facing belts forms one belt.
package com.simibubi.create.content.kinetics.belt;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * The state has only FACING, unlike Create's belt, which also carries slope, part and casing
 * properties, so belts here are never sloped, cased or split into start, middle and end parts.
 */
public class BeltBlock extends HorizontalDirectionalBlock implements IBE<BeltBlockEntity> {
    public static final MapCodec<BeltBlock> CODEC = simpleCodec(BeltBlock::new);

    public BeltBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(FACING);
    }

    /** Items move away from the placer (toward the facing) on positive speed. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }

    /**
     * Links the run of same-facing belts through pos: the rearmost segment becomes the controller,
     * the others get their index from it and all share the length.
     */
    public static void initBelt(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof BeltBlock)) {
            return;
        }
        Direction facing = state.getValue(FACING);
        BlockPos start = pos;
        while (isBeltFacing(level, start.relative(facing.getOpposite()), facing)) {
            start = start.relative(facing.getOpposite());
        }
        List<BlockPos> segments = new ArrayList<>();
        for (BlockPos current = start; isBeltFacing(level, current, facing); current = current.relative(facing)) {
            segments.add(current);
        }
        for (int index = 0; index < segments.size(); index++) {
            if (level.getBlockEntity(segments.get(index)) instanceof BeltBlockEntity segment) {
                segment.setController(start);
                segment.index = index;
                segment.beltLength = segments.size();
                segment.notifyUpdate();
            }
        }
    }

    private static boolean isBeltFacing(Level level, BlockPos pos, Direction facing) {
        BlockState state = level.getBlockState(pos);
        return state.getBlock() instanceof BeltBlock && state.getValue(FACING) == facing;
    }

    @Override
    public Class<BeltBlockEntity> getBlockEntityClass() {
        return BeltBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends BeltBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.BELT.get();
    }
}
