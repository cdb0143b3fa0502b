/*
 * Provides an invisible block that sits directly above an Infuser and routes interactions down to
 * it. Item entities in its cell that count as fatigue food lower the Infuser occupant's fatigue,
 * one item per call. Right-clicks do one of two things. If the Infuser's job filter is a
 * dispenser, dropper or tripwire hook, they fill or empty its deployer buffer. Otherwise they are
 * re-aimed at the InfuserBlock below as if it had been clicked. An explosion that reaches this
 * block destroys the Infuser too. The block removes itself whenever the block below stops being an
 * InfuserBlock.
 */
package com.welvilia.createcobblemonintegrations.block;

import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.compat.cobblemon.fatigue.PokemonFatigueFoodHelper;
import com.welvilia.createcobblemonintegrations.compat.cobblemon.fatigue.PokemonFatigueHelper;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.InfuserBlockBreakHandler;
import com.welvilia.createcobblemonintegrations.registry.CCIBlocks;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Invisible block placed above Infusers for item and utility interactions.
 */
public class InfuserInteractionBlock extends Block {
    /**
     * codec() returns this codec, which simpleCodec builds around the constructor.
     */
    public static final MapCodec<InfuserInteractionBlock> CODEC = simpleCodec(InfuserInteractionBlock::new);
    /**
     * Block.box works in pixel units from 0 to 16. This is a full-height column inset one pixel on
     * each horizontal side, so it spans 14x16x14 pixels.
     */
    private static final VoxelShape CLICK_SHAPE = Block.box(1, 0, 1, 15, 16, 15);

