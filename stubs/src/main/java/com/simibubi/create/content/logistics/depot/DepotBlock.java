// Stand-in for Create's depot block: put the held stack on it, take it back with an empty hand, drop it when broken.
package com.simibubi.create.content.logistics.depot;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Items get onto this depot only by hand. Create's depot also takes in item entities that land on
 * it.
 */
public class DepotBlock extends Block implements IBE<DepotBlockEntity> {
    public static final MapCodec<DepotBlock> CODEC = simpleCodec(DepotBlock::new);

    public DepotBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    /** An empty depot takes the whole held stack. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hitResult) {
        DepotBlockEntity depot = getBlockEntity(level, pos);
        if (depot == null || stack.isEmpty() || !depot.getHeldItem().isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide()) {
            depot.setHeldItem(stack.copy());
            player.setItemInHand(hand, ItemStack.EMPTY);
            depot.notifyUpdate();
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    /** An empty hand takes the depot's item into the inventory (dropped when full). */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        DepotBlockEntity depot = getBlockEntity(level, pos);
        if (depot == null || depot.getHeldItem().isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            ItemStack held = depot.getHeldItem().copy();
            depot.setHeldItem(ItemStack.EMPTY);
            depot.notifyUpdate();
            if (!player.getInventory().add(held)) {
                player.drop(held, false);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock())) {
            DepotBlockEntity depot = getBlockEntity(level, pos);
            if (depot != null && !depot.getHeldItem().isEmpty()) {
                Containers.dropItemStack(level, pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5, depot.getHeldItem().copy());
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public Class<DepotBlockEntity> getBlockEntityClass() {
        return DepotBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends DepotBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.DEPOT.get();
    }
}
