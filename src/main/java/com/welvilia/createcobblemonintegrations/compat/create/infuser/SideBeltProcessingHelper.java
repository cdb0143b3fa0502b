/*
 * Finds an item on a belt as it passes the middle of a given segment, holds it there, and swaps
 * one of it for a processing result. The usual order is getTarget, then hold, then either
 * replaceOne or release. SideBeltTarget carries the belt controller, the segment's item handler
 * and the chosen stack between those calls. Each step that changes something marks the controller
 * changed and sends its data, so the change is saved and shown to clients.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltHelper;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Shared belt-item targeting/replacement logic used by side-mounted infuser block belt interactions.
 */
public final class SideBeltProcessingHelper {

    /**
     * Positions are measured in belt-length units: 0.5 is the middle of a segment, the window
     * reaches 0.12 either side of it, and outputs are placed 0.65 away from the held stack.
     */
    private static final float PROCESSING_POINT = 0.5f;
    private static final float PROCESSING_WINDOW = 0.12f;
    private static final float OUTPUT_SPACING = 0.65f;

    private SideBeltProcessingHelper() { }

    @Nullable
    public static SideBeltTarget getTarget(Level level, BlockPos beltPos) {
        return getTarget(level, beltPos, stack -> true);
    }

    @Nullable
    public static SideBeltTarget getTarget(Level level, BlockPos beltPos, Predicate<ItemStack> stackPredicate) {
        BeltBlockEntity beltSegment = BeltHelper.getSegmentBE(level, beltPos);
        if (beltSegment == null) {
            return null;
        }

        BeltBlockEntity beltController = BeltHelper.getControllerBE(level, beltPos);
        if (beltController == null || beltController.getInventory() == null) {
            return null;
        }

        TransportedItemStackHandlerBehaviour handler = BlockEntityBehaviour.get(
                level,
                beltPos,
                TransportedItemStackHandlerBehaviour.TYPE
        );
        if (handler == null) {
            return null;
        }

        // For segment index 3, the item must be between 3.38 and 3.62 along the belt to be picked.
        float processingOffset = beltSegment.index + PROCESSING_POINT;
        float minWindow = processingOffset - PROCESSING_WINDOW;
        float maxWindow = processingOffset + PROCESSING_WINDOW;

        // The first item that passes all the checks, in the controller inventory's order, is the
        // target.
        for (TransportedItemStack transported : beltController.getInventory().getTransportedItems()) {
            if (transported == null || transported.stack.isEmpty()) {
                continue;
            }
            if (transported.beltPosition < minWindow || transported.beltPosition > maxWindow) {
                continue;
            }
            if (!stackPredicate.test(transported.stack)) {
                continue;
            }

            return new SideBeltTarget(beltController, handler, transported);
        }

        return null;
    }

    public static void hold(SideBeltTarget target) {
        target.transported.locked = true;
        target.transported.lockedExternally = true;
        // Setting the previous position equal to the current one means the held item is drawn
        // standing still, with no leftover motion between frames.
        target.transported.prevBeltPosition = target.transported.beltPosition;
        target.controller.setChanged();
        target.controller.sendData();
    }

    public static void release(SideBeltTarget target) {
        target.transported.locked = false;
        target.transported.lockedExternally = false;
        target.controller.setChanged();
        target.controller.sendData();
    }

    public static ReplacementResult replaceOne(SideBeltTarget target, ItemStack result) {
        // An empty result frees the held item and reports failure.
        if (result.isEmpty()) {
            release(target);
            return ReplacementResult.failed();
        }

        TransportedItemStack transported = target.transported;
        // Fan-processing progress is cleared before the copy, so the output does not carry it
        // over.
        transported.clearFanProcessingData();

        // With a single item, the handler turns the whole stack into the result. With more than
        // one, one item is taken off, the rest stay locked, and a new output entry is added.
        boolean keepStackOnBelt = transported.stack.getCount() > 1;
        TransportedItemStack output = transported.copy();
        output.stack = result.copyWithCount(1);
        output.locked = false;
        output.lockedExternally = false;

        if (!keepStackOnBelt) {
            output.prevBeltPosition = output.beltPosition;
            target.handler.handleProcessingOnItem(
                    transported,
                    TransportedItemStackHandlerBehaviour.TransportedResult.convertTo(output)
            );
        } else {
            // Keep the remaining stack held in place and place the single result just ahead of it
            transported.stack.shrink(1);
            transported.locked = true;
            transported.lockedExternally = true;
            transported.prevBeltPosition = transported.beltPosition;

            // The offset follows the belt's direction: at position 3.5, a forward-moving belt puts
            // the output at 4.15 and a reversed belt puts it at 2.85.
            float forward = target.controller.getDirectionAwareBeltMovementSpeed() >= 0 ? 1 : -1;
            output.beltPosition = transported.beltPosition + forward * OUTPUT_SPACING;
            output.prevBeltPosition = output.beltPosition;
            target.controller.getInventory().addItem(output);
        }

        target.controller.setChanged();
        target.controller.sendData();
        // When hasRemainder is true, the remaining stack is still locked; only release or a later
        // replaceOne lets it move.
        return new ReplacementResult(true, keepStackOnBelt);
    }

    /**
     * A resolved belt item together with the controller that owns it and the handler for its
     * segment; it can only be built through getTarget.
     */
    public static final class SideBeltTarget {
        public final BeltBlockEntity controller;
        public final TransportedItemStackHandlerBehaviour handler;
        public final TransportedItemStack transported;

        private SideBeltTarget(
                BeltBlockEntity controller,
                TransportedItemStackHandlerBehaviour handler,
                TransportedItemStack transported
        ) {
            this.controller = controller;
            this.handler = handler;
            this.transported = transported;
        }
    }

    /**
     * success reports whether a result was placed; hasRemainder reports whether a locked part of
     * the stack is still on the belt.
     */
    public record ReplacementResult(boolean success, boolean hasRemainder) {
        public static ReplacementResult failed() {
            return new ReplacementResult(false, false);
        }
    }
}
