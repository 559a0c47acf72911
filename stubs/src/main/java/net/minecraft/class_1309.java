// Stand-in for Minecraft's living entity (class_1309): health, damage (through method_64397), death, effects, attributes, sight, held items.
package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
	private final Map<class_5134, class_1324> attributes = new HashMap<>();
	private final Map<class_1294, class_1293> effects = new HashMap<>();
	private float health;
	private boolean dead;
	private int invulnerableTime;
	public int field_6235;
	/** Body and head yaw of the last tick. */
	public float field_6220, field_6259;

	protected class_1309(class_1299<? extends class_1309> type, class_1937 level) {
		super(type, level);
		class_5132 supplier = class_5132.DEFAULTS.get(type);
		if (supplier == null) supplier = class_5132.LIVING;
		supplier.values().forEach((attribute, value) -> attributes.put(attribute, new class_1324(value)));
		health = maxHealth();
	}

	/** How far and how fast the limbs swing, from the distance walked each tick. */
	public final WalkAnimation field_42108 = new WalkAnimation();

	public static final class WalkAnimation {
		private float position, speed, speedOld;

		void update(double dx, double dz) {
			speedOld = speed;
			speed += (Math.min((float) Math.sqrt(dx * dx + dz * dz) * 4.0F, 1.0F) - speed) * 0.4F;
			position += speed;
		}

		public float method_48570(float partialTick) {
			return speedOld + (speed - speedOld) * partialTick;
		}

		public float method_48572(float partialTick) {
			return position - speed * (1.0F - partialTick);
		}

		void copyFrom(WalkAnimation other) {
			position = other.position;
			speed = other.speed;
			speedOld = other.speedOld;
		}
	}

	@Override
	public void copyFrom(class_1297 other) {
		super.copyFrom(other);
		if (other instanceof class_1309 living) {
			field_6220 = living.field_6220;
			field_6259 = living.field_6259;
			field_6235 = living.field_6235;
			health = living.health;
			field_42108.copyFrom(living.field_42108);
		}
	}

	/** No spin attacks in the stand-in. */
	public boolean method_6123() {
		return false;
	}

	@Override
	public void method_5773() {
		double x0 = method_23317(), z0 = method_23321();
		field_6220 = field_6283;
		field_6259 = field_6241;
		super.method_5773();
		if (field_6235 > 0) field_6235--;
		if (invulnerableTime > 0) invulnerableTime--;
		for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
			if (!it.next().tickDown()) it.remove();
		}
		method_6007();
		field_42108.update(method_23317() - x0, method_23321() - z0);
	}

	/** The living step: what the entity decides, then its motion. */
	public void method_6007() {
		if (!method_37908().field_9236) serverAiStep();
		applyMotion();
	}

	protected void serverAiStep() {
	}

	// --- health and damage ---

	public float method_6032() {
		return health;
	}

	public void method_6033(float health) {
		this.health = Math.max(0, Math.min(health, maxHealth()));
	}

	public float maxHealth() {
		class_1324 max = method_5996(class_5134.field_23716);
		return max == null ? 20.0F : (float) max.value();
	}

	@Override
	public boolean method_5805() {
		return super.method_5805() && health > 0;
	}

	/**
	 * The damage path of the game: refused when invulnerable to the source or within half a second
	 * of the last hit, otherwise health is lost and at zero the entity dies.
	 */
	@Override
	public boolean method_64397(class_3218 level, class_1282 source, float amount) {
		if (method_5679(level, source) || dead || amount <= 0) return false;
		if (invulnerableTime > 10 && !source.bypassesInvulnerability()) return false;
		invulnerableTime = 20;
		field_6235 = 10;
		method_6033(health - amount);
		if (health <= 0) die(source);
		return true;
	}

	@Override
	public void method_5768(class_3218 level) {
		method_64397(level, method_48923().genericKill(), Float.MAX_VALUE);
	}

	protected void die(class_1282 source) {
		if (dead) return;
		dead = true;
		health = 0;
		standin.Out.println("[" + method_5477().getString() + "] died: " + source.describe(this));
		ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
		if (!(this instanceof class_1657)) method_5650(class_5529.KILLED);
	}

	// --- effects ---

	public boolean method_6092(class_1293 effect) {
		effects.put(effect.effect(), effect);
		return true;
	}

	public boolean method_6016(class_1294 effect) {
		return effects.remove(effect) != null;
	}

	// --- attributes ---

	public class_1324 method_5996(class_5134 attribute) {
		return attributes.get(attribute);
	}

	public double method_45325(class_5134 attribute) {
		class_1324 instance = attributes.get(attribute);
		return instance == null ? attribute.defaultValue : instance.value();
	}

	/** The speed the entity walks at this tick; the stand-in's walk takes its speed from the move control, so it is not kept. */
	public void method_6125(float speed) {
	}

	// --- items, sight, sleep ---

	public class_1799 method_6047() {
		return class_1799.EMPTY;
	}

	public class_1799 method_6079() {
		return class_1799.EMPTY;
	}

	public boolean method_6113() {
		return false;
	}

	public boolean method_6109() {
		return false;
	}

	/** Whether no block with a collision shape stands between the two eyes. */
	public boolean method_6057(class_1297 other) {
		if (other.method_37908() != method_37908()) return false;
		class_243 from = method_33571(), to = other.method_33571();
		double length = from.method_1022(to);
		for (double d = 0.5; d < length; d += 0.25) {
			class_2338 pos = class_2338.method_49638(from.method_1019(to.method_1020(from).method_1021(d / length)));
			if (!method_37908().method_8320(pos).method_26220(method_37908(), pos).method_1110()) return false;
		}
		return true;
	}
}
