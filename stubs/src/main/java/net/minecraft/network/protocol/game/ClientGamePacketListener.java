// Stand-in for Minecraft's client-side game packet handler (only the packets the host sends).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
}
