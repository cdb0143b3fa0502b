// Stand-in for Minecraft's player list: the server's online players and its operators.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    /** Vanilla's default permission level of operators. */
    private static final int OPERATOR_PERMISSION_LEVEL = 4;

    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> operators = new HashSet<>();

    /** A player logs in: listed here and added to its level. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addNewPlayer(player);
    }

    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public void op(GameProfile profile) {
        operators.add(profile.getId());
    }

    public boolean isOp(GameProfile profile) {
        return operators.contains(profile.getId());
    }

    public int getPermissionLevel(GameProfile profile) {
        return isOp(profile) ? OPERATOR_PERMISSION_LEVEL : 0;
    }
}
