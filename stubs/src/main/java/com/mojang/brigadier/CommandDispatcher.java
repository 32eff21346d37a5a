// Stand-in for brigadier's CommandDispatcher: only what the bingo mod and the launcher call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Walks the tree a word at a time and runs the command of the node where the input ends. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.trim().split(" +");
        ArgumentBuilder<S, ?> node = walk(words, words.length, source, context);
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /** What the nodes after the complete words offer for the last word, as far as it is typed. */
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = walk(words, words.length - 1, source, context);
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        for (ArgumentBuilder<S, ?> child : node.usableChildren(source)) {
            child.suggest(context, builder);
        }
        return builder.buildFuture().join().getList();
    }

    /** The node that the first count words lead to, from the root. */
    private ArgumentBuilder<S, ?> walk(String[] words, int count, S source, CommandContext<S> context)
            throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < count; i++) {
            node = node.child(words[i], source, context);
        }
        return node;
    }
}
