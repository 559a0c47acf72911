// Stand-in for Minecraft's chat box (class_338): a message added is printed, as the player would read it.
package net.minecraft;

public class class_338 {
	public void method_1812(class_2561 message) {
		standin.Out.println("[Chat] " + message.getString());
	}
}
