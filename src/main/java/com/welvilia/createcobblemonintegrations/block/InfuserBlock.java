/*
 * Implements the Infuser block, a full-cube block whose block entity holds a Pokemon occupant and
 * which keeps a separate interaction block directly above it, added on placement and removed with
 * the Infuser. Right-clicks go through the block entity: an item held over an occupant on a
 * DEPLOYING anvil job is swapped into the deployer buffer, while an empty hand shows fatigue,
 * takes back the buffer, or toggles following. Pick-block copies the occupant onto the item, and
 * explosions go through destroyBlock. Most paths first check the enableInfuser setting at call
 * time.
 */
package com.welvilia.createcobblemonintegrations.block;

import com.welvilia.createcobblemonintegrations.Config;
import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.compat.cobblemon.fatigue.PokemonFatigueHelper;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.InfuserBlockBreakHandler;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.job.InfuserTypeJobHelper;
import com.welvilia.createcobblemonintegrations.registry.CCIBlockEntities;
import com.welvilia.createcobblemonintegrations.registry.CCIBlocks;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class InfuserBlock extends BaseEntityBlock {
    /**
     * Required by BaseEntityBlock; the block has no extra state, so simpleCodec only has to
     * rebuild it from its properties.
     */
    public static final MapCodec<InfuserBlock> CODEC = simpleCodec(InfuserBlock::new);

    /**
     * Together these nest the occupant as CreateCobblemonIntegrations, then InfuserOccupant,
     * inside the tags written by getCloneItemStack.
     */
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String INFUSER_OCCUPANT_KEY = "InfuserOccupant";

    private static final VoxelShape BASE_COLLISION_SHAPE = box(
            0.0,
            0.0,
            0.0,
            16.0,
            16.0,
            16.0
    );

    private static final VoxelShape CLICKABLE_SHAPE = Shapes.or(
            BASE_COLLISION_SHAPE,
            box(1.0, 4.0, 1.0, 15.0, 16.0, 15.0)
    );

    public InfuserBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean skipRendering(BlockState state, BlockState adjacentBlockState, Direction side) {
        return false;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return CLICKABLE_SHAPE;
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return BASE_COLLISION_SHAPE;
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new InfuserBlockEntity(pos, state);
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, LevelReader level, BlockPos pos, Player player) {
        ItemStack stack = super.getCloneItemStack(state, target, level, pos, player);

        if (!Config.SYSTEMS.enableInfuser.get()) {
            return stack;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);

        if (!(blockEntity instanceof InfuserBlockEntity infuser)) {
            return stack;
        }

        CompoundTag occupantTag = infuser.getOccupantTag();

        if (occupantTag == null || occupantTag.isEmpty()) {
            return stack;
        }

        CompoundTag cciTag = new CompoundTag();

        cciTag.put(INFUSER_OCCUPANT_KEY, occupantTag.copy());

        CompoundTag rootTag = new CompoundTag();

        rootTag.put(CCI_ROOT_KEY, cciTag);

        CustomData.set(DataComponents.CUSTOM_DATA, stack, rootTag);

        // The same wrapper is also written as block entity data for the INFUSER type, which
        // BlockItem applies to the new block entity on placement; copying cciTag again keeps the
        // two components from sharing one tag.
        CompoundTag blockEntityTag = new CompoundTag();

        blockEntityTag.put(CCI_ROOT_KEY, cciTag.copy());

        BlockItem.setBlockEntityData(stack, CCIBlockEntities.INFUSER.get(), blockEntityTag);

        return stack;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);

        if (!Config.SYSTEMS.enableInfuser.get()) {
            return;
        }

        placeInteractionBlock(level, pos);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);

        if (!Config.SYSTEMS.enableInfuser.get()) {
            return;
        }

        // A state change within the same Infuser block is not a new placement, so the companion is
        // left as it is.
        if (state.is(oldState.getBlock())) {
            return;
        }

        placeInteractionBlock(level, pos);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock())) {
            BlockPos interactionPos = pos.above();
            BlockState interactionState = level.getBlockState(interactionPos);

            if (interactionState.is(CCIBlocks.INFUSER_INTERACTION.get())) {
                level.removeBlock(interactionPos, false);
            }
        }

        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public boolean dropFromExplosion(Explosion explosion) {
        // The explosion's own drops come before onBlockExploded; destroyBlock drops instead.
        return false;
    }

    @Override
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        // The position is marked before destroyBlock drops the block, so the break handler can
        // tell this was an explosion.
        if (Config.SYSTEMS.enableInfuser.get()) {
            InfuserBlockBreakHandler.markExplosionDestroyed(level, pos);
        }

        // Dropping here, with drop set to true and the explosion's indirect source as the breaker,
        // is what yields the item, since dropFromExplosion returns false; super then runs on a
        // position already cleared.
        level.destroyBlock(pos, true, explosion.getIndirectSourceEntity());
        super.onBlockExploded(state, level, pos, explosion);
    }

    /**
     * Server side only; the companion goes in only if the space above is replaceable, so a solid
     * block there leaves the Infuser without one.
     */
    private void placeInteractionBlock(Level level, BlockPos pos) {
        if (level.isClientSide()) {
            return;
        }

        BlockPos interactionPos = pos.above();
        BlockState currentState = level.getBlockState(interactionPos);

        if (!currentState.canBeReplaced()) {
            return;
        }

        level.setBlock(
                interactionPos,
                CCIBlocks.INFUSER_INTERACTION.get().defaultBlockState(),
                Block.UPDATE_ALL
        );
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
            Level level,
            BlockState state,
            BlockEntityType<T> blockEntityType
    ) {
        // With the Infuser disabled no ticker is given, so the block entity's tick() is not
        // called.
        if (!Config.SYSTEMS.enableInfuser.get()) {
            return null;
        }

        // The helper returns null for any other block entity type.
        return createTickerHelper(
                blockEntityType,
                CCIBlockEntities.INFUSER.get(),
                (tickerLevel, tickerPos, tickerState, blockEntity) -> blockEntity.tick()
        );
    }

    @Override
    protected ItemInteractionResult useItemOn(
            ItemStack stack,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit
    ) {
        if (!Config.SYSTEMS.enableInfuser.get()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);

        if (!(blockEntity instanceof InfuserBlockEntity infuser)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        if (!infuser.hasOccupant()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        if (stack.isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        if (!isDeployingJob(infuser)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        // The client only reports success so the hand swings; the swap itself happens on the
        // server.
        if (level.isClientSide()) {
            return ItemInteractionResult.SUCCESS;
        }

        // The whole held stack moves into the buffer. In survival, holding 16 iron over a buffer
        // of 3 gold leaves 16 iron buffered and 3 gold in hand. In creative the held item stays
        // and the old buffer goes to the inventory, or drops if full.
        ItemStack oldBuffer = infuser.removeDeployerBufferStack();
        ItemStack newBuffer = stack.copy();

        infuser.setDeployerBuffer(newBuffer);

        if (!player.getAbilities().instabuild) {
            player.setItemInHand(hand, oldBuffer);
        } else if (!oldBuffer.isEmpty()) {
            if (!player.getInventory().add(oldBuffer)) {
                player.drop(oldBuffer, false);
            }
        }

        player.displayClientMessage(
                Component.literal("Deployer buffer set: ")
                        .append(newBuffer.getHoverName()),
                true
        );

        return ItemInteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hit
    ) {
        if (!Config.SYSTEMS.enableInfuser.get()) {
            return InteractionResult.PASS;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);

        if (!(blockEntity instanceof InfuserBlockEntity infuser)) {
            return InteractionResult.PASS;
        }

        if (!infuser.hasOccupant()) {
            return InteractionResult.PASS;
        }

        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        if (player.isCrouching() && Config.SYSTEMS.enablePokemonFatigue.get()) {
            CompoundTag occupantTag = infuser.getOccupantTag();

            // If no tag comes back, the click still counts as handled but no message is shown.
            if (occupantTag == null) {
                return InteractionResult.SUCCESS;
            }

            int fatigue = PokemonFatigueHelper.getFatigue(occupantTag);

            // Shown as current over the configured maximum, for example 37/100 with the default
            // cap.
            player.displayClientMessage(
                    Component.literal("Pokémon fatigue: " + fatigue + "/" + Config.BALANCE.maxPokemonFatigue.get()),
                    true
            );

            return InteractionResult.SUCCESS;
        }

        if (isDeployingJob(infuser) && infuser.hasDeployerBuffer()) {
            ItemStack removed = infuser.removeDeployerBufferStack();

            if (!removed.isEmpty()) {
                // Named before the inventory takes the stack, which leaves it empty.
                Component removedName = removed.getHoverName();

                if (!player.getInventory().add(removed)) {
                    player.drop(removed, false);
                }

                player.displayClientMessage(
                        Component.literal("Removed deployer buffer: ")
                                .append(removedName),
                        true
                );
            }

            return InteractionResult.SUCCESS;
        }

        boolean currentlyFollowing = infuser.isFollowingPlayer();

        // Offsets from the block centre to the player: a player due south (dx 0, dz 1) gives atan2
        // of 90 degrees and a yaw of 0, facing south; due east gives -90, facing east.
        double dx = player.getX() - (pos.getX() + 0.5);
        double dz = player.getZ() - (pos.getZ() + 0.5);

        // Yaw pointing from the block center toward the player
        float lockedYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);

        infuser.setFollowState(!currentlyFollowing, lockedYaw);

        return InteractionResult.SUCCESS;
    }

    /**
     * True only when the occupant's anvil job is DEPLOYING; both interaction handlers use it to
     * decide whether the deployer buffer applies.
     */
    private boolean isDeployingJob(InfuserBlockEntity infuser) {
        return InfuserTypeJobHelper.getAnvilJob(infuser.getOccupantTag())
                == InfuserTypeJobHelper.AnvilJobType.DEPLOYING;
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }
}
