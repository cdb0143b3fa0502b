// Stand-in for Minecraft's server-side player: its server, level, game mode and permission level.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player implements CommandSource {
    private final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, level.getSharedSpawnPos(), 0.0F, gameProfile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    /** Operators have level 4 (set through the player list's op list); others 0. */
    public int getPermissionLevel() {
        return server.getPlayerList().getPermissionLevel(getGameProfile());
    }

    /** The source of a command the player types: their op level, feedback shown to them. */
    public CommandSourceStack createCommandSourceStack() {
        String name = getGameProfile().getName();
        return new CommandSourceStack(this, serverLevel(), getPermissionLevel(), name, Component.literal(name), server, this);
    }

    @Override
    public boolean acceptsSuccess() {
        return true;
    }

    @Override
    public boolean acceptsFailure() {
        return true;
    }

    @Override
    public boolean shouldInformAdmins() {
        return true;
    }
}
