package com.welvilia.createcobblemonintegrations.event;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Compatibility workaround for Create: Addition.
 * <p>
 * 1) When right-clicking a block with a Straw, stash any CCI "BurnerOccupant"
 * NBT from the Create blaze burner BlockEntity, then re-apply it to the newly-placed
 * Liquid Blaze Burner BlockEntity on the next tick.
 * <p>
 * 2) When sneaking with a Wrench while clicking an occupied Liquid Blaze Burner,
 * swap the block back to create:blaze_burner, preserve the CCI occupant data, and
 * drop an Addition Straw in place of the Liquid feature.
 * <p>
 * This is server-side only and runs at HIGHEST priority.
 */
public class CreateAdditionCompatEvents {
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String OCCUPANT_KEY = "BurnerOccupant";

    private static final ResourceLocation CREATE_BLAZE_BURNER_ID =
            ResourceLocation.fromNamespaceAndPath("create", "blaze_burner");

    private static final ResourceLocation CREATE_WRENCH_ID =
            ResourceLocation.fromNamespaceAndPath("create", "wrench");

    // Use the MC key for the Create: Addition item.
    private static final ResourceLocation CREATE_ADDITION_STRAW_ID =
            ResourceLocation.fromNamespaceAndPath("createaddition", "straw");

    // The Liquid Blaze Burner block id is what we want to preserve occupant data onto (create → add).
    private static final ResourceLocation CREATE_ADDITION_LIQUID_BLAZE_BURNER_ID =
            ResourceLocation.fromNamespaceAndPath("createaddition", "liquid_blaze_burner");

