// Stand-in for Minecraft's block behaviour (class_4970) and its settings (class_2251): destroy time, collision, id.
package net.minecraft;

public abstract class class_4970 {
	protected final class_2251 properties;

	protected class_4970(class_2251 properties) {
		this.properties = properties;
	}

	/** An entity standing in the block's space (a block without collision). */
	protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity, class_10774 effectApplier) {
	}

	/** Right-click on the block with an empty hand or an item that does nothing with it. */
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
		return class_1269.field_5811;
	}

	@FunctionalInterface
	public interface StatePredicate {
		boolean test(class_2680 state, class_1937 level, class_2338 pos);
	}

	public static class class_2251 {
		class_5321<class_2248> key;
		float destroyTime;
		boolean collision = true;

		public static class_2251 method_9637() {
			return new class_2251();
		}

		/** A copy of another block's settings. */
		public static class_2251 method_9630(class_4970 block) {
			class_2251 copy = new class_2251();
			copy.destroyTime = block.properties.destroyTime;
			copy.collision = block.properties.collision;
			return copy;
		}

		public class_2251 method_63500(class_5321<class_2248> key) {
			this.key = key;
			return this;
		}

		public class_2251 method_9629(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			return this;
		}

		public class_2251 method_9632(float strength) {
			return method_9629(strength, strength);
		}

		public class_2251 method_31710(class_3620 color) {
			return this;
		}

		public class_2251 method_51371() {
			return this;
		}

		public class_2251 method_9626(class_2498 sound) {
			return this;
		}

		public class_2251 method_9631(java.util.function.ToIntFunction<class_2680> light) {
			return this;
		}

		public class_2251 method_9634() {
			this.collision = false;
			return this;
		}

		public class_2251 method_22488() {
			return this;
		}

		public class_2251 method_26236(StatePredicate predicate) {
			return this;
		}

		public class_2251 method_26243(StatePredicate predicate) {
			return this;
		}

		public class_2251 method_26245(StatePredicate predicate) {
			return this;
		}
	}
}
