// Stand-in for Brigadier's LiteralArgumentBuilder: a node matched by one exact word.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) { this.literal = literal; }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
    @Override public String getName() { return literal; }
    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }
}
