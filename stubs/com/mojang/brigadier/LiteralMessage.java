// Stand-in for Brigadier's LiteralMessage: a Message holding plain text.
package com.mojang.brigadier;

public record LiteralMessage(String text) implements Message {
    @Override public String getString() { return text; }
    @Override public String toString() { return text; }
}
