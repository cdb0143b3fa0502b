// Stand-in for Minecraft's block: its states, item form, placement and drop behaviour.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

/**
 * Unlike vanilla, this class leaves out rotate, mirror and the other callbacks; most vanilla
 * blocks here share its default behaviour.
 */
public class Block extends BlockBehaviour implements ItemLike {
    public static final MapCodec<Block> CODEC = simpleCodec(Block::new);

    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_KNOWN_SHAPE = 16;
    public static final int UPDATE_SUPPRESS_DROPS = 32;
    public static final int UPDATE_MOVE_BY_PISTON = 64;
    public static final int UPDATE_ALL = 3;
    public static final int UPDATE_ALL_IMMEDIATE = 11;

    /** Every block state ever made, by numeric id (what level event 2001 carries). */
    private static final List<BlockState> BLOCK_STATE_REGISTRY = new ArrayList<>();

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;
    private String descriptionId;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(Block::defaultBlockState, BlockState::new);
        // Every possible state gets an id as soon as a block is constructed, even if the block is
        // never registered. Vanilla fills its state id map from the registered blocks instead, so
        // ids here follow construction order.
        synchronized (BLOCK_STATE_REGISTRY) {
            BLOCK_STATE_REGISTRY.addAll(stateDefinition.getPossibleStates());
        }
        registerDefaultState(stateDefinition.any());
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultBlockState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultBlockState;
    }

    public static int getId(BlockState state) {
        synchronized (BLOCK_STATE_REGISTRY) {
            int id = BLOCK_STATE_REGISTRY.indexOf(state);
            return Math.max(id, 0);
        }
    }

    /** A shape in pixel coordinates (0-16). */
    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return Shapes.box(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    @Override
    public Item asItem() {
        return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
            descriptionId = id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public Component getName() {
        return Component.translatable(getDescriptionId());
    }

    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    /** Called before a player breaks the block; shows the break effect. */
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Only the 2001 break effect is sent here. Vanilla also angers nearby piglins for guarded
        // blocks and emits a block-destroy game event.
        level.levelEvent(player, 2001, pos, getId(state));
        return state;
    }

    /** After a survival player broke the block: drops its resources. */
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        // Only the drops happen here. Vanilla also awards the block-mined statistic and adds food
        // exhaustion to the player.
        dropResources(state, level, pos, blockEntity, player, tool);
    }

    public void destroy(LevelAccessor level, BlockPos pos, BlockState state) {
    }

    public void wasExploded(Level level, BlockPos pos, Explosion explosion) {
    }

    public boolean dropFromExplosion(Explosion explosion) {
        return true;
    }

    /** NeoForge: what an explosion does to the block; by default it is removed. */
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), UPDATE_ALL);
        wasExploded(level, pos, explosion);
    }

    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        return new ItemStack(this);
    }

    /** NeoForge: the pick-block stack; by default the vanilla one. */
    public ItemStack getCloneItemStack(BlockState state, HitResult target, LevelReader level, BlockPos pos, Player player) {
        return getCloneItemStack(level, pos, state);
    }

    /**
     * What the block drops: its item, unless it has no loot table or needs a tool that wasn't used
     * (any non-empty tool counts here; vanilla reads loot tables and tool rules).
     */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                           Entity entity, ItemStack tool) {
        Block block = state.getBlock();
        List<ItemStack> drops = new ArrayList<>();
        if (block.properties.hasNoLootTable() || state.isAir()) {
            return drops;
        }
        if (state.requiresCorrectToolForDrops() && (tool == null || tool.isEmpty())) {
            return drops;
        }
        ItemStack stack = new ItemStack(block);
        if (!stack.isEmpty()) {
            drops.add(stack);
        }
        return drops;
    }

    /** Drops go through NeoForge's BlockDropsEvent before they are spawned. */
    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity,
                                     Entity entity, ItemStack tool) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : getDrops(state, serverLevel, pos, blockEntity, entity, tool)) {
            drops.add(createItemEntity(level, pos, stack));
        }
        BlockDropsEvent event = NeoForge.EVENT_BUS.post(new BlockDropsEvent(serverLevel, pos, state, blockEntity, drops,
                entity, tool == null ? ItemStack.EMPTY : tool));
        // Unlike NeoForge's handling of this event, no experience is dropped and the state's
        // spawnAfterBreak is not called; only the item entities are added.
        if (!event.isCanceled()) {
            for (ItemEntity drop : event.getDrops()) {
                level.addFreshEntity(drop);
            }
        }
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Unlike vanilla, the doTileDrops game rule is not checked and no setDefaultPickUpDelay
        // call is made.
        if (level.isClientSide() || stack.isEmpty()) {
            return;
        }
        level.addFreshEntity(createItemEntity(level, pos, stack));
    }

    private static ItemEntity createItemEntity(Level level, BlockPos pos, ItemStack stack) {
        double x = pos.getX() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
        double y = pos.getY() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5 - 0.125;
        double z = pos.getZ() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
        return new ItemEntity(level, x, y, z, stack);
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
