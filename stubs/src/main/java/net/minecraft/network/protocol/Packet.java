// Stand-in for Minecraft's packet: a message one side sends, handled by the other side's listener.
package net.minecraft.network.protocol;

public interface Packet<T extends PacketListener> {
    void handle(T handler);
}
