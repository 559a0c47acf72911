// Stand-in for Minecraft's entity render state (class_10017): what a renderer reads off an entity for one frame.
package net.minecraft;

public class class_10017 {
	public double x, y, z;
	/** Ticks the entity has lived, plus the partial tick. */
	public float field_53328;
	public class_2561 nameTag;
}
