// Stand-in for Minecraft's frame timer (class_9779): the stand-in draws one frame per tick, at the tick's end.
package net.minecraft;

public class class_9779 {
	public float method_60637(boolean ignoreFrozen) {
		return 1.0F;
	}
}
