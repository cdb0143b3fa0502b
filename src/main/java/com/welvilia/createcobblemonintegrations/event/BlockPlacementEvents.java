package com.welvilia.createcobblemonintegrations.event;

import com.welvilia.createcobblemonintegrations.Config;
import com.welvilia.createcobblemonintegrations.compat.create.burner.BurnerOccupantData;
import com.welvilia.createcobblemonintegrations.compat.create.burner.PendingBurnerPlacements;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.InfuserPlacementTransfer;
import com.welvilia.createcobblemonintegrations.compat.create.infuser.PendingInfuserPlacements;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Event handler for transferring stored Pokemon data from item to block entity when placed.
 * This runs on the server side after a block is placed from an item with stored Pokemon.
 *
 * The Pokemon data is recorded as a pending placement when the item is used on a block,
 * then transferred to the block entity once the block is actually placed.
 */
public class BlockPlacementEvents {

    /**
     * These key strings must match the ones CCITooltipEvents reads; change them together or stored
     * data is no longer found.
     */
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String BURNER_OCCUPANT_KEY = "BurnerOccupant";
    private static final String INFUSER_OCCUPANT_KEY = "InfuserOccupant";

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Pending placements are recorded only on the server, where the place event later consumes
        // them.
        if (event.getLevel().isClientSide()) {
            return;
        }

        ItemStack stack = event.getItemStack();
        if (stack.isEmpty()) {
            return;
        }

        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) {
            return;
        }

        CompoundTag rootTag = customData.copyTag();
        if (!rootTag.contains(CCI_ROOT_KEY)) {
            return;
        }

        CompoundTag cciTag = rootTag.getCompound(CCI_ROOT_KEY);
        // Pending entries are keyed where the block will go: the clicked block when it can be
        // replaced (grass, a snow layer), else the block next to the clicked face. The place event
        // must report this same position for the transfer to happen.
        BlockPos placedPos = new BlockPlaceContext(event.getEntity(), event.getHand(), stack, event.getHitVec()).getClickedPos();

        // Burner data is checked first, so a stack carrying both occupants only records the burner
        // one.
        if (cciTag.contains(BURNER_OCCUPANT_KEY)) {
            if (!Config.SYSTEMS.enableBurnerPokemonCapture.get() && !Config.SYSTEMS.enableBurnerPokemonRelease.get()) {
                return;
            }

            CompoundTag occupantTag = cciTag.getCompound(BURNER_OCCUPANT_KEY).copy();
            // Occupant data that BurnerOccupantData cannot parse is not recorded, and the block is
            // placed without an occupant.
            if (BurnerOccupantData.fromTag(occupantTag) == null) {
                return;
            }

            PendingBurnerPlacements.put(event.getEntity().getUUID(), placedPos, occupantTag);
            return;
        }

        if (cciTag.contains(INFUSER_OCCUPANT_KEY)) {
            if (!Config.SYSTEMS.enableInfuser.get()) {
                return;
            }
            CompoundTag occupantTag = cciTag.getCompound(INFUSER_OCCUPANT_KEY).copy();
            // Unlike the burner path, infuser data is recorded without validation.
            PendingInfuserPlacements.put(event.getEntity().getUUID(), placedPos, occupantTag);
        }
    }

    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }

        // Pending entries are keyed by player UUID, so placements by anything other than a player
        // never pick them up.
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // If any system needs Pokémon data on place, look up the pending placement
        // registered during RightClickBlock.
        if (Config.SYSTEMS.enableBurnerPokemonCapture.get() || Config.SYSTEMS.enableBurnerPokemonRelease.get()) {
            handleBurnerPlacement(event, player);
        }
        if (Config.SYSTEMS.enableInfuser.get()) {
            handleInfuserPlacement(event, player);
        }
    }

    private void handleBurnerPlacement(BlockEvent.EntityPlaceEvent event, Player player) {
        PendingBurnerPlacements.PendingPlacement pending = PendingBurnerPlacements.get(event.getPos());
        if (pending == null) {
            return;
        }
        // If a different player places a block at the same position, the entry stays for the
        // player who recorded it.
        if (!pending.playerId().equals(player.getUUID())) {
            return;
        }

        BlockEntity blockEntity = event.getLevel().getBlockEntity(event.getPos());
        // There is no block entity to receive the data, so the entry is dropped rather than kept.
        if (blockEntity == null) {
            PendingBurnerPlacements.remove(event.getPos());
            return;
        }

        CompoundTag occupantTag = pending.occupantTag().copy();
        CompoundTag cciTag = new CompoundTag();
        cciTag.put(BURNER_OCCUPANT_KEY, occupantTag);
        // This replaces the whole CCI root compound on the block entity, dropping any other CCI
        // keys it held.
        blockEntity.getPersistentData().put(CCI_ROOT_KEY, cciTag);
        // Marks the block entity dirty so the new data is saved with the chunk.
        blockEntity.setChanged();

        // Force a client sync of the burner.
        if (blockEntity instanceof BlazeBurnerBlockEntity burner) {
            burner.notifyUpdate();
        }

        PendingBurnerPlacements.remove(event.getPos());
    }

    private void handleInfuserPlacement(BlockEvent.EntityPlaceEvent event, Player player) {
        PendingInfuserPlacements.PendingPlacement pending = PendingInfuserPlacements.get(event.getPos());
        if (pending == null) {
            return;
        }
        if (!pending.playerId().equals(player.getUUID())) {
            return;
        }

        BlockEntity blockEntity = event.getLevel().getBlockEntity(event.getPos());
        if (blockEntity == null) {
            PendingInfuserPlacements.remove(event.getPos());
            return;
        }

        InfuserPlacementTransfer.applyOccupantTagToBlockEntity(pending.occupantTag(), blockEntity);
        PendingInfuserPlacements.remove(event.getPos());
    }
}
