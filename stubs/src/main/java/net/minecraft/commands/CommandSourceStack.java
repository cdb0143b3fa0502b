// Stand-in for Minecraft's command source stack: who runs a command (permission level, server)
// and where its feedback goes.
package net.minecraft.commands;

import com.mojang.logging.LogUtils;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public class CommandSourceStack {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final CommandSource source;
    private final int permissionLevel;
    private final String textName;
    @Nullable
    private final MinecraftServer server;

    /**
     * What the host creates for the console or a player: the feedback sink, the permission level
     * (4 for the console, the op level for players) and the name shown in broadcast feedback. The
     * level, display name and entity are taken as vanilla's constructor takes them; no command here
     * reads them back, so they are not kept.
     */
    public CommandSourceStack(CommandSource source, @Nullable ServerLevel level, int permissionLevel, String textName,
                              Component displayName, @Nullable MinecraftServer server, @Nullable Entity entity) {
        this.source = source;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.server = server;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    @Nullable
    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Sends the message to this source; with allowLogging it is also broadcast to operators,
     * which here means the server log as "[name: message]".
     */
    public void sendSuccess(Supplier<Component> messageSupplier, boolean allowLogging) {
        boolean toSource = source.acceptsSuccess();
        boolean toAdmins = allowLogging && source.shouldInformAdmins();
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
        if (source.acceptsFailure()) {
            source.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
        }
    }
}
