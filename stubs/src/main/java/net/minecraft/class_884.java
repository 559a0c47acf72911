// Stand-in for Minecraft's cow renderer (class_884): the stand-in's plain four-legged model with a cow texture.
package net.minecraft;

public class class_884 extends class_927<class_1308, class_10750, class_583<class_10750>> {
	public class_884(class_5617.class_5618 context) {
		super(context, new class_583<>(class_5602.quadruped().bakeRoot()) { }, 0.7F);
	}

	@Override
	public class_10750 method_55269() {
		return new class_10750();
	}

	@Override
	public class_2960 method_3885(class_10750 state) {
		return method_67474(state);
	}

	public class_2960 method_67474(class_10750 state) {
		return class_2960.method_60656("textures/entity/cow.png");
	}

	public void method_67475(class_10750 state, class_4587 poseStack, class_4597 buffers, int packedLight) {
		method_4054(state, poseStack, buffers, packedLight);
	}
}
