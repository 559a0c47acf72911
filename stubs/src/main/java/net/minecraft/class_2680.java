// Stand-in for Minecraft's block state (class_2680): a block plus values of the properties it declares; states are shared, so == compares them.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2680 {
	private final class_2248 block;
	private final Map<Property<?>, Object> values;

	class_2680(class_2248 block, Map<Property<?>, Object> values) {
		this.block = block;
		this.values = Collections.unmodifiableMap(values);
	}

	/** A block state property with its default value. */
	public static final class Property<T> {
		private final String name;
		private final T defaultValue;

		public Property(String name, T defaultValue) {
			this.name = name;
			this.defaultValue = defaultValue;
		}

		public T defaultValue() {
			return defaultValue;
		}
	}

	/** The fluid in a block: water for the water block, otherwise none. */
	public record Fluid(boolean water) {
		public boolean method_15769() {
			return !water;
		}

		public boolean method_15767(class_3486 tag) {
			return water && tag == class_3486.field_15517;
		}

		/** Whether it is a source block: the stand-in's water is always one. */
		public boolean method_15771() {
			return water;
		}
	}

	/** A collision shape: full or empty. */
	public record Shape(boolean empty) {
		public boolean method_1110() {
			return empty;
		}
	}

	public class_2248 method_26204() {
		return block;
	}

	public boolean method_27852(class_2248 other) {
		return block == other;
	}

	public boolean method_26164(class_3481 tag) {
		return tag.contains(block);
	}

	public boolean method_26215() {
		return block.isAir();
	}

	public Fluid method_26227() {
		return new Fluid(block.isWater());
	}

	public Shape method_26220(class_1937 level, class_2338 pos) {
		return new Shape(!block.hasCollision());
	}

	/** Solid: has a collision shape. */
	public boolean method_51367() {
		return block.hasCollision();
	}

	/** Replaceable by placing another block: air, water and blocks without collision. */
	public boolean method_45474() {
		return !block.hasCollision();
	}

	/** Whether the block may stand here: a wall torch against the solid block behind it, anything else on something solid. */
	public boolean method_26184(class_5281 level, class_2338 pos) {
		if (values.containsKey(class_2458.field_11443)) return level.method_8320(pos.method_10093(method_11654(class_2458.field_11443).method_10153())).method_51367();
		return level.method_8320(pos.method_10074()).method_51367();
	}

	/** Destroy time; negative for blocks that cannot be broken. */
	public float method_26214(class_1937 level, class_2338 pos) {
		return block.destroyTime();
	}

	public class_2498 method_26231() {
		return class_2498.field_11543;
	}

	public boolean method_28498(Property<?> property) {
		return values.containsKey(property);
	}

	@SuppressWarnings("unchecked")
	public <T> T method_11654(Property<T> property) {
		if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property.name + " as it does not exist in " + block);
		return (T) values.get(property);
	}

	public <T, V extends T> class_2680 method_11657(Property<T> property, V value) {
		if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property.name + " as it does not exist in " + block);
		Map<Property<?>, Object> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return block.state(changed);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(block.toString());
		if (!values.isEmpty()) {
			sb.append('[');
			values.forEach((p, v) -> sb.append(p.name).append('=').append(v).append(','));
			sb.setCharAt(sb.length() - 1, ']');
		}
		return sb.toString();
	}
}
