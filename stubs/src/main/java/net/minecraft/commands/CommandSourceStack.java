// Stand-in for Minecraft's command source stack: who runs a command (permission level, level,
// entity, server) and where its feedback goes.
package net.minecraft.commands;

import com.mojang.logging.LogUtils;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public class CommandSourceStack {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final CommandSource source;
    @Nullable
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    @Nullable
    private final MinecraftServer server;
    @Nullable
    private final Entity entity;
    private final boolean silent;

    /**
     * What the host creates for the console or a player: the feedback sink, the level, the
     * permission level (4 for the console, the op level for players) and the names shown in
     * broadcast feedback.
     */
    public CommandSourceStack(CommandSource source, @Nullable ServerLevel level, int permissionLevel, String textName,
                              Component displayName, @Nullable MinecraftServer server, @Nullable Entity entity) {
        this(source, level, permissionLevel, textName, displayName, server, entity, false);
    }

    private CommandSourceStack(CommandSource source, @Nullable ServerLevel level, int permissionLevel, String textName,
                               Component displayName, @Nullable MinecraftServer server, @Nullable Entity entity, boolean silent) {
        this.source = source;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public Component getDisplayName() {
        return displayName;
    }

    @Nullable
    public MinecraftServer getServer() {
        return server;
    }

    @Nullable
    public ServerLevel getLevel() {
        return level;
    }

    @Nullable
    public Entity getEntity() {
        return entity;
    }

    @Nullable
    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    /**
     * Sends the message to this source; with allowLogging it is also broadcast to operators,
     * which here means the server log as "[name: message]".
     */
    public void sendSuccess(Supplier<Component> messageSupplier, boolean allowLogging) {
        boolean toSource = source.acceptsSuccess() && !silent;
        boolean toAdmins = allowLogging && source.shouldInformAdmins() && !silent;
        if (!toSource && !toAdmins) {
            return;
        }
        Component message = messageSupplier.get();
        if (toSource) {
            source.sendSystemMessage(message);
        }
        if (toAdmins) {
            LOGGER.info("[{}: {}]", textName, message.getString());
        }
    }

    /** The message in red, to this source. */
    public void sendFailure(Component message) {
        if (source.acceptsFailure() && !silent) {
            source.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
        }
    }

    public void sendSystemMessage(Component message) {
        source.sendSystemMessage(message);
    }
}
