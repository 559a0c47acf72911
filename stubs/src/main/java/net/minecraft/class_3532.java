// Stand-in for Minecraft's math helpers (class_3532): only those the mod calls.
package net.minecraft;

public final class class_3532 {
	public static int method_15340(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	public static double method_16436(double delta, double start, double end) {
		return start + delta * (end - start);
	}

	public static float method_15363(float value, float min, float max) {
		return Math.min(Math.max(value, min), max);
	}

	public static float method_15374(float radians) {
		return (float) Math.sin(radians);
	}

	/** An angle in degrees brought into -180 to 180. */
	public static float method_15393(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F) wrapped -= 360.0F;
		if (wrapped < -180.0F) wrapped += 360.0F;
		return wrapped;
	}

	/** Between two angles in degrees, the short way round. */
	public static float method_17821(float delta, float start, float end) {
		return start + delta * method_15393(end - start);
	}
}
