/*
 * Replaces the drops of a broken infuser so its stored Pokemon and deployer buffer are not lost.
 * Explosion code calls markExplosionDestroyed for a position, and onBlockDrops later consumes that
 * mark once. For an explosion it tries to release the occupant through InfuserReleaseHandler and
 * drops a depot, or an occupant-holding infuser if the release fails. Otherwise it drops an
 * infuser item that carries the occupant tag, plus the buffer. The marks are kept in one static
 * concurrent set that all levels share, keyed by dimension and packed position, and both entry
 * points do nothing while the infuser system is disabled in config.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser;

import com.welvilia.createcobblemonintegrations.Config;
import com.welvilia.createcobblemonintegrations.CreateCobblemonIntegrations;
import com.welvilia.createcobblemonintegrations.block.entity.InfuserBlockEntity;
import com.welvilia.createcobblemonintegrations.registry.CCIBlockEntities;
import com.welvilia.createcobblemonintegrations.registry.CCIItems;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public class InfuserBlockBreakHandler {

    private static final ResourceLocation DEPOT_ID = ResourceLocation.fromNamespaceAndPath("create", "depot");
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String OCCUPANT_KEY = "InfuserOccupant";

    /**
     * Holds keys from makeExplosionKey. An entry is removed only by consumeExplosionDestroyed.
     */
    private static final Set<String> EXPLOSION_DESTROYED_INFUSERS = ConcurrentHashMap.newKeySet();

    /**
     * For onBlockDrops to treat a break as an explosion, this must run before that position's
     * drops event. Calls on the client side are ignored. Marking the same position twice leaves
     * one entry.
     */
    public static void markExplosionDestroyed(Level level, BlockPos pos) {
        if (!Config.SYSTEMS.enableInfuser.get()) {
            return;
        }

        if (level == null || pos == null || level.isClientSide()) {
            return;
        }

        EXPLOSION_DESTROYED_INFUSERS.add(makeExplosionKey(level, pos));
    }

    @SubscribeEvent
    public void onBlockDrops(BlockDropsEvent event) {
        if (!Config.SYSTEMS.enableInfuser.get()) {
            return;
        }

        BlockEntity blockEntity = event.getBlockEntity();
        if (!(blockEntity instanceof InfuserBlockEntity infuser)) {
            return;
        }

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        CompoundTag occupantTag = infuser.getOccupantTag();
        ItemStack deployerBuffer = infuser.getDeployerBuffer();

        // Checked and removed for any infuser block entity. The first drops event at this position
        // uses up the mark, even when nothing is stored.
        boolean explosionDestroyed = consumeExplosionDestroyed(level, pos);

        if (explosionDestroyed) {
            boolean handled = handleExplosionDestroyedInfuser(level, pos, occupantTag);

            // The default drops, including the plain infuser item, are removed. After that only
            // the drops added below remain.
            event.getDrops().clear();

            Item depotItem = BuiltInRegistries.ITEM.get(DEPOT_ID);
            // An occupant the release handler could not take stays in a dropped infuser instead.
            // The depot is looked up by id. If that lookup gives null or air, no depot drops.
            if (!handled && occupantTag != null && !occupantTag.isEmpty()) {
                addDrop(event, level, pos, createStoredInfuserStack(occupantTag));
            } else if (depotItem != null && depotItem != Items.AIR) {
                addDrop(event, level, pos, new ItemStack(depotItem));
            }

            // A copy is dropped, so the dropped entity does not share the block entity's stack.
            if (!deployerBuffer.isEmpty()) {
                addDrop(event, level, pos, deployerBuffer.copy());
            }

            CreateCobblemonIntegrations.LOGGER.info(
                    "[CCI] Explosion destroyed infuser at {}; dropped depot and deployer buffer={}",
                    pos,
                    !deployerBuffer.isEmpty()
            );

            return;
        }

        // When nothing is stored, the default drops are left as they are.
        if ((occupantTag == null || occupantTag.isEmpty()) && deployerBuffer.isEmpty()) {
            return;
        }

        event.getDrops().clear();

        // An occupied infuser drops as a filled infuser item. An empty one whose buffer holds
        // items drops as a plain infuser.
        if (occupantTag != null && !occupantTag.isEmpty()) {
            addDrop(event, level, pos, createStoredInfuserStack(occupantTag));
        } else {
            addDrop(event, level, pos, new ItemStack(CCIItems.INFUSER.get()));
        }

        if (!deployerBuffer.isEmpty()) {
            addDrop(event, level, pos, deployerBuffer.copy());
        }

        CreateCobblemonIntegrations.LOGGER.info(
                "[CCI] Replaced broken infuser drop at {} with stored infuser and deployer buffer={}",
                pos,
                !deployerBuffer.isEmpty()
        );
    }

    /**
     * Builds {CreateCobblemonIntegrations: {InfuserOccupant: occupant}} and writes it twice: as
     * the stack's custom data, and as block entity data for the infuser block entity type. Each
     * put gets its own copy, so the returned stack shares no tag with the caller's occupant tag.
     */
    private ItemStack createStoredInfuserStack(CompoundTag occupantTag) {
        CompoundTag cciTag = new CompoundTag();
        cciTag.put(OCCUPANT_KEY, occupantTag.copy());

        CompoundTag rootTag = new CompoundTag();
        rootTag.put(CCI_ROOT_KEY, cciTag.copy());

        ItemStack infuserStack = new ItemStack(CCIItems.INFUSER.get());
        CustomData.set(DataComponents.CUSTOM_DATA, infuserStack, rootTag);

        CompoundTag blockEntityTag = new CompoundTag();
        blockEntityTag.put(CCI_ROOT_KEY, cciTag.copy());

        BlockItem.setBlockEntityData(infuserStack, CCIBlockEntities.INFUSER.get(), blockEntityTag);

        return infuserStack;
    }

    /**
     * A release is attempted only for a non-empty tag on a server level. In every other case the
     * result is false, and onBlockDrops then keeps the occupant inside a dropped infuser.
     */
    private boolean handleExplosionDestroyedInfuser(Level level, BlockPos pos, CompoundTag occupantTag) {
        boolean handled = false;

        if (occupantTag != null && !occupantTag.isEmpty() && level instanceof ServerLevel serverLevel) {
            handled = InfuserReleaseHandler.handleExplosionRelease(serverLevel, pos, occupantTag);
        }

        CreateCobblemonIntegrations.LOGGER.info(
                "[CCI] Explosion destroyed occupied infuser at {}; pokemon handled={}",
                pos,
                handled
        );
        return handled;
    }

    /**
     * Spawns the stack at the block centre. For example, pos (10, 64, -3) gives (10.5, 64.5,
     * -2.5). Null arguments and empty stacks are skipped, so callers can pass possibly empty
     * stacks without checking them.
     */
    private static void addDrop(BlockDropsEvent event, Level level, BlockPos pos, ItemStack stack) {
        if (event == null || level == null || pos == null || stack == null || stack.isEmpty()) {
            return;
        }

        double x = pos.getX() + 0.5D;
        double y = pos.getY() + 0.5D;
        double z = pos.getZ() + 0.5D;

        event.getDrops().add(new ItemEntity(level, x, y, z, stack));
    }

    private static boolean consumeExplosionDestroyed(Level level, BlockPos pos) {
        if (level == null || pos == null || level.isClientSide()) {
            return false;
        }

        return EXPLOSION_DESTROYED_INFUSERS.remove(makeExplosionKey(level, pos));
    }

    /**
     * For example, an infuser at (0, 0, 0) in the overworld gives "minecraft:overworld:0".
     * Including the dimension keeps the same coordinates in different dimensions apart.
     */
    private static String makeExplosionKey(Level level, BlockPos pos) {
        return level.dimension().location() + ":" + pos.asLong();
    }
}
