// Stand-in for Minecraft's synched entity data (class_2945): typed values an entity keeps by accessor.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
	private static int nextId;
	private final Map<Integer, Object> values;

	private class_2945(Map<Integer, Object> values) {
		this.values = values;
	}

	/** A new accessor (numbered across all entity classes: the stand-in keeps no per-class ids). */
	public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2943<T> serializer) {
		return new class_2940<>(nextId++, serializer);
	}

	@SuppressWarnings("unchecked")
	public <T> T method_12789(class_2940<T> accessor) {
		if (!values.containsKey(accessor.id())) throw new IllegalArgumentException("Unknown data accessor " + accessor.id());
		return (T) values.get(accessor.id());
	}

	/** Takes every value the other holds (the client copy of an entity's data). */
	public void copyFrom(class_2945 other) {
		values.putAll(other.values);
	}

	public <T> void method_12778(class_2940<T> accessor, T value) {
		method_12789(accessor);
		values.put(accessor.id(), value);
	}

	public static class class_9222 {
		private final Map<Integer, Object> values = new HashMap<>();

		public <T> class_9222 method_56912(class_2940<T> accessor, T value) {
			values.put(accessor.id(), value);
			return this;
		}

		public class_2945 build() {
			return new class_2945(values);
		}
	}
}
