// Stand-in for Minecraft's camera (class_4184): where the player's eyes are and which way they look.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
	private class_243 position = class_243.field_1353;
	private float yRot, xRot;

	/** Put at an entity's eyes, looking its way. */
	public void setup(class_1297 entity) {
		position = entity.method_33571();
		yRot = entity.method_36454();
		xRot = entity.method_36455();
	}

	public class_243 method_19326() {
		return position;
	}

	/** The turn that faces a flat thing toward the camera. */
	public Quaternionf orientation() {
		return new Quaternionf().rotationYXZ((float) Math.toRadians(-yRot), (float) Math.toRadians(xRot), 0.0F);
	}
}
