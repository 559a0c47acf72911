// Stand-in for Brigadier's command context: the source and the parsed arguments.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.Map;

public class CommandContext<S> {
	private final S source;
	private final Map<String, String> arguments;
	private final Command<S> command;

	public CommandContext(S source, Map<String, String> arguments, Command<S> command) {
		this.source = source;
		this.arguments = arguments;
		this.command = command;
	}

	public S getSource() {
		return source;
	}

	public Command<S> getCommand() {
		return command;
	}

	public <V> V getArgument(String name, Class<V> type) {
		String value = arguments.get(name);
		if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
		// Only String works here: other types throw ClassCastException, where Brigadier throws
		// IllegalArgumentException.
		return type.cast(value);
	}
}
