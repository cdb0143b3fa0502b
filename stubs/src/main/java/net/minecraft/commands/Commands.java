// Stand-in for Minecraft's command manager: the server's dispatcher and running a typed command line.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import org.slf4j.Logger;

public class Commands {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static final int LEVEL_GAMEMASTERS = 2;
    public static final int LEVEL_OWNERS = 4;

    /**
     * Starts empty; vanilla's constructor registers the built-in commands here.
     */
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs a typed line (a leading "/" is dropped); returns the command's result, 0 on failure. */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        return performCommand(dispatcher.parse(line, source), line);
    }

    /** Errors go back to the source as red feedback, with the "...<--[HERE]" context line. */
    public int performCommand(ParseResults<CommandSourceStack> parse, String command) {
        CommandSourceStack source = parse.getContext().getSource();
        try {
            return dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getRawMessage().getString()));
            // Vanilla builds this only when the exception has input and a non-negative cursor;
            // here every syntax error gets it.
            int cursor = Math.min(e.getInput().length(), e.getCursor());
            Component context = Component.empty().withStyle(ChatFormatting.GRAY)
                    .append(Component.literal(cursor > 10 ? "..." : ""))
                    .append(Component.literal(e.getInput().substring(Math.max(0, cursor - 10), cursor)))
                    .append(Component.literal(e.getInput().substring(cursor)).withStyle(ChatFormatting.RED, ChatFormatting.UNDERLINE))
                    .append(Component.literal("<--[HERE]").withStyle(ChatFormatting.RED, ChatFormatting.ITALIC));
            source.sendFailure(context);
            return 0;
        } catch (RuntimeException e) {
            LOGGER.error("Command exception: /{}", command, e);
            // Vanilla sends translatable command.failed text with the message on hover; here it is
            // appended to fixed English text.
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + e.getMessage()));
            return 0;
        }
    }
}
