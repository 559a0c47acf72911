// Stand-in for Minecraft's pig renderer (class_932): the stand-in's plain four-legged model with a pig texture; its state is a pig state (class_10053).
package net.minecraft;

public class class_932 extends class_927<class_1308, class_10042, class_583<class_10042>> {
	public class_932(class_5617.class_5618 context) {
		super(context, new class_583<>(class_5602.quadruped().bakeRoot()) { }, 0.7F);
	}

	@Override
	public class_10042 method_55269() {
		return new class_10053();
	}

	@Override
	public class_2960 method_3885(class_10042 state) {
		return method_4087((class_10053) state);
	}

	public class_2960 method_4087(class_10053 state) {
		return class_2960.method_60656("textures/entity/pig.png");
	}

	public void method_66542(class_10053 state, class_4587 poseStack, class_4597 buffers, int packedLight) {
		method_4054(state, poseStack, buffers, packedLight);
	}
}
