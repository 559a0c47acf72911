// Stand-in for Fabric API's client play networking: payloads from the server are decoded with their registered codec and handed to the client receiver; payloads to the server are encoded and handed to the host's transport.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
	/** Where encoded client-to-server payloads go; the host sets it to reach the server. */
	public static Transport transport = (id, data) -> { };
	private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
	/** Payloads that came before the client was open, delivered when it opens. */
	private static final List<Object[]> PENDING = new ArrayList<>();

	@FunctionalInterface
	public interface Transport {
		void send(class_2960 id, byte[] data);
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(class_310 client) {
	}

	private ClientPlayNetworking() {
	}

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.id(), handler) == null;
	}

	public static void send(class_8710 payload) {
		transport.send(payload.method_56479().id(), PayloadTypeRegistry.playC2S().encode(payload));
	}

	/** The host calls this with bytes the server sent: decoded with the server-to-client codec and handed to the receiver (kept until the client is open). */
	@SuppressWarnings("unchecked")
	public static void deliver(class_2960 id, byte[] data) {
		class_9139<? super class_9129, class_8710> codec = PayloadTypeRegistry.playS2C().codec(id);
		if (codec == null) throw new IllegalArgumentException("Payload " + id + " is not registered for server to client");
		class_310 client = class_310.method_1551();
		if (client == null) {
			PENDING.add(new Object[] {id, data});
			return;
		}
		class_8710 payload = codec.decode(new class_9129(data));
		PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
		if (handler == null) {
			standin.Out.println("[network] no client receiver for " + id);
			return;
		}
		handler.receive(payload, new Context(client));
	}

	/** Delivers what came before the client was open; the host calls it once the client is. */
	public static void deliverPending() {
		List<Object[]> pending = new ArrayList<>(PENDING);
		PENDING.clear();
		for (Object[] p : pending) deliver((class_2960) p[0], (byte[]) p[1]);
	}
}
