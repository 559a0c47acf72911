// Stand-in for Minecraft's path navigation (class_1408): walks straight at a position or an entity until close.
package net.minecraft;

/**
 * Steers straight at the point without any path search, and both move calls always return true,
 * where Minecraft's fail when no path is found.
 */
public class class_1408 {
	protected final class_1308 mob;
	private class_243 target;
	private class_1297 targetEntity;
	private double speed;

	public class_1408(class_1308 mob, class_1937 level) {
		this.mob = mob;
	}

	public boolean method_6337(double x, double y, double z, double speed) {
		this.target = new class_243(x, y, z);
		this.targetEntity = null;
		this.speed = speed;
		return true;
	}

	public boolean method_6335(class_1297 entity, double speed) {
		this.targetEntity = entity;
		this.target = entity.method_19538();
		this.speed = speed;
		return true;
	}

	public void method_6340() {
		target = null;
		targetEntity = null;
	}

	/** The block walked to, or null. */
	public class_2338 method_6355() {
		return target == null ? null : class_2338.method_49638(target);
	}

	public boolean method_23966() {
		return target != null;
	}

	void tick() {
		if (targetEntity != null) target = targetEntity.method_31481() ? null : targetEntity.method_19538();
		if (target == null) return;
		if (Math.sqrt(target.method_1020(mob.method_19538()).method_37268()) < 1.0) {
			method_6340();
			return;
		}
		mob.method_5962().method_6239(target.field_1352, target.field_1351, target.field_1350, speed);
	}
}
