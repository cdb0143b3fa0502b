// Stand-in for Minecraft's packet listener: the side that handles received packets.
package net.minecraft.network.protocol;

public interface PacketListener {
}
