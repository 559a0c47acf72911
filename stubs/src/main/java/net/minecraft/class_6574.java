// Stand-in for Minecraft's positional random factory (class_6574): the same position always gives the same random.
package net.minecraft;

public class class_6574 {
	private final long seed;

	public class_6574(long seed) {
		this.seed = seed;
	}

	public class_5819 method_38418(int x, int y, int z) {
		long h = seed ^ x * 3129871L ^ (long) z * 116129781L ^ y;
		return class_5819.method_43049(h * h * 42317861L + h * 11L);
	}
}
