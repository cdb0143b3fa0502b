// Stand-in for NeoForge's client connection events: the local player joining or leaving a server.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Only the moment is signalled; the mod's listeners do not ask which player it was. */
public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingIn extends ClientPlayerNetworkEvent {}

    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
