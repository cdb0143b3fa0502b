// Stand-in for Minecraft's interaction outcome.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    /** True for the results that stop further handling of the click. */
    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }

    /** The client swings the hand (SUCCESS); the server only consumes (CONSUME). */
    public static InteractionResult sidedSuccess(boolean isClientSide) {
        return isClientSide ? SUCCESS : CONSUME;
    }
}
