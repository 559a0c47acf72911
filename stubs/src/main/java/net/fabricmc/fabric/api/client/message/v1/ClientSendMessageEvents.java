// Stand-in for Fabric API's client send-message events (fired by the host's integrated client when the player sends a chat message).
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
	public static final Event<Chat> CHAT = new Event<>(ls -> message -> ls.forEach(l -> l.onSendChatMessage(message)));

	private ClientSendMessageEvents() {
	}

	@FunctionalInterface
	public interface Chat {
		void onSendChatMessage(String message);
	}
}
