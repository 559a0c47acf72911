// Stand-in for Minecraft's simple particle type (class_2400).
package net.minecraft;

/**
 * Prints given name, else its id.
 */
public class class_2400 {
	private final String name;

	public class_2400() {
		this(null);
	}

	public class_2400(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		if (name != null) return name;
		class_2960 id = class_7923.field_41180.method_10221(this);
		return id == null ? "particle" : id.toString();
	}
}
