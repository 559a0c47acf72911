// Stand-in for Minecraft's look-around goal (class_1376): now and then turns to a random direction.
package net.minecraft;

public class class_1376 extends class_1352 {
	private final class_1308 mob;
	private int ticks;

	public class_1376(class_1308 mob) {
		this.mob = mob;
		method_6265(java.util.EnumSet.of(class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		return mob.method_59922().method_43057() < 0.02F;
	}

	@Override
	public boolean method_6266() {
		return ticks > 0;
	}

	@Override
	public void method_6269() {
		ticks = 20 + mob.method_59922().method_43048(20);
		mob.method_5847(mob.method_59922().method_43057() * 360.0F);
	}

	@Override
	public void method_6268() {
		ticks--;
	}
}
