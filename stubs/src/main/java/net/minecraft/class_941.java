// Stand-in for Minecraft's sheep renderer (class_941): the stand-in's plain four-legged model with a sheep texture.
package net.minecraft;

public class class_941 extends class_927<class_1308, class_10063, class_583<class_10063>> {
	public class_941(class_5617.class_5618 context) {
		super(context, new class_583<>(class_5602.quadruped().bakeRoot()) { }, 0.7F);
	}

	@Override
	public class_10063 method_55269() {
		return new class_10063();
	}

	@Override
	public class_2960 method_3885(class_10063 state) {
		return method_4106(state);
	}

	public class_2960 method_4106(class_10063 state) {
		return class_2960.method_60656("textures/entity/sheep.png");
	}
}
