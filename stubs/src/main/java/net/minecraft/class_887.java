// Stand-in for Minecraft's creeper renderer (class_887): the stand-in's plain four-legged model with a creeper texture.
package net.minecraft;

public class class_887 extends class_927<class_1308, class_10010, class_583<class_10010>> {
	public class_887(class_5617.class_5618 context) {
		super(context, new class_583<>(class_5602.quadruped().bakeRoot()) { }, 0.5F);
	}

	@Override
	public class_10010 method_55269() {
		return new class_10010();
	}

	@Override
	public class_2960 method_3885(class_10010 state) {
		return method_3899(state);
	}

	public class_2960 method_3899(class_10010 state) {
		return class_2960.method_60656("textures/entity/creeper.png");
	}
}
