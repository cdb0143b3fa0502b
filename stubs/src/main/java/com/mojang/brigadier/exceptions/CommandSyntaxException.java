// Stand-in for Brigadier's command syntax error: a message plus where in the typed line it happened.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_AMOUNT = 10;

    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** An error at the reader's current position. */
    public static CommandSyntaxException create(String text, StringReader reader) {
        return new CommandSyntaxException(new LiteralMessage(text), reader.getString(), reader.getCursor());
    }

    /** The message followed by " at position N: ...<--[HERE]". */
    @Override
    public String getMessage() {
        return message.getString() + " at position " + cursor + ": " + getContext();
    }

    public Message getRawMessage() {
        return message;
    }

    public String getContext() {
        int clamped = Math.min(input.length(), cursor);
        StringBuilder builder = new StringBuilder();
        if (clamped > CONTEXT_AMOUNT) {
            builder.append("...");
        }
        builder.append(input, Math.max(0, clamped - CONTEXT_AMOUNT), clamped);
        return builder.append("<--[HERE]").toString();
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }
}
