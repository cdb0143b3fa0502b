// Stand-in for Minecraft's block entity: data attached to one block position, saved to NBT.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    /** NeoForge keeps mod data of a block entity under this key. */
    private static final String PERSISTENT_DATA_KEY = "NeoForgeData";

    private final BlockEntityType<?> type;
    protected Level level;
    protected final BlockPos worldPosition;
    protected boolean remove;
    private BlockState blockState;
    private CompoundTag customPersistentData;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = blockState;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public boolean hasLevel() {
        return level != null;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setBlockState(BlockState blockState) {
        this.blockState = blockState;
    }

    public boolean isRemoved() {
        return remove;
    }

    public void setRemoved() {
        this.remove = true;
    }

    public void clearRemoved() {
        this.remove = false;
    }

    /** NeoForge: called when the block entity joins a level. */
    public void onLoad() {
    }

    /** NeoForge: mod data that is saved with the block entity. */
    public CompoundTag getPersistentData() {
        if (customPersistentData == null) {
            customPersistentData = new CompoundTag();
        }
        return customPersistentData;
    }

    /** Vanilla marks the chunk for saving; levels here live in memory, so there is nothing to mark. */
    public void setChanged() {
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    /** Reads the persistent data, then the subclass data. */
    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.contains(PERSISTENT_DATA_KEY)) {
            customPersistentData = tag.getCompound(PERSISTENT_DATA_KEY).copy();
        }
        loadAdditional(tag, registries);
    }

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        if (customPersistentData != null && !customPersistentData.isEmpty()) {
            tag.put(PERSISTENT_DATA_KEY, customPersistentData.copy());
        }
        return tag;
    }

    public final CompoundTag saveWithId(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithoutMetadata(registries);
        addEntityType(tag, type);
        return tag;
    }

    /** Data plus type id and position: the form a level save uses. */
    public final CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithId(registries);
        tag.putInt("x", worldPosition.getX());
        tag.putInt("y", worldPosition.getY());
        tag.putInt("z", worldPosition.getZ());
        return tag;
    }

    public static void addEntityType(CompoundTag tag, BlockEntityType<?> type) {
        ResourceLocation id = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type);
        if (id == null) {
            throw new RuntimeException(type + " is missing a mapping! This is a bug!");
        }
        tag.putString("id", id.toString());
    }

    /** Makes the block entity named by the tag's "id" and loads the tag into it. */
    public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag, HolderLookup.Provider registries) {
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        if (id == null || !BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(id)) {
            return null;
        }
        BlockEntity blockEntity = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id).create(pos, state);
        if (blockEntity != null) {
            blockEntity.loadWithComponents(tag, registries);
        }
        return blockEntity;
    }

    /** What is sent to clients when the chunk loads; nothing by default. */
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }

    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return null;
    }

    /** NeoForge: a client applies the update tag it received. */
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        loadWithComponents(tag, registries);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + worldPosition;
    }
}
