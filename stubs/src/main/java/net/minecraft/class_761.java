// Stand-in for Minecraft's level renderer (class_761): the packed light of a position (always full light: the stand-in keeps no light levels) and the colour of the rain.
package net.minecraft;

public final class class_761 {
	private class_761() {
	}

	/** The weather step of a frame: the colour rain falls in around the camera (white: untinted), or 0 while the level is dry. */
	public static int rainColor(class_638 level) {
		return level.raining() ? 0xFFFFFFFF : 0;
	}

	public static int method_23794(class_1937 level, class_2338 pos) {
		return 15 << 20 | 15 << 4;
	}
}
