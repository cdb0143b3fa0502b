// Stand-in for Create's transported item handler: lets things beside a belt segment process the items passing it.
package com.simibubi.create.content.kinetics.belt.behaviour;

import java.util.List;
import java.util.function.Function;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

public class TransportedItemStackHandlerBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<TransportedItemStackHandlerBehaviour> TYPE = new BehaviourType<>();

    private final ProcessingCallback processingCallback;

    public TransportedItemStackHandlerBehaviour(SmartBlockEntity blockEntity, ProcessingCallback processingCallback) {
        super(blockEntity);
        this.processingCallback = processingCallback;
    }

    /** Replaces exactly this item (if it is still at the segment) with the result. */
    public void handleProcessingOnItem(TransportedItemStack item, TransportedResult processOutput) {
        handleCenteredProcessingOnAllItems(.51f, transported -> transported == item ? processOutput : TransportedResult.doNothing());
    }

    /** Applies the function to every item within maxDistanceFromCenter of this segment's centre. */
    public void handleCenteredProcessingOnAllItems(float maxDistanceFromCenter,
                                                   Function<TransportedItemStack, TransportedResult> processFunction) {
        processingCallback.applyToAllItems(maxDistanceFromCenter, processFunction);
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    @FunctionalInterface
    public interface ProcessingCallback {
        void applyToAllItems(float maxDistanceFromCenter, Function<TransportedItemStack, TransportedResult> processFunction);
    }

    /** What processing does to an item: nothing, remove it, or replace it with outputs. */
    public static final class TransportedResult {
        private static final TransportedResult DO_NOTHING = new TransportedResult(null);

        private final List<TransportedItemStack> outputs;

        private TransportedResult(List<TransportedItemStack> outputs) {
            this.outputs = outputs;
        }

        public static TransportedResult doNothing() {
            return DO_NOTHING;
        }

        public static TransportedResult convertTo(TransportedItemStack output) {
            return new TransportedResult(List.of(output));
        }

        public boolean doesNothing() {
            return outputs == null;
        }

        public List<TransportedItemStack> getOutputs() {
            return outputs == null ? List.of() : outputs;
        }
    }
}
