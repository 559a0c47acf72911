// Stand-in for Brigadier's parse result: the context built from the input, or why it failed.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

public class ParseResults<S> {
	private final CommandContext<S> context;
	private final String error;

	public ParseResults(CommandContext<S> context, String error) {
		this.context = context;
		this.error = error;
	}

	public CommandContext<S> getContext() {
		return context;
	}

	/** Null when the input reached a node with a command. */
	public String getError() {
		return error;
	}
}
