// Stand-in for Minecraft's structure start (class_3449): only the "none" start exists in the stand-in.
package net.minecraft;

public class class_3449 {
	public static final class_3449 field_16713 = new class_3449(new class_1923(0, 0));
	private final class_1923 chunk;

	private class_3449(class_1923 chunk) {
		this.chunk = chunk;
	}

	public boolean method_16657() {
		return this != field_16713;
	}

	public class_1923 method_34000() {
		return chunk;
	}
}
