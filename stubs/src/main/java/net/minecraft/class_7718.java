// Stand-in for Minecraft's rotation segments (class_7718): a yaw in degrees to one of 16 sign rotations.
package net.minecraft;

public final class class_7718 {
	public static int method_45479(float degrees) {
		return Math.floorMod(Math.round(degrees / 22.5F), 16);
	}
}
