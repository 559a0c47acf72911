// Stand-in for Minecraft's direction (class_2350): the four horizontal ones, which are all the mod uses.
package net.minecraft;

public enum class_2350 {
	field_11043(0, -1),
	field_11034(1, 0),
	field_11035(0, 1),
	field_11039(-1, 0);

	private final int stepX;
	private final int stepZ;

	class_2350(int stepX, int stepZ) {
		this.stepX = stepX;
		this.stepZ = stepZ;
	}

	public int method_10148() {
		return stepX;
	}

	public int method_10165() {
		return stepZ;
	}

	public class_2350 method_10153() {
		return values()[(ordinal() + 2) % 4];
	}

	/** Clockwise seen from above. */
	public class_2350 method_10170() {
		return values()[(ordinal() + 1) % 4];
	}

	public class_2350 method_10160() {
		return values()[(ordinal() + 3) % 4];
	}

	public class_2351 method_10166() {
		return stepX != 0 ? class_2351.field_11048 : class_2351.field_11051;
	}

	public enum class_2351 {
		field_11048, field_11051
	}

	/** The horizontal plane: iterable, and can pick one at random. */
	public enum class_2353 implements Iterable<class_2350> {
		field_11062;

		public class_2350 method_10183(class_5819 random) {
			return class_2350.values()[random.method_43048(4)];
		}

		@Override
		public java.util.Iterator<class_2350> iterator() {
			return java.util.List.of(class_2350.values()).iterator();
		}
	}
}
