// Stand-in for NeoForge's event holding the item entities a destroyed block is about to drop.
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.ICancellableEvent;
import org.jetbrains.annotations.Nullable;

public class BlockDropsEvent extends BlockEvent implements ICancellableEvent {
    private final ServerLevel serverLevel;
    @Nullable
    private final BlockEntity blockEntity;
    private final List<ItemEntity> drops;
    @Nullable
    private final Entity breaker;

    /** @param drops the mutable list the level spawns after the event unless cancelled */
    public BlockDropsEvent(ServerLevel level, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity,
            List<ItemEntity> drops, @Nullable Entity breaker, ItemStack tool) {
        // The tool argument is ignored and no getter exposes the breaker, whereas NeoForge's event
        // returns both through getTool and getBreaker.
        super(level, pos, state);
        this.serverLevel = level;
        this.blockEntity = blockEntity;
        this.drops = drops;
        this.breaker = breaker;
    }

    @Override
    public ServerLevel getLevel() {
        return serverLevel;
    }

    @Nullable
    public BlockEntity getBlockEntity() {
        return blockEntity;
    }

    public List<ItemEntity> getDrops() {
        return drops;
    }
}
