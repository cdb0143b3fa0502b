// Stand-in for Minecraft's client-side player (the one at the keyboard) in the client level.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, BlockPos pos, GameProfile gameProfile) {
        super(level, pos, 0.0F, gameProfile);
    }
}