    /**
     * Both handlers run at highest priority so they see the clicked block before later listeners
     * act on it. This handler only stashes data and never cancels the event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void preserveBurnerOccupantOnCreateAdditionStrawUse(PlayerInteractEvent.RightClickBlock event) {
        // Client-side events are ignored, so the data is moved only on the server.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // The event fires once per hand. Only the main-hand pass is handled.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        ItemStack held = event.getItemStack();
        ResourceLocation heldId = BuiltInRegistries.ITEM.getKey(held.getItem());
        if (!CREATE_ADDITION_STRAW_ID.equals(heldId)) return;

        final BlockPos pos = event.getPos().immutable();

        // Stash CCI occupant data from the current (Create) blaze burner BlockEntity.
        BlockEntity oldBe = level.getBlockEntity(pos);
        if (oldBe == null) return;

        CompoundTag oldCci = getCciTag(oldBe);
        // Only burners that actually hold an occupant are carried over. A CCI root without
        // BurnerOccupant is left behind.
        if (oldCci == null || !oldCci.contains(OCCUPANT_KEY)) return;

        // Copied now, while the old block entity still exists. The queued task below runs after
        // this event has finished and the block may have been replaced.
        final CompoundTag savedCci = oldCci.copy();

        // Re-apply CCI NBT once the block of the used straw has been converted to the Addition liquid burner.
        // tell queues the task even on the server thread, where execute would run it at once,
        // before the straw has converted the block.
        level.getServer().tell(new TickTask(level.getServer().getTickCount(), () -> {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock());
            // If the click did not turn the block into a liquid burner, nothing is written.
            if (!CREATE_ADDITION_LIQUID_BLAZE_BURNER_ID.equals(id)) return;

            BlockEntity newBe = level.getBlockEntity(pos);
            if (newBe == null) return;

            CompoundTag persistent = newBe.getPersistentData();

            // If something else already put CCI data on the new BE, don't overwrite it.
            if (persistent.contains(CCI_ROOT_KEY)) {
                CompoundTag existing = persistent.getCompound(CCI_ROOT_KEY);
                if (existing.contains(OCCUPANT_KEY)) {
                    return;
                }
            }

            // Place the stashed CCI root back on the new BlockEntity.
            persistent.put(CCI_ROOT_KEY, savedCci.copy());
            newBe.setChanged();
            // UPDATE_ALL notifies neighbours and sends the change to clients. Old and new state are
            // passed as the same value because only block entity data changed.
            level.sendBlockUpdated(pos, level.getBlockState(pos), level.getBlockState(pos), Block.UPDATE_ALL);
        }));
    }

    /**
     * On success the click is cancelled, so no other right-click handling runs on the block being
     * replaced.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void convertOccupiedLiquidBurnerBackOnSneakWrench(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        // Only a sneaking click converts. An ordinary wrench click passes through untouched.
        if (!event.getEntity().isCrouching()) return;

        ItemStack held = event.getItemStack();
        ResourceLocation heldId = BuiltInRegistries.ITEM.getKey(held.getItem());
        if (!CREATE_WRENCH_ID.equals(heldId)) return;

        final BlockPos pos = event.getPos().immutable();

        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock());
        if (!CREATE_ADDITION_LIQUID_BLAZE_BURNER_ID.equals(blockId)) return;

        BlockEntity oldBe = level.getBlockEntity(pos);
        if (oldBe == null) return;

        CompoundTag oldCci = getCciTag(oldBe);
        // A liquid burner without a stored occupant is left to normal wrench handling.
        if (oldCci == null || !oldCci.contains(OCCUPANT_KEY)) return;

        final CompoundTag savedCci = oldCci.copy();

        // Keep the original facing if it exists.
        Direction facing = Direction.SOUTH;
        if (level.getBlockState(pos).hasProperty(HorizontalDirectionalBlock.FACING)) {
            facing = level.getBlockState(pos).getValue(HorizontalDirectionalBlock.FACING);
        }

        Block targetBlock = BuiltInRegistries.BLOCK.get(CREATE_BLAZE_BURNER_ID);

        if (targetBlock == null) return;

        BlockState newState = targetBlock.defaultBlockState();

        if (newState.hasProperty(HorizontalDirectionalBlock.FACING)) {
            newState = newState.setValue(HorizontalDirectionalBlock.FACING, facing);
        }
        // The restored burner is set to smouldering, whatever heat the liquid burner had.
        if (newState.hasProperty(BlazeBurnerBlock.HEAT_LEVEL)) {
            newState = newState.setValue(BlazeBurnerBlock.HEAT_LEVEL, BlazeBurnerBlock.HeatLevel.SMOULDERING);
        }

        // Place the Create blaze burner first.
        level.setBlockAndUpdate(pos, newState);

        // Re-apply CCI NBT to the new Create BlockEntity, which the block set above has created.
        level.getServer().execute(() -> {
            ResourceLocation newId = BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock());
            // If the block changed again before the task ran, the data is dropped. Unlike the
            // straw path, existing CCI data is overwritten here.
            if (!CREATE_BLAZE_BURNER_ID.equals(newId)) return;

            BlockEntity newBe = level.getBlockEntity(pos);
            if (newBe == null) return;

            CompoundTag persistent = newBe.getPersistentData();
            persistent.put(CCI_ROOT_KEY, savedCci.copy());
            newBe.setChanged();
            level.sendBlockUpdated(pos, level.getBlockState(pos), level.getBlockState(pos), Block.UPDATE_ALL);
        });

        // Drop an Addition Straw in place of the Liquid feature.
        Item strawItem = BuiltInRegistries.ITEM.get(CREATE_ADDITION_STRAW_ID);
        // The item registry resolves an unknown id to air, so nothing drops if the straw is not
        // registered.
        if (strawItem != null && strawItem != Items.AIR) {
            Block.popResource(level, pos, new ItemStack(strawItem));
        }

        // Reporting SUCCESS marks the click as handled.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    // --- Helpers ------------------------------------------------------------------------
    private static CompoundTag getCciTag(BlockEntity be) {
        // Returns null, not an empty tag, when there is no CCI root, so callers can tell missing
        // data apart.
        if (be == null) return null;
        CompoundTag persistent = be.getPersistentData();
        if (!persistent.contains(CCI_ROOT_KEY)) return null;
        // This is the stored compound itself, so callers copy it before keeping it.
        return persistent.getCompound(CCI_ROOT_KEY);
    }
}
