// Stand-in for Brigadier's context builder: what parsing has matched so far along one path of the tree.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final S source;
    private Command<S> command;
    private int start;
    private int end;

    public CommandContextBuilder(S source, int start) {
        this.source = source;
        this.start = start;
        this.end = start;
    }

    public S getSource() {
        return source;
    }

    public CommandContextBuilder<S> withArgument(String name, Object value) {
        arguments.put(name, value);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    /** A node matched: the matched range of the line widens to cover its text (only the range is needed here). */
    public CommandContextBuilder<S> withNode(CommandNode<S> node, int nodeStart, int nodeEnd) {
        start = Math.min(start, nodeStart);
        end = Math.max(end, nodeEnd);
        return this;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** True when no node has matched yet (nothing of the line was understood). */
    public boolean isRangeEmpty() {
        return start == end;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source, start);
        copy.end = end;
        copy.command = command;
        copy.arguments.putAll(arguments);
        return copy;
    }

    public CommandContext<S> build() {
        return new CommandContext<>(source, new LinkedHashMap<>(arguments));
    }
}
