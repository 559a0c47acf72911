// Stand-in for Minecraft's sprite-sheet particle (class_4003): a particle drawn as one sprite of a set.
package net.minecraft;

public abstract class class_4003 extends class_703 {
	protected float field_17867 = 0.1F;

	protected class_4003(class_638 level, double x, double y, double z, double xd, double yd, double zd) {
		super(level, x, y, z, xd, yd, zd);
	}

	/** Picks the sprite for the particle's age; nothing is drawn, so it is not kept. */
	public void method_18142(class_4002 sprites) {
	}
}
