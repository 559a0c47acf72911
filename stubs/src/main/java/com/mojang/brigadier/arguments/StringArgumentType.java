// Stand-in for Brigadier's string arguments (a single word, a quotable string, or the rest).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
	private final int kind; // 0 word, 1 quotable string, 2 greedy

	private StringArgumentType(int kind) {
		this.kind = kind;
	}

	public static StringArgumentType word() {
		return new StringArgumentType(0);
	}

	public static StringArgumentType string() {
		return new StringArgumentType(1);
	}

	public static StringArgumentType greedyString() {
		return new StringArgumentType(2);
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}

	@Override
	public String[] read(String input) {
		if (input.isEmpty()) return null;
		if (kind == 2) return new String[] {input, ""};
		if (kind == 1 && input.charAt(0) == '"') {
			int end = input.indexOf('"', 1);
			if (end < 0) return null;
			return new String[] {input.substring(1, end), input.substring(end + 1)};
		}
		int space = input.indexOf(' ');
		return space < 0 ? new String[] {input, ""} : new String[] {input.substring(0, space), input.substring(space)};
	}
}
