// Stand-in for Minecraft's tickable sound instance (class_1101): the sound manager ticks it while it plays, until it stops itself.
package net.minecraft;

public abstract class class_1101 extends class_1113 {
	private boolean stopped;

	protected class_1101(class_3414 sound, class_3419 category, class_5819 random) {
		super(sound.id(), category, random);
	}

	public abstract void method_16896();

	public boolean method_4793() {
		return stopped;
	}

	protected final void method_24876() {
		stopped = true;
	}
}
