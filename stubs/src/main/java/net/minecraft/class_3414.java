// Stand-in for Minecraft's sound event (class_3414): an id.
package net.minecraft;

/**
 * Holds only an id, unlike Minecraft's sound event, which also keeps a range.
 */
public class class_3414 {
	private final class_2960 id;

	private class_3414(class_2960 id) {
		this.id = id;
	}

	public static class_3414 method_47908(class_2960 id) {
		return new class_3414(id);
	}

	public class_2960 id() {
		return id;
	}

	public class_2960 comp_3319() {
		return id;
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
