// Stand-in for Brigadier's CommandContext: the source, parsed arguments and command of one run.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.Map;

public record CommandContext<S>(S source, String input, Map<String, Object> arguments, Command<S> command) {
    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        return clazz.cast(value);
    }
}
