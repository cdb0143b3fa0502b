// Stand-in for Minecraft's per-player game mode logic: using items on blocks and breaking blocks, as vanilla does.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return gameModeForPlayer;
    }

    public boolean changeGameModeForPlayer(GameType gameType) {
        if (gameType == gameModeForPlayer && player.getAbilities().instabuild == gameType.isCreative()) {
            return false;
        }
        gameModeForPlayer = gameType;
        gameType.updatePlayerAbilities(player.getAbilities());
        return true;
    }

    public boolean isCreative() {
        return gameModeForPlayer.isCreative();
    }

    /**
     * Right-click on a block: NeoForge's RightClickBlock event; unless cancelled, the block's
     * useItemOn (then useWithoutItem for the main hand), unless sneaking with an item; then the
     * item's own use (a block item places its block).
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
                                       BlockHitResult hitResult) {
        BlockPos pos = hitResult.getBlockPos();
        BlockState state = level.getBlockState(pos);
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(
                new PlayerInteractEvent.RightClickBlock(player, hand, pos, hitResult));
        if (event.isCanceled()) {
            return event.getCancellationResult();
        }
        // Spectators always get PASS in this stub, whereas in vanilla a spectator who clicks a
        // block that has a menu opens that menu.
        if (gameModeForPlayer == GameType.SPECTATOR) {
            return InteractionResult.PASS;
        }
        boolean holdingSomething = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        boolean bypassBlock = player.isSecondaryUseActive() && holdingSomething;
        // The event's separate settings for using the block and using the item are not read here,
        // unlike NeoForge, where either step can be denied on its own.
        if (!bypassBlock) {
            ItemInteractionResult itemResult = state.useItemOn(player.getItemInHand(hand), level, player, hand, hitResult);
            if (itemResult.consumesAction()) {
                return itemResult.result();
            }
            if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult result = state.useWithoutItem(level, player, hitResult);
                if (result.consumesAction()) {
                    return result;
                }
            }
        }
        if (stack.isEmpty()) {
            return InteractionResult.PASS;
        }
        // This stub does no item cooldown check before the item is used, while vanilla returns
        // PASS for an item on cooldown.
        UseOnContext context = new UseOnContext(player, hand, hitResult);
        if (isCreative()) {
            int count = stack.getCount();
            InteractionResult result = stack.useOn(context);
            stack.setCount(count);
            return result;
        }
        return stack.useOn(context);
    }

    /**
     * The player breaks a block: playerWillDestroy, removal, then (survival, with a tool that may
     * harvest it) the drops, which go through BlockDropsEvent with the removed block entity.
     */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        Block block = state.getBlock();
        BlockState destroyedState = block.playerWillDestroy(level, pos, state, player);
        if (isCreative()) {
            level.removeBlock(pos, false);
            return true;
        }
        ItemStack tool = player.getMainHandItem();
        ItemStack toolCopy = tool.copy();
        // Any item in the main hand counts as a harvesting tool in this stub; vanilla asks whether
        // that tool is correct for the block's drops.
        boolean canHarvest = !destroyedState.requiresCorrectToolForDrops() || !tool.isEmpty();
        boolean removed = level.setBlock(pos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(),
                level.isClientSide() ? Block.UPDATE_ALL_IMMEDIATE : Block.UPDATE_ALL);
        if (removed) {
            block.destroy(level, pos, destroyedState);
        }
        // The tool is never worn down here, unlike vanilla, which calls the held tool's mineBlock
        // in survival.
        if (removed && canHarvest) {
            block.playerDestroy(level, player, pos, destroyedState, blockEntity, toolCopy);
        }
        return true;
    }
}
