// Stand-in for Minecraft's level height accessor (class_5539): bottom and height of a level or chunk.
package net.minecraft;

public interface class_5539 {
	int method_31605();

	int method_31607();

	/** The highest buildable y (inclusive). */
	default int method_31600() {
		return method_31607() + method_31605() - 1;
	}
}
