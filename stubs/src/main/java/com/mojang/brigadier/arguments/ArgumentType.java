// Stand-in for Brigadier's argument type: reads one value off the front of the remaining input.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
	/** Returns {value, rest of input}, or null when the input does not start with a value. */
	String[] read(String input);
}
