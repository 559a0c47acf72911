// Stand-in for Minecraft's level renderer (class_761): only the packed light of a position (always full light: the stand-in keeps no light levels).
package net.minecraft;

public final class class_761 {
	private class_761() {
	}

	public static int method_23794(class_1937 level, class_2338 pos) {
		return 15 << 20 | 15 << 4;
	}
}
