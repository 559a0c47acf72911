// Stand-in for Brigadier's string arguments (a single word).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
	private StringArgumentType() {
	}

	public static StringArgumentType word() {
		return new StringArgumentType();
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}

	@Override
	public String[] read(String input) {
		if (input.isEmpty()) return null;
		int space = input.indexOf(' ');
		// Takes everything up to a space; Brigadier's word allows only letters, digits and _-.+
		return space < 0 ? new String[] {input, ""} : new String[] {input.substring(0, space), input.substring(space)};
	}
}
