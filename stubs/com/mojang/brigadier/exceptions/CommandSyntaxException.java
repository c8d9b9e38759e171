// Stand-in for Brigadier's CommandSyntaxException: a command error, with the input position when parsing failed.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final transient Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) { this(message, null, -1); }

    public CommandSyntaxException(Message message, String input, int cursor) {
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** Where in the input parsing failed, -1 when not from parsing. */
    public int getCursor() { return cursor; }

    @Override
    public String getMessage() {
        String text = message.getString();
        return input == null ? text : text + " at position " + cursor + ": " + input.substring(0, cursor) + "<--[HERE]";
    }
}
