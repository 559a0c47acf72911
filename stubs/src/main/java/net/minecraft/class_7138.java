// Stand-in for Minecraft's generation random state (class_7138): per-purpose random factories derived from the level seed.
package net.minecraft;

public class class_7138 {
	private final long seed;

	public class_7138(long seed) {
		this.seed = seed;
	}

	public class_6574 method_41560(class_2960 id) {
		return new class_6574(seed ^ (long) id.toString().hashCode() * 0x9E3779B97F4A7C15L);
	}
}
