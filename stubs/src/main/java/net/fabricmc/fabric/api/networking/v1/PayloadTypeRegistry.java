// Stand-in for Fabric API's payload type registry: the codec of each payload id, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
	private static final PayloadTypeRegistry<class_9129> S2C = new PayloadTypeRegistry<>("server to client");
	private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>("client to server");
	private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();
	private final String direction;

	private PayloadTypeRegistry(String direction) {
		this.direction = direction;
	}

	public static PayloadTypeRegistry<class_9129> playS2C() {
		return S2C;
	}

	public static PayloadTypeRegistry<class_9129> playC2S() {
		return C2S;
	}

	/** An id can be registered once per direction. */
	public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
		if (codecs.putIfAbsent(id.id(), codec) != null) {
			throw new IllegalArgumentException("Packet type " + id.id() + " is already registered!");
		}
	}

	/** The codec registered for an id, or null. */
	@SuppressWarnings("unchecked")
	public <T extends class_8710> class_9139<? super B, T> codec(class_2960 id) {
		return (class_9139<? super B, T>) codecs.get(id);
	}

	/** The host's part of sending: the payload encoded with the codec registered for its id (both directions use class_9129 buffers). */
	@SuppressWarnings("unchecked")
	public byte[] encode(class_8710 payload) {
		class_2960 id = payload.method_56479().id();
		class_9139<? super B, class_8710> codec = codec(id);
		if (codec == null) throw new IllegalArgumentException("Payload " + id + " is not registered for " + direction);
		class_9129 buf = new class_9129();
		codec.encode((B) buf, payload);
		return buf.toByteArray();
	}
}
