// Stand-in for Brigadier's CommandDispatcher: a small command tree that parses, runs and completes input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.*;

public class CommandDispatcher<S> {
    /**
     * Brigadier's own dispatcher reports an unmatched command as "Unknown command"; this wording
     * is Minecraft's.
     */
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /** Adds a root literal, merged with one registered before under the same name. */
    public void register(LiteralArgumentBuilder<S> command) {
        // Brigadier's register returns the resulting LiteralCommandNode; this stub returns
        // nothing.
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Walk walk = new Walk(input, source, null);
        CommandContext<S> context = walk.walk(root, 0, Map.of());
        if (context == null) throw walk.error;
        return context.getCommand().run(context);
    }

    /** Completions for the last (possibly partial or empty) word of the input, sorted. */
    public List<String> suggest(String input, S source) {
        // Brigadier has no such method: its completions come as a CompletableFuture of Suggestions
        // from getCompletionSuggestions on a ParseResults, not as a sorted list of strings.
        Walk walk = new Walk(input, source, new TreeSet<>(String.CASE_INSENSITIVE_ORDER));
        walk.walk(root, 0, Map.of());
        return new ArrayList<>(walk.out);
    }

    /** Depth-first over the tree, keeping the deepest error; with out set, collects completions instead. */
    private final class Walk {
        private final String in;
        private final S source;
        private final Set<String> out;
        private CommandSyntaxException error;

        Walk(String in, S source, Set<String> out) {
            this.in = in;
            this.source = source;
            this.out = out;
        }

        private StringReader reader(int cursor) {
            StringReader reader = new StringReader(in);
            reader.setCursor(cursor);
            return reader;
        }

        private void fail(CommandSyntaxException e) {
            if (error == null || e.getCursor() > error.getCursor()) error = e;
        }

        CommandContext<S> walk(ArgumentBuilder<S, ?> node, int cur, Map<String, Object> args) {
            String word = in.substring(cur).split(" ", -1)[0];
            List<ArgumentBuilder<S, ?>> kids = new ArrayList<>(node.getArguments());
            kids.removeIf(k -> !k.getRequirement().test(source));
            if (out != null && cur + word.length() == in.length()) {
                kids.forEach(k -> complete(k, cur, word, args));
                return null;
            }
            if (cur == in.length()) {
                if (node.getCommand() == null) fail(reader(cur).error(UNKNOWN));
                return node.getCommand() == null ? null : new CommandContext<>(source, in, args, node.getCommand());
            }
            kids.removeIf(k -> k instanceof LiteralArgumentBuilder && !k.getName().equals(word));
            if (kids.stream().anyMatch(LiteralArgumentBuilder.class::isInstance)) kids.removeIf(RequiredArgumentBuilder.class::isInstance);
            for (ArgumentBuilder<S, ?> kid : kids) {
                Map<String, Object> next = new HashMap<>(args);
                StringReader reader = reader(kid instanceof RequiredArgumentBuilder ? cur : cur + word.length());
                if (kid instanceof RequiredArgumentBuilder<?, ?> arg) {
                    try {
                        next.put(arg.getName(), arg.getType().parse(reader));
                        if (reader.canRead() && reader.peek() != ' ') {
                            throw reader.error("Expected whitespace to end one argument, but found trailing data");
                        }
                    } catch (CommandSyntaxException e) {
                        fail(e);
                        continue;
                    }
                }
                CommandContext<S> found = out != null && !reader.canRead() ? null
                        : walk(kid, Math.min(reader.getCursor() + 1, in.length()), next);
                if (found != null) return found;
            }
            fail(reader(cur).error(node == root ? UNKNOWN : "Incorrect argument for command"));
            return null;
        }

        @SuppressWarnings("unchecked")
        private void complete(ArgumentBuilder<S, ?> kid, int cur, String word, Map<String, Object> args) {
            if (kid instanceof LiteralArgumentBuilder && kid.getName().toLowerCase(Locale.ROOT).startsWith(word.toLowerCase(Locale.ROOT))) {
                out.add(kid.getName());
            } else if (kid instanceof RequiredArgumentBuilder<?, ?> arg && arg.getSuggestionsProvider() != null) {
                try {
                    ((SuggestionProvider<S>) arg.getSuggestionsProvider()).getSuggestions(new CommandContext<>(source, in, args, null),
                            new SuggestionsBuilder(in, cur)).join().getList().forEach(s -> out.add(s.getText()));
                } catch (CommandSyntaxException ignored) {
                    // a failing provider offers nothing
                }
            }
        }
    }
}
