// Stand-in for Minecraft's zombie renderer (class_3886): a humanoid renderer of the stand-in's plain biped with a zombie texture.
package net.minecraft;

public class class_3886 extends class_909<class_1308, class_10086, class_572<class_10086>> {
	public class_3886(class_5617.class_5618 context) {
		super(context, new class_572<>(class_5602.biped().bakeRoot()), 0.5F);
	}

	@Override
	public class_10086 method_55269() {
		return new class_10086();
	}

	@Override
	public class_2960 method_3885(class_10086 state) {
		return method_4163(state);
	}

	public class_2960 method_4163(class_10086 state) {
		return class_2960.method_60656("textures/entity/zombie.png");
	}
}
