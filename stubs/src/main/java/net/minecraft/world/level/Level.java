// Stand-in for Minecraft's level: blocks, block entities and entities kept in memory, with vanilla's update rules.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final boolean isClientSide;
    private long gameTime;
    /**
     * Fixed, with no setter; Minecraft's level reads the shared spawn from its level data.
     */
    private BlockPos sharedSpawnPos = new BlockPos(0, 64, 0);

    private final Map<BlockPos, BlockState> blockStates = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> blockEntityTickers = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    /** A block change sent to clients, kept so the stand-in client can follow the server's blocks. */
    public record BlockUpdate(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    private final List<BlockUpdate> sentBlockUpdates = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        Bootstrap.bootStrap();
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public abstract RecipeManager getRecipeManager();

    public BlockPos getSharedSpawnPos() {
        return sharedSpawnPos;
    }

    @Override
    public MinecraftServer getServer() {
        return null;
    }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // No build-height check here: Minecraft's level gives void air outside the build height,
        // while this gives plain air anywhere nothing is stored.
        return blockStates.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    /**
     * Vanilla's order: the old block's onRemove, the new block's onPlace, the block entity made or
     * updated, then (flag 1) neighbours told and (unless flag 16) neighbour shapes updated.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        pos = pos.immutable();
        BlockState oldState = getBlockState(pos);
        if (oldState == state) {
            return false;
        }
        boolean movedByPiston = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        if (state.isAir()) {
            blockStates.remove(pos);
        } else {
            blockStates.put(pos, state);
        }
        if (!isClientSide) {
            oldState.onRemove(this, pos, state, movedByPiston);
        } else if (!oldState.is(state.getBlock()) && oldState.hasBlockEntity()) {
            removeBlockEntity(pos);
        }
        // Checks the state, not just the block as Minecraft's chunk does, so a removal callback
        // that only changes a property also ends the update.
        if (getBlockState(pos) != state) {
            // The removal callback already changed this position again.
            return false;
        }
        if (!isClientSide) {
            state.onPlace(this, pos, oldState, movedByPiston);
        }
        if (state.hasBlockEntity()) {
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity != null && !blockEntity.getType().isValid(state)) {
                removeBlockEntity(pos);
                blockEntity = null;
            }
            if (blockEntity == null) {
                blockEntity = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                if (blockEntity != null) {
                    setBlockEntity(blockEntity);
                }
            } else {
                blockEntity.setBlockState(state);
                updateBlockEntityTicker(blockEntity);
            }
        }
        BlockState now = getBlockState(pos);
        if (now == state) {
            if ((flags & Block.UPDATE_CLIENTS) != 0) {
                sendBlockUpdated(pos, oldState, state, flags);
            }
            if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
                updateNeighborsAt(pos, oldState.getBlock());
            }
            // Only direct neighbour shapes are updated; Minecraft also runs the old and new
            // states' indirect neighbour shape updates here.
            if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
                updateNeighbourShapes(pos, state, flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS),
                        recursionLeft - 1);
            }
        }
        return true;
    }

    /** Each neighbour may change its own state because this one changed (updateShape). */
    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.relative(direction);
            BlockState neighborState = getBlockState(neighborPos);
            if (neighborState.isAir()) {
                continue;
            }
            BlockState updated = neighborState.updateShape(direction.getOpposite(), state, this, neighborPos, pos);
            if (updated != neighborState) {
                if (updated.isAir()) {
                    if (!isClientSide) {
                        destroyBlock(neighborPos, (flags & Block.UPDATE_SUPPRESS_DROPS) == 0, null, recursionLeft);
                    }
                } else {
                    setBlock(neighborPos, updated, flags & ~Block.UPDATE_SUPPRESS_DROPS, recursionLeft);
                }
            }
        }
    }

    /** Tells the six neighbours that the block at pos changed (neighborChanged). */
    public void updateNeighborsAt(BlockPos pos, Block block) {
        // Neighbours are told at once in Direction.values() order, with no NeoForge
        // neighbour-notify event; Minecraft uses west, east, down, up, north, south.
        for (Direction direction : Direction.values()) {
            neighborChanged(pos.relative(direction), block, pos);
        }
    }

    public void neighborChanged(BlockPos pos, Block neighborBlock, BlockPos neighborPos) {
        if (isClientSide) {
            return;
        }
        BlockState state = getBlockState(pos);
        if (!state.isAir()) {
            state.handleNeighborChanged(this, pos, neighborBlock, neighborPos, false);
        }
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    /** Break effect, drops (through BlockDropsEvent) when asked, then air. */
    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        levelEvent(2001, pos, Block.getId(state));
        if (dropBlock) {
            Block.dropResources(state, this, pos, getBlockEntity(pos), entity, ItemStack.EMPTY);
        }
        // Always leaves air; Minecraft sets the block form of the position's fluid, so a
        // waterlogged block leaves water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL, recursionLeft);
    }

    /** Blows up at a point: NeoForge's Detonate event may edit the block list, then the blocks go. */
    public Explosion explode(Entity source, double x, double y, double z, float radius,
                             Explosion.BlockInteraction blockInteraction) {
        // NeoForge's ExplosionEvent.Start is not posted first, and entities in the box are neither
        // hurt nor pushed as they are in Minecraft.
        Explosion explosion = new Explosion(this, source, x, y, z, radius, blockInteraction);
        explosion.explode();
        List<Entity> affected = getEntitiesOfClass(Entity.class, new AABB(x - radius * 2, y - radius * 2, z - radius * 2,
                x + radius * 2, y + radius * 2, z + radius * 2));
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion, new ArrayList<>(affected)));
        explosion.finalizeExplosion();
        return explosion;
    }

    // ---- block entities ----

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        // Gives null where the state needs a block entity but none is stored; Minecraft's level
        // makes one at that point.
        BlockEntity blockEntity = blockEntities.get(pos);
        return blockEntity == null || blockEntity.isRemoved() ? null : blockEntity;
    }

    /** Adds the block entity at its position, replacing any there, and looks up its ticker. */
    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        if (!getBlockState(pos).hasBlockEntity()) {
            return;
        }
        BlockEntity previous = blockEntities.put(pos, blockEntity);
        if (previous != null && previous != blockEntity) {
            previous.setRemoved();
        }
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        updateBlockEntityTicker(blockEntity);
        blockEntity.onLoad();
    }

    @SuppressWarnings("unchecked")
    private void updateBlockEntityTicker(BlockEntity blockEntity) {
        BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) blockEntity.getBlockState()
                .getTicker(this, blockEntity.getType());
        if (ticker == null) {
            blockEntityTickers.remove(blockEntity.getBlockPos());
        } else {
            blockEntityTickers.put(blockEntity.getBlockPos(), ticker);
        }
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        blockEntityTickers.remove(pos);
        if (removed != null) {
            removed.setRemoved();
        }
    }

    /** Tells clients a block changed: recorded, for the stand-in client to replay. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        sentBlockUpdates.add(new BlockUpdate(pos.immutable(), oldState, newState, flags));
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return blockEntities;
    }

    // ---- entities ----

    @Override
    public boolean addFreshEntity(Entity entity) {
        // Only a removed or listed entity is refused; NeoForge's EntityJoinLevelEvent, which can
        // cancel an add, is not posted.
        if (entity.isRemoved() || entities.contains(entity)) {
            return false;
        }
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved() && type.isInstance(entity) && entity.getBoundingBox().intersects(area)
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<? extends Player> players() {
        // A box search, so players outside it are missed; Minecraft's server level returns its
        // whole player list.
        return getEntitiesOfClass(Player.class, new AABB(-3.0E7, -2048, -3.0E7, 3.0E7, 2048, 3.0E7));
    }

    // ---- sounds, particles, level events: only clients show these, and none is connected ----

    @Override
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed,
                            double zSpeed) {
    }

    @Override
    public void levelEvent(Player except, int type, BlockPos pos, int data) {
    }

    public List<BlockUpdate> getSentBlockUpdates() {
        return sentBlockUpdates;
    }

    // ---- ticking ----

    /** One game tick: time advances, block entities with a ticker tick, then entities tick. */
    public void tick() {
        gameTime++;
        // Block entities tick before entities here; Minecraft's server level ticks entities first,
        // then block entities.
        for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> entry : List.copyOf(blockEntityTickers.entrySet())) {
            BlockEntity blockEntity = blockEntities.get(entry.getKey());
            if (blockEntity != null && !blockEntity.isRemoved() && blockEntityTickers.get(entry.getKey()) == entry.getValue()) {
                entry.getValue().tick(this, blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity);
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }
}
