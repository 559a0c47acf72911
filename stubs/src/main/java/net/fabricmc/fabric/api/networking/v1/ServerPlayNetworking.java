// Stand-in for Fabric API's server play networking: payloads are encoded with their registered codec and the bytes handed to the host's transport.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
	private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	/** Where encoded server-to-client payloads go; the host sets it to reach the player's client. */
	public static Transport transport = (player, id, data) -> { };

	@FunctionalInterface
	public interface Transport {
		void deliver(class_3222 player, class_2960 id, byte[] data);
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(class_3222 player) {
	}

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.id(), handler) == null;
	}

	public static void send(class_3222 player, class_8710 payload) {
		class_2960 id = payload.method_56479().id();
		byte[] data = PayloadTypeRegistry.playS2C().encode(payload);
		standin.Out.println("[network] " + id + " -> " + player.method_5477().getString() + " " + payload);
		transport.deliver(player, id, data);
	}

	/** The host calls this with bytes a client sent: decoded with the client-to-server codec and handed to the receiver. */
	@SuppressWarnings("unchecked")
	public static void receive(class_3222 player, class_2960 id, byte[] data) {
		class_9139<? super class_9129, class_8710> codec = PayloadTypeRegistry.playC2S().codec(id);
		PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
		if (codec == null || handler == null) throw new IllegalArgumentException("No receiver for payload " + id);
		standin.Out.println("[network] " + id + " <- " + player.method_5477().getString());
		handler.receive(codec.decode(new class_9129(data)), new Context(player));
	}
}
