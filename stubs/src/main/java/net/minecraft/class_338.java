// Stand-in for Minecraft's chat box (class_338): a message added is printed, as the player would read it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
	private final List<String> messages = new ArrayList<>();

	public void method_1812(class_2561 message) {
		messages.add(message.getString());
		standin.Out.println("[Chat] " + message.getString());
	}

	public List<String> messages() {
		return messages;
	}
}
