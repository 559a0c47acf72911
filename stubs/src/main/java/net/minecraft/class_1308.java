// Stand-in for Minecraft's mob (class_1308): goals, a target, navigation that walks straight at its speed, move and look control.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
	protected final class_1352.Selector field_6201 = new class_1352.Selector();
	protected final class_1352.Selector field_6185 = new class_1352.Selector();
	protected int field_6194 = 5;
	private final MoveControl moveControl = new MoveControl(this);
	private final LookControl lookControl = new LookControl(this);
	private final class_1408 navigation;
	private class_1309 target;
	private boolean noAi, persistenceRequired;

	protected class_1308(class_1299<? extends class_1308> type, class_1937 level) {
		super(type, level);
		this.navigation = method_5965(level);
		method_5959();
	}

	protected void method_5959() {
	}

	protected class_1408 method_5965(class_1937 level) {
		return new class_1409(this, level);
	}

	/** Targets, goals, then navigation, movement and looking, once per tick. */
	@Override
	protected void serverAiStep() {
		if (noAi) return;
		field_6185.tick();
		field_6201.tick();
		navigation.tick();
		moveControl.tick();
	}

	public class_1408 method_5942() {
		return navigation;
	}

	public MoveControl method_5962() {
		return moveControl;
	}

	public LookControl method_5988() {
		return lookControl;
	}

	public class_1309 method_5968() {
		return target;
	}

	public void method_5980(class_1309 target) {
		this.target = target;
	}

	public boolean method_5987() {
		return noAi;
	}

	public void method_5977(boolean noAi) {
		this.noAi = noAi;
	}

	public void method_5971() {
		persistenceRequired = true;
	}

	public boolean method_5947() {
		return persistenceRequired;
	}

	/** How much this mob avoids a kind of ground; the stand-in's straight walk does not ask. */
	public float method_5944(class_7 pathType) {
		return 0.0F;
	}

	/** A melee hit: the attack damage attribute, dealt as this mob's attack. */
	public boolean method_6121(class_3218 level, class_1297 target) {
		class_1324 damage = method_5996(class_5134.field_23721);
		return target.method_64397(level, method_48923().method_48812(this), damage == null ? 2.0F : (float) damage.value());
	}

	/** Walks toward a wanted position at the mob's speed times a modifier. */
	public static class MoveControl {
		private final class_1308 mob;
		private class_243 wanted;
		private double speed;

		MoveControl(class_1308 mob) {
			this.mob = mob;
		}

		public void method_6239(double x, double y, double z, double speed) {
			this.wanted = new class_243(x, y, z);
			this.speed = speed;
		}

		void tick() {
			if (wanted == null) return;
			class_243 delta = wanted.method_1020(mob.method_19538());
			double horizontal = Math.sqrt(delta.method_37268());
			class_1324 attribute = mob.method_5996(class_5134.field_23719);
			double step = Math.min(horizontal, speed * (attribute == null ? 0.25 : attribute.value()));
			if (horizontal > 1.0E-4) {
				float yaw = (float) (Math.atan2(delta.field_1350, delta.field_1352) * 180.0 / Math.PI) - 90.0F;
				mob.method_36456(yaw);
				mob.method_5636(yaw);
				mob.method_5784(class_1313.field_6308, new class_243(delta.field_1352 / horizontal * step, 0, delta.field_1350 / horizontal * step));
			}
			wanted = null;
		}
	}

	/** Turns the head (and the mob) toward what it looks at. */
	public static class LookControl {
		private final class_1308 mob;

		LookControl(class_1308 mob) {
			this.mob = mob;
		}

		public void method_6226(class_1297 entity, float maxYRot, float maxXRot) {
			method_6230(entity.method_23317(), entity.method_23320(), entity.method_23321(), maxYRot, maxXRot);
		}

		public void method_6230(double x, double y, double z, float maxYRot, float maxXRot) {
			class_243 delta = new class_243(x, y, z).method_1020(mob.method_33571());
			float yaw = (float) (Math.atan2(delta.field_1350, delta.field_1352) * 180.0 / Math.PI) - 90.0F;
			mob.method_5847(yaw);
			mob.method_36457((float) -(Math.atan2(delta.field_1351, Math.sqrt(delta.method_37268())) * 180.0 / Math.PI));
		}
	}
}
