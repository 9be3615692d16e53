// Stand-in for the command library's CommandDispatcher: keeps the registered trees and runs a typed
// line against them. A line is split into words; a phrase in double quotes is one word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Follows the words down the tree, a literal child before an argument child, skipping nodes
     * whose requirement the source does not meet, and runs the command of the last node.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        StringBuilder read = new StringBuilder();
        for (String word : split(input)) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : children.stream().sorted(Comparator.comparing(child -> !child.isLiteral())).toList()) {
                Object value = child.getRequirement().test(source) ? child.parse(word) : null;
                if (value != null) {
                    next = child;
                    arguments.put(child.getName(), value);
                    break;
                }
            }
            read.append(read.length() == 0 ? "" : " ").append(word);
            if (next == null) {
                throw new CommandSyntaxException("Unknown command: " + read + "<--[HERE]");
            }
            node = next;
            children = next.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: " + read + "<--[HERE]");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private static List<String> split(String input) throws CommandSyntaxException {
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < input.length()) {
            if (input.charAt(i) == ' ') {
                i++;
            } else if (input.charAt(i) == '"') {
                int end = input.indexOf('"', i + 1);
                if (end < 0) {
                    throw new CommandSyntaxException("Unclosed quoted string: " + input.substring(i));
                }
                words.add(input.substring(i + 1, end));
                i = end + 1;
            } else {
                int end = input.indexOf(' ', i);
                end = end < 0 ? input.length() : end;
                words.add(input.substring(i, end));
                i = end;
            }
        }
        return words;
    }
}
