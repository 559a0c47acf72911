// Stand-in for Minecraft's item (class_1792): id, durability, and the use hooks the mod overrides.
package net.minecraft;

public class class_1792 {
	private final class_1793 properties;

	public class_1792(class_1793 properties) {
		this.properties = properties;
	}

	/** Right-click in the air with the item. */
	public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
		return class_1269.field_5811;
	}

	/** Right-click on a block with the item, when the block's own use passed. */
	public class_1269 useOn(class_1937 level, class_1657 player, class_2338 pos) {
		return class_1269.field_5811;
	}

	/** Right-click on a living entity with the item. */
	public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) {
		return class_1269.field_5811;
	}

	public int maxDamage() {
		return properties.maxDamage;
	}

	@Override
	public String toString() {
		return properties.key == null ? super.toString() : properties.key.method_29177().toString();
	}

	public static class class_1793 {
		private class_5321<class_1792> key;
		private int maxDamage;

		public class_1793 method_63686(class_5321<class_1792> key) {
			this.key = key;
			return this;
		}

		/** Stacks are not counted by the stand-in. */
		public class_1793 method_7889(int maxStackSize) {
			return this;
		}

		public class_1793 method_7895(int maxDamage) {
			this.maxDamage = maxDamage;
			return this;
		}

		public class_1793 method_63685() {
			return this;
		}
	}
}
