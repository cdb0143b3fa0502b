// Stand-in for NeoForge's client connection events: the local player joining or leaving a server.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.Event;
import org.jetbrains.annotations.Nullable;

public abstract class ClientPlayerNetworkEvent extends Event {
    @Nullable
    private final LocalPlayer player;

    protected ClientPlayerNetworkEvent(@Nullable LocalPlayer player) {
        this.player = player;
    }

    @Nullable
    public LocalPlayer getPlayer() {
        return player;
    }

    public static class LoggingIn extends ClientPlayerNetworkEvent {
        public LoggingIn(LocalPlayer player) {
            super(player);
        }
    }

    /** The player may be null when the connection dropped before login finished. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(@Nullable LocalPlayer player) {
            super(player);
        }
    }
}
