// Stand-in for Minecraft's command source: where a command's feedback goes (a player, the console, a test recorder).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    /** Drops all feedback. */
    CommandSource NULL = new CommandSource() {
        @Override
        public void sendSystemMessage(Component message) {
        }

        @Override
        public boolean acceptsSuccess() {
            return false;
        }

        @Override
        public boolean acceptsFailure() {
            return false;
        }

        @Override
        public boolean shouldInformAdmins() {
            return false;
        }
    };

    void sendSystemMessage(Component message);

    boolean acceptsSuccess();

    boolean acceptsFailure();

    boolean shouldInformAdmins();
}
