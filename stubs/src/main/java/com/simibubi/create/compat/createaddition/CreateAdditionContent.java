// Stand-in for the Create: Addition content the mod names by id: the straw item and the liquid blaze burner it makes.
package com.simibubi.create.compat.createaddition;

import java.util.List;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.foundation.block.IBE;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.registry.BlockEntityEntry;
import com.simibubi.create.foundation.registry.BlockEntry;
import com.simibubi.create.foundation.registry.ItemEntry;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/** Registered by Create's bootstrap (Create.init), since the mod only reaches these by id. */
public final class CreateAdditionContent {
    public static final String ID = "createaddition";

    public static final BlockEntry<LiquidBlazeBurnerBlock> LIQUID_BLAZE_BURNER = new BlockEntry<>(
            asResource("liquid_blaze_burner"), () -> new LiquidBlazeBurnerBlock(BlockBehaviour.Properties.of()));
    public static final ItemEntry<StrawItem> STRAW = new ItemEntry<>(
            asResource("straw"), () -> new StrawItem(new Item.Properties()));
    public static final BlockEntityEntry<LiquidBlazeBurnerBlockEntity> LIQUID_BLAZE_BURNER_BLOCK_ENTITY = new BlockEntityEntry<>(
            asResource("liquid_blaze_burner"),
            () -> BlockEntityType.Builder.of((pos, state) -> new LiquidBlazeBurnerBlockEntity(
                    CreateAdditionContent.LIQUID_BLAZE_BURNER_BLOCK_ENTITY.get(), pos, state), LIQUID_BLAZE_BURNER.get()).build(null));

    private CreateAdditionContent() {
    }

    public static ResourceLocation asResource(String path) {
        return ResourceLocation.fromNamespaceAndPath(ID, path);
    }

    public static void registerBlocks() {
        LIQUID_BLAZE_BURNER.register();
    }

    public static void registerItems() {
        STRAW.register();
    }

    public static void registerBlockEntityTypes() {
        LIQUID_BLAZE_BURNER_BLOCK_ENTITY.register();
    }

    /** A blaze burner fed liquid fuel through a straw; keeps the burner's facing and heat. */
    public static class LiquidBlazeBurnerBlock extends HorizontalDirectionalBlock implements IBE<LiquidBlazeBurnerBlockEntity> {
        public static final MapCodec<LiquidBlazeBurnerBlock> CODEC = simpleCodec(LiquidBlazeBurnerBlock::new);

        public LiquidBlazeBurnerBlock(Properties properties) {
            super(properties);
            registerDefaultState(defaultBlockState().setValue(BlazeBurnerBlock.HEAT_LEVEL, BlazeBurnerBlock.HeatLevel.SMOULDERING));
        }

        @Override
        protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
            return CODEC;
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            super.createBlockStateDefinition(builder);
            builder.add(FACING, BlazeBurnerBlock.HEAT_LEVEL);
        }

        @Override
        public Class<LiquidBlazeBurnerBlockEntity> getBlockEntityClass() {
            return LiquidBlazeBurnerBlockEntity.class;
        }

        @Override
        public BlockEntityType<? extends LiquidBlazeBurnerBlockEntity> getBlockEntityType() {
            return LIQUID_BLAZE_BURNER_BLOCK_ENTITY.get();
        }
    }

    /**
     * This stub block entity has no behaviours, so it holds no fluid and burns nothing, unlike
     * Create: Addition's liquid blaze burner, which takes in liquid fuel.
     */
    public static class LiquidBlazeBurnerBlockEntity extends SmartBlockEntity {
        public LiquidBlazeBurnerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
            super(type, pos, state);
        }

        @Override
        public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        }
    }

    /** Used on a blaze burner, turns it into a liquid blaze burner (the straw is used up unless creative). */
    public static class StrawItem extends Item {
        public StrawItem(Properties properties) {
            super(properties);
        }

        @Override
        public InteractionResult useOn(UseOnContext context) {
            Level level = context.getLevel();
            BlockPos pos = context.getClickedPos();
            BlockState state = level.getBlockState(pos);
            if (!AllBlocks.BLAZE_BURNER.has(state)) {
                return InteractionResult.PASS;
            }
            if (!level.isClientSide()) {
                level.setBlockAndUpdate(pos, LIQUID_BLAZE_BURNER.getDefaultState()
                        .setValue(HorizontalDirectionalBlock.FACING, state.getValue(HorizontalDirectionalBlock.FACING))
                        .setValue(BlazeBurnerBlock.HEAT_LEVEL, state.getValue(BlazeBurnerBlock.HEAT_LEVEL)));
                Player player = context.getPlayer();
                if (player == null || !player.getAbilities().instabuild) {
                    context.getItemInHand().shrink(1);
                }
            }
            return InteractionResult.sidedSuccess(level.isClientSide());
        }
    }
}
