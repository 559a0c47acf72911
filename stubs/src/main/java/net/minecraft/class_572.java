// Stand-in for Minecraft's humanoid model (class_572): head, body, arms and legs; the head follows the look, the limbs swing with the walk.
package net.minecraft;

public class class_572<S extends class_10034> extends class_583<S> {
	private final class_630 head, body, rightArm, leftArm, rightLeg, leftLeg;

	public class_572(class_630 root) {
		super(root);
		this.head = root.method_32086("head");
		this.body = root.method_32086("body");
		this.rightArm = root.method_32086("right_arm");
		this.leftArm = root.method_32086("left_arm");
		this.rightLeg = root.method_32086("right_leg");
		this.leftLeg = root.method_32086("left_leg");
	}

	@Override
	public void method_2819(S state) {
		super.method_2819(state);
		head.field_3675 = (float) Math.toRadians(state.field_53447);
		head.field_3654 = (float) Math.toRadians(state.field_53448);
		float swing = (float) Math.cos(state.field_53450) * state.field_53451;
		rightArm.field_3654 = swing;
		leftArm.field_3654 = -swing;
		rightLeg.field_3654 = -swing;
		leftLeg.field_3654 = swing;
		if (state.field_53410) body.field_3654 = 0.5F;
	}
}
