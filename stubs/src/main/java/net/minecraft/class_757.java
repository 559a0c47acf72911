// Stand-in for Minecraft's game renderer (class_757): only the step that tilts the view before the level is drawn.
package net.minecraft;

public class class_757 {
	/** Tilts the view pose (the stand-in has no shake of its own when the player is hurt). */
	public void bobHurt(class_4587 poseStack, float partialTick) {
	}
}