    /**
     * @param properties block behavior and physical properties
     */
    public InfuserInteractionBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    /**
     * @return this companion block is not rendered as a normal model
     */
    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    /**
     * The outline uses CLICK_SHAPE so the cursor can target the cell, while the collision and
     * occlusion shapes below are empty.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return CLICK_SHAPE;
    }

    /**
     * Empty collision lets players walk through the cell and lets dropped items fall into it,
     * where entityInside sees them.
     */
    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.empty();
    }

    /**
     * Empty occlusion, skylight passing down and full shade brightness keep the invisible block
     * from darkening the Infuser or the blocks around it.
     */
    @Override
    public VoxelShape getOcclusionShape(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.empty();
    }

    @Override
    public boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public float getShadeBrightness(BlockState state, BlockGetter level, BlockPos pos) {
        return 1.0F;
    }

    /**
     * Zero resistance means any explosion that reaches the cell breaks it, which runs
     * onBlockExploded.
     */
    @Override
    public float getExplosionResistance() {
        return 0.0F;
    }

    @Override
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        // The Infuser is flagged with markExplosionDestroyed before it is destroyed, so
        // InfuserBlockBreakHandler can tell this break came from an explosion. It is destroyed
        // with drops and credited to the explosion's indirect source entity. The super call then
        // removes this block itself.
        BlockPos infuserPos = pos.below();
        BlockState infuserState = level.getBlockState(infuserPos);
        if (infuserState.is(CCIBlocks.INFUSER.get())) {
            InfuserBlockBreakHandler.markExplosionDestroyed(level, infuserPos);
            level.destroyBlock(infuserPos, true, explosion.getIndirectSourceEntity());
        }
        super.onBlockExploded(state, level, pos, explosion);
    }

    /**
     * Applies fatigue-food feeding when a food item enters this click-shape block cell.
     */
    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Feeding changes occupant data and item counts, so only the server does it.
        if (level.isClientSide()) {
            return;
        }

        if (!(entity instanceof ItemEntity itemEntity)) {
            return;
        }

        ItemStack itemStack = itemEntity.getItem();
        if (!PokemonFatigueFoodHelper.isFatigueFood(itemStack)) {
            return;
        }

        // Each guard below returns without consuming anything. That happens when there is no
        // Infuser block entity, no occupant, no occupant tag, zero fatigue or zero recovery.
        BlockPos infuserPos = pos.below();
        BlockEntity blockEntity = level.getBlockEntity(infuserPos);
        if (!(blockEntity instanceof InfuserBlockEntity infuser)) {
            return;
        }

        if (!infuser.hasOccupant()) {
            return;
        }

        CompoundTag occupantData = infuser.getOccupantTag();
        if (occupantData == null) {
            return;
        }

        int currentFatigue = PokemonFatigueHelper.getFatigue(occupantData);
        if (currentFatigue <= 0) {
            return;
        }

        int fatigueRecovery = PokemonFatigueFoodHelper.getFatigueRecovery(itemStack);
        if (fatigueRecovery <= 0) {
            return;
        }

        // recoverFatigue edits the tag in place. setOccupantTag then writes it back so the Infuser
        // keeps the change.
        PokemonFatigueHelper.recoverFatigue(occupantData, fatigueRecovery);
        infuser.setOccupantTag(occupantData);
        infuser.playFeedingEffects(pos, itemStack);

        // Exactly one item is used per call. For example, a stack of 5 drops to 4, and later ticks
        // inside the cell can feed again while fatigue stays above zero.
        itemStack.shrink(1);
        if (itemStack.isEmpty()) {
            // An emptied entity is discarded; otherwise the shrunk stack is set back on the
            // entity.
            itemEntity.discard();
        } else {
            itemEntity.setItem(itemStack);
        }
    }

    /**
     * Fills the deployer buffer for deploying jobs; otherwise forwards held item interactions to the Infuser block logic.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                             Player player, InteractionHand hand, BlockHitResult hit) {
        // Acts only when the block below is an InfuserBlock; any other block gets
        // PASS_TO_DEFAULT_BLOCK_INTERACTION.
        BlockPos infuserPos = pos.below();
        BlockState infuserState = level.getBlockState(infuserPos);
        if (infuserState.getBlock() instanceof InfuserBlock infuserBlock) {
            BlockEntity blockEntity = level.getBlockEntity(infuserPos);
            if (blockEntity instanceof InfuserBlockEntity infuser && isDeployingJob(infuser)) {
                // An empty hand passes to the default interaction, which reaches useWithoutItem,
                // where the buffer is emptied.
                if (stack.isEmpty()) {
                    return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
                }

                // A rejected item still returns SUCCESS, so the click is used up here. The server
                // shows what the buffer already holds, but only if it holds something.
                if (!infuser.canAcceptDeployerBufferItem(stack)) {
                    if (!level.isClientSide()) {
                        ItemStack held = infuser.getDeployerBuffer();
                        if (!held.isEmpty()) {
                            player.displayClientMessage(
                                Component.literal("Pokémon is already holding: " + held.getCount() + "x "
                                    + held.getHoverName().getString()),
                                true
                            );
                        }
                    }
                    return ItemInteractionResult.SUCCESS;
                }

                // The client returns SUCCESS at once so the hand swings, and the server alone
                // inserts the item.
                if (level.isClientSide()) {
                    return ItemInteractionResult.SUCCESS;
                }

                // addToDeployerBuffer returns how many items it accepted, and only that many leave
                // the hand. For example, holding 64 with 16 accepted leaves 48. Creative
                // (instabuild) players keep their whole stack.
                int inserted = infuser.addToDeployerBuffer(stack, stack.getCount());
                if (inserted <= 0) {
                    return ItemInteractionResult.SUCCESS;
                }

                if (!player.getAbilities().instabuild) {
                    stack.shrink(inserted);
                }

                ItemStack held = infuser.getDeployerBuffer();
                // A null player makes the sound audible to everyone nearby, including the clicker.
                level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.35F, 1.25F);
                player.displayClientMessage(
                    Component.literal("Pokémon holding: " + held.getCount() + "x " + held.getHoverName().getString()),
                    true
                );
                return ItemInteractionResult.SUCCESS;
            }

            // The hit keeps its location and face but points at the Infuser's position, so
            // InfuserBlock handles the click as if the Infuser itself was clicked.
            BlockHitResult proxiedHit = new BlockHitResult(hit.getLocation(), hit.getDirection(), infuserPos, hit.isInside());
            return infuserBlock.useItemOn(stack, infuserState, level, infuserPos, player, hand, proxiedHit);
        }

        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * Handles empty-hand right-click interactions and forwards to the Infuser block.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        BlockPos infuserPos = pos.below();
        BlockState infuserState = level.getBlockState(infuserPos);
        if (infuserState.getBlock() instanceof InfuserBlock infuserBlock) {
            BlockEntity blockEntity = level.getBlockEntity(infuserPos);
            if (blockEntity instanceof InfuserBlockEntity infuser && isDeployingJob(infuser)) {
                // With a deploying job and a non-empty buffer, an empty-hand click returns the
                // buffered stack. An empty buffer falls through to the Infuser's own logic.
                ItemStack held = infuser.getDeployerBuffer();
                if (!held.isEmpty()) {
                    if (level.isClientSide()) {
                        return InteractionResult.SUCCESS;
                    }

                    ItemStack removed = infuser.removeDeployerBufferStack();
                    if (!removed.isEmpty()) {
                        // If the player's inventory cannot take the stack, it is dropped at the
                        // player instead.
                        if (!player.addItem(removed)) {
                            player.drop(removed, false);
                        }
                        level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.35F, 0.75F);
                        player.displayClientMessage(Component.literal("Removed held deployer item."), true);
                    }
                    return InteractionResult.SUCCESS;
                }
            }

            BlockHitResult proxiedHit = new BlockHitResult(hit.getLocation(), hit.getDirection(), infuserPos, hit.isInside());
            return infuserBlock.useWithoutItem(infuserState, level, infuserPos, player, proxiedHit);
        }

        return InteractionResult.PASS;
    }

    /**
     * @return {@code true} when the infuser is configured for deployer-based items.
     */
    private boolean isDeployingJob(InfuserBlockEntity infuser) {
        // The job filter item alone decides the mode. Any of these three items counts as a
        // deploying job.
        ItemStack jobFilter = infuser.getJobFilter();
        return jobFilter.is(Items.DISPENSER) || jobFilter.is(Items.DROPPER) || jobFilter.is(Items.TRIPWIRE_HOOK);
    }

    /**
     * Removes this interaction block when the block beneath is no longer an Infuser.
     */
    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighbourPos, boolean isMoving) {
        // Every neighbour update rechecks the block below. The block is removed without drops as
        // soon as that block is no longer an InfuserBlock.
        BlockState below = level.getBlockState(pos.below());
        if (!(below.getBlock() instanceof InfuserBlock)) {
            level.removeBlock(pos, false);
        }
    }

    /**
     * Enforces one-way attachment from top-side interaction block to lower Infuser block.
     */
    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighbourState, 
                                   LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // Only the downward neighbour matters here; if it is not an InfuserBlock, this block turns
        // into air during shape updates.
        if (direction == Direction.DOWN) {
            if (!(neighbourState.getBlock() instanceof InfuserBlock)) {
                return Blocks.AIR.defaultBlockState();
            }
        }
        return super.updateShape(state, direction, neighbourState, level, pos, neighbourPos);
    }
}
