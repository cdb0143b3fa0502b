// Stand-in for Minecraft's server level: a level run by a server, with recipes, players and particles sent to clients.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, server.registryAccess(), false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return server.getRecipeManager();
    }

    /** Particles for the clients nearby (none is connected to show them); returns how many players were sent them. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double xOffset, double yOffset, double zOffset, double speed) {
        return players().size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<ServerPlayer> players() {
        return (List<ServerPlayer>) (List<?>) getEntitiesOfClass(ServerPlayer.class,
                new net.minecraft.world.phys.AABB(-3.0E7, -2048, -3.0E7, 3.0E7, 2048, 3.0E7));
    }

    /** A player joins this level. */
    public void addNewPlayer(ServerPlayer player) {
        player.setLevel(this);
        addFreshEntity(player);
    }

    /** The server's tick of this level. */
    public void tick(BooleanSupplier hasTimeLeft) {
        tick();
    }
}
