// Stand-in for Minecraft's command source (class_2168): who runs a command, where, and where its feedback goes (printed lines).
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;

public class class_2168 {
	private final class_1297 entity;
	private final class_3218 level;
	private final String name;
	private final int permissionLevel;

	public class_2168(class_1297 entity, class_3218 level, String name, int permissionLevel) {
		this.entity = entity;
		this.level = level;
		this.name = name;
		this.permissionLevel = permissionLevel;
	}

	public boolean method_9259(int level) {
		return permissionLevel >= level;
	}

	public class_1297 method_9228() {
		return entity;
	}

	public class_3218 level() {
		return level;
	}

	/** The player running the command, or null. */
	public class_3222 method_44023() {
		return entity instanceof class_3222 player ? player : null;
	}

	public class_3222 method_9207() throws CommandSyntaxException {
		class_3222 player = method_44023();
		if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
		return player;
	}

	/**
	 * The broadcast flag is ignored; Minecraft would also send this feedback to operators.
	 */
	public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
		standin.Out.println("[" + name + "] " + message.get().getString());
	}

	public void method_9213(class_2561 message) {
		standin.Out.println("[" + name + "] (error) " + message.getString());
	}
}
