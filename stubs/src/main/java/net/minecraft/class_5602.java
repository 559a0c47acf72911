// Stand-in for Minecraft's model layers (class_5602): the two vanilla layers the mod bakes, both the stand-in's plain biped, and the plain four-legged mesh of its vanilla mob renderers.
package net.minecraft;

public final class class_5602 {
	public static final class_5601 field_27577 = new class_5601(class_2960.method_60655("minecraft", "field_27577"), "main");
	public static final class_5601 field_27638 = new class_5601(class_2960.method_60655("minecraft", "field_27638"), "main");

	private class_5602() {
	}

	/** The definition of a vanilla layer, or null. */
	public static class_5607 definition(class_5601 layer) {
		return layer.equals(field_27577) || layer.equals(field_27638) ? biped() : null;
	}

	/** A plain standing figure: head, body, two arms, two legs. */
	public static class_5607 biped() {
		class_5609 mesh = new class_5609();
		class_5610 root = mesh.method_32111();
		root.method_32117("head", class_5606.method_32108().method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), class_5603.field_27701);
		root.method_32117("body", class_5606.method_32108().method_32097(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F), class_5603.field_27701);
		root.method_32117("right_arm", class_5606.method_32108().method_32097(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.method_32090(-5.0F, 2.0F, 0.0F));
		root.method_32117("left_arm", class_5606.method_32108().method_32097(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.method_32090(5.0F, 2.0F, 0.0F));
		root.method_32117("right_leg", class_5606.method_32108().method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.method_32090(-2.0F, 12.0F, 0.0F));
		root.method_32117("left_leg", class_5606.method_32108().method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.method_32090(2.0F, 12.0F, 0.0F));
		return class_5607.method_32110(mesh, 64, 64);
	}

	/** A plain four-legged animal: head, body, four legs. */
	public static class_5607 quadruped() {
		class_5609 mesh = new class_5609();
		class_5610 root = mesh.method_32111();
		root.method_32117("head", class_5606.method_32108().method_32097(-4.0F, -4.0F, -8.0F, 8.0F, 8.0F, 8.0F), class_5603.method_32090(0.0F, 12.0F, -8.0F));
		root.method_32117("body", class_5606.method_32108().method_32097(-5.0F, -4.0F, -8.0F, 10.0F, 8.0F, 16.0F), class_5603.method_32090(0.0F, 14.0F, 0.0F));
		for (int leg = 0; leg < 4; leg++) {
			float x = leg % 2 == 0 ? -3.0F : 3.0F;
			float z = leg < 2 ? -6.0F : 6.0F;
			root.method_32117("leg" + leg, class_5606.method_32108().method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F), class_5603.method_32090(x, 18.0F, z));
		}
		return class_5607.method_32110(mesh, 64, 32);
	}
}
