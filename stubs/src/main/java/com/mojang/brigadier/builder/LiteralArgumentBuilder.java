// Stand-in for brigadier's LiteralArgumentBuilder: only what the bingo mod calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected boolean accepts(String word, CommandContext<S> context) {
        return word.equals(literal);
    }

    @Override
    public void suggest(CommandContext<S> context, SuggestionsBuilder builder) {
        // Suggests the literal only when it starts with the typed text in the same case, unlike
        // brigadier, which compares both lower-cased.
        if (literal.startsWith(builder.getRemaining())) builder.suggest(literal);
    }
}
