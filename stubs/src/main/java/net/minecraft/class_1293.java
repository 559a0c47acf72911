// Stand-in for Minecraft's mob effect instance (class_1293): an effect with a duration counting down.
package net.minecraft;

public class class_1293 {
	private final class_1294 effect;
	private int duration;
	private final int amplifier;

	public class_1293(class_1294 effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public class_1294 effect() {
		return effect;
	}

	public int amplifier() {
		return amplifier;
	}

	/** One tick; false once the effect has run out. */
	boolean tickDown() {
		return --duration > 0;
	}
}
