// Stand-in for Minecraft's random stroll goal (class_1379): now and then walks to a random spot within ten blocks.
package net.minecraft;

public class class_1379 extends class_1352 {
	private final class_1308 mob;
	private final double speed;

	public class_1379(class_1308 mob, double speed) {
		this.mob = mob;
		this.speed = speed;
		method_6265(java.util.EnumSet.of(class_4134.field_18405));
	}

	@Override
	public boolean method_6264() {
		return mob.method_59922().method_43048(120) == 0;
	}

	@Override
	public boolean method_6266() {
		return mob.method_5942().method_23966();
	}

	@Override
	public void method_6269() {
		class_5819 r = mob.method_59922();
		mob.method_5942().method_6337(mob.method_23317() + r.method_43048(21) - 10, mob.method_23318(), mob.method_23321() + r.method_43048(21) - 10, speed);
	}

	@Override
	public void method_6270() {
		mob.method_5942().method_6340();
	}
}
