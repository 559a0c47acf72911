// Stand-in for Minecraft's command manager (class_2170): makes the dispatcher (firing the registration callback) and runs commands through method_44252.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

	public class_2170() {
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
	}

	public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	public CommandDispatcher<class_2168> method_9235() {
		return dispatcher;
	}

	/** A command as typed (a leading "/" is dropped): parsed, then performed. */
	public void performPrefixedCommand(class_2168 source, String command) {
		String input = command.startsWith("/") ? command.substring(1) : command;
		method_44252(dispatcher.parse(input, source), input);
	}

	/** Runs the command through the dispatcher; a failure goes back to the source as an error line. */
	public void method_44252(ParseResults<class_2168> parse, String command) {
		class_2168 source = parse.getContext().getSource();
		try {
			dispatcher.execute(command, source);
		} catch (CommandSyntaxException e) {
			source.method_9213(class_2561.method_43470(e.getMessage()));
		} catch (RuntimeException e) {
			source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
		}
	}
}
