// Stand-in for Brigadier's command context: the source and the parsed arguments a command runs with.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() {
        return source;
    }

    /** Throws IllegalArgumentException for an unknown name or a value of another type. */
    public <V> V getArgument(String name, Class<V> type) {
        Object result = arguments.get(name);
        if (result == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        if (!type.isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName()
                    + ", not " + type);
        }
        return type.cast(result);
    }
}
