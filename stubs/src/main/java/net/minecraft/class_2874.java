// Stand-in for Minecraft's dimension type (class_2874): only the type of its registry keys (the launcher reads the height from the data file).
package net.minecraft;

public final class class_2874 {
	private class_2874() {
	}
}
