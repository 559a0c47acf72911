// Stand-in for Minecraft's overlay texture (class_4608): only the "no overlay" value.
package net.minecraft;

public final class class_4608 {
	public static final int field_21444 = 0;

	private class_4608() {
	}
}
