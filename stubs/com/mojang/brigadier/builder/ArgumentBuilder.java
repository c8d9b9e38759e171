// Stand-in for Brigadier's ArgumentBuilder: a command tree node (children, requirement, command) built fluently.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected abstract T getThis();
    public abstract String getName();
    public List<ArgumentBuilder<S, ?>> getArguments() { return arguments; }
    public Predicate<S> getRequirement() { return requirement; }
    public Command<S> getCommand() { return command; }

    /** Adds a child; a child of the same name already there takes over its command and children. */
    public T then(ArgumentBuilder<S, ?> child) {
        ArgumentBuilder<S, ?> old = arguments.stream().filter(a -> a.getName().equals(child.getName())).findFirst().orElse(null);
        if (old == null) {
            arguments.add(child);
        } else {
            old.command = child.command != null ? child.command : old.command;
            child.arguments.forEach(old::then);
        }
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }
}
