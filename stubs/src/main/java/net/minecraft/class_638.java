// Stand-in for Minecraft's client level (class_638): a level on the client side.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
	public class_638(class_5321<class_1937> dimension, int minY, int height) {
		super(dimension, true, minY, height);
	}

	@Override
	public MinecraftServer method_8503() {
		return null;
	}
}
