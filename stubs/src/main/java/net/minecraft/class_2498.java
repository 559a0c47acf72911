// Stand-in for Minecraft's block sound group (class_2498): step sound, volume and pitch.
package net.minecraft;

public class class_2498 {
	public static final class_2498 field_11543 = new class_2498(class_3414.method_47908(class_2960.method_60655("minecraft", "block.step")), 1.0F, 1.0F);
	private final class_3414 step;
	private final float volume, pitch;

	private class_2498(class_3414 step, float volume, float pitch) {
		this.step = step;
		this.volume = volume;
		this.pitch = pitch;
	}

	public class_3414 method_10594() {
		return step;
	}

	public float method_10597() {
		return volume;
	}

	public float method_10599() {
		return pitch;
	}
}
