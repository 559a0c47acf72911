// Stand-in for Brigadier's dispatcher: a small working tree of literal and argument nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		CommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	/** Walks the words of the input down the tree; the deepest node reached holds the command. */
	public ParseResults<S> parse(String command, S source) {
		Map<String, String> arguments = new LinkedHashMap<>();
		CommandNode<S> node = root;
		String error = null;
		String rest = command.trim();
		while (!rest.isEmpty()) {
			int space = rest.indexOf(' ');
			String literal = space < 0 ? rest : rest.substring(0, space);
			CommandNode<S> next = node.getChild(literal);
			int consumed = literal.length();
			if (next != null && (next.getType() != null || !next.canUse(source))) next = null;
			for (CommandNode<S> child : node.getChildren()) {
				if (next != null) break;
				if (!child.canUse(source)) continue;
				String[] parsed = child.getType() == null ? null : child.getType().read(rest);
				if (parsed != null) {
					next = child;
					consumed = rest.length() - parsed[1].length();
					arguments.put(child.getName(), parsed[0]);
				}
			}
			if (next == null) {
				error = "Unknown or incomplete command: " + command;
				break;
			}
			node = next;
			// Trimming lets runs of spaces separate words, where Brigadier expects exactly one
			// space between arguments.
			rest = rest.substring(consumed).trim();
		}
		if (error == null && node.getCommand() == null) error = "Unknown or incomplete command: " + command;
		return new ParseResults<>(new CommandContext<>(source, arguments, error == null ? node.getCommand() : null), error);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		return execute(parse(input, source));
	}

	public int execute(ParseResults<S> parse) throws CommandSyntaxException {
		// The error is a plain message, not Brigadier's typed exception with the input and cursor
		// position.
		if (parse.getError() != null) throw new CommandSyntaxException(parse.getError());
		CommandContext<S> context = parse.getContext();
		return context.getCommand().run(context);
	}
}
