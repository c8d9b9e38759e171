// Stand-in for Brigadier's StringReader: a cursor over a command or SNBT string.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }
    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }
    public int readInt() throws CommandSyntaxException { return (int) readNumber("integer"); }
    public double readDouble() throws CommandSyntaxException { return readNumber("double"); }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) skip();
    }

    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || peek() != c) throw error("Expected '" + c + "'");
        skip();
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && (peek() < 128 && Character.isLetterOrDigit(peek()) || "_-.+".indexOf(peek()) >= 0)) skip();
        return string.substring(start, cursor);
    }

    private double readNumber(String kind) throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-')) skip();
        String s = string.substring(start, cursor);
        if (s.isEmpty()) throw error("Expected " + kind);
        try {
            return kind.equals("integer") ? Integer.parseInt(s) : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            cursor = start;
            throw error("Invalid " + kind + " '" + s + "'");
        }
    }

    public String readQuotedString() throws CommandSyntaxException {
        // Brigadier returns "" at the end of input and rejects a start that is not a quote; this
        // stub takes any character as the quote, and charAt throws at the end.
        char quote = read();
        StringBuilder sb = new StringBuilder();
        for (boolean escaped = false; canRead(); ) {
            char c = read();
            if (escaped && c != quote && c != '\\') {
                cursor--;
                throw error("Invalid escape sequence '\\" + c + "' in quoted string");
            } else if (!escaped && c == quote) {
                return sb.toString();
            }
            escaped = !escaped && c == '\\';
            if (!escaped) sb.append(c);
        }
        throw error("Unclosed quoted string");
    }

    public String readString() throws CommandSyntaxException {
        return canRead() && (peek() == '"' || peek() == '\'') ? readQuotedString() : readUnquotedString();
    }

    /**
     * Brigadier's StringReader has no such method; its errors come from built-in exception types
     * given the reader as context.
     */
    public CommandSyntaxException error(String message) {
        return new CommandSyntaxException(new LiteralMessage(message), string, cursor);
    }
}
