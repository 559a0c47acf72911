// Stand-in for Minecraft's entity type (class_1299, built with class_1300): a factory, a size and an id.
package net.minecraft;

public class class_1299<T extends class_1297> {
	public static final class_1299<class_1538> field_6112 = class_1300.method_5903(class_1538::new, class_1311.field_17715)
			.method_17687(0.0F, 0.0F).method_5905(class_5321.method_29179(class_7924.field_41266, class_2960.method_60655("minecraft", "lightning_bolt")));
	/** Players are not made through their type (the player list makes them). */
	public static final class_1299<class_1657> PLAYER = class_1300.<class_1657>method_5903((type, level) -> {
		throw new UnsupportedOperationException("players join through the player list");
	}, class_1311.field_17715).method_17687(0.6F, 1.8F).method_5905(class_5321.method_29179(class_7924.field_41266, class_2960.method_60655("minecraft", "player")));
	private final Factory<T> factory;
	private final float width, height;
	private final class_5321<class_1299<?>> key;

	private class_1299(Factory<T> factory, float width, float height, class_5321<class_1299<?>> key) {
		this.factory = factory;
		this.width = width;
		this.height = height;
		this.key = key;
	}

	/** Makes an entity; the type is passed raw so constructors taking a wider type (and overloaded ones) fit. */
	@FunctionalInterface
	@SuppressWarnings("rawtypes")
	public interface Factory<T extends class_1297> {
		T create(class_1299 type, class_1937 level);
	}

	/** A new entity of this type (not yet added to the level). */
	public T method_5883(class_1937 level, class_3730 reason) {
		return factory.create(this, level);
	}

	public String method_5882() {
		return "entity." + key.method_29177().method_12836() + "." + key.method_29177().method_12832();
	}

	public float width() {
		return width;
	}

	public float height() {
		return height;
	}

	@Override
	public String toString() {
		return key.method_29177().toString();
	}

	public static class class_1300<T extends class_1297> {
		private final Factory<T> factory;
		private float width = 0.6F, height = 1.8F;

		private class_1300(Factory<T> factory) {
			this.factory = factory;
		}

		public static <T extends class_1297> class_1300<T> method_5903(Factory<T> factory, class_1311 category) {
			return new class_1300<>(factory);
		}

		public class_1300<T> method_17687(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public class_1300<T> method_55687(float eyeHeight) {
			return this;
		}

		public class_1300<T> method_27299(int range) {
			return this;
		}

		public class_1300<T> method_27300(int interval) {
			return this;
		}

		public class_1300<T> method_5901() {
			return this;
		}

		public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
			return new class_1299<>(factory, width, height, key);
		}
	}
}
