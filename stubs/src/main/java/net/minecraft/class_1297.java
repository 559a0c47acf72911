// Stand-in for Minecraft's entity (class_1297): position, rotation, motion, plain block collision, names, tags, removal.
package net.minecraft;

import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
	private static int nextId;
	private int id = ++nextId;
	private final class_1299<?> type;
	private class_1937 level;
	private UUID uuid = UUID.randomUUID();
	private double x, y, z;
	private float yRot, xRot;
	/** Head and body yaw (read by renderers). */
	public float field_6241, field_6283;
	private class_243 deltaMovement = class_243.field_1353;
	private boolean onGround;
	private class_5529 removalReason;
	private boolean silent, noGravity, invulnerable;
	private class_2561 customName;
	private class_4050 pose = class_4050.field_18076;
	private class_1297 vehicle;
	protected final class_5819 field_5974 = class_5819.method_43049(new java.util.Random().nextLong());
	protected final class_2945 field_6011;
	public int field_6012;
	/** The yaw of the last tick. */
	public float field_5982;
	public double field_6017;
	public boolean field_5976;
	public boolean field_6007;

	protected class_1297(class_1299<?> type, class_1937 level) {
		this.type = type;
		this.level = level;
		class_2945.class_9222 builder = new class_2945.class_9222();
		method_5693(builder);
		this.field_6011 = builder.build();
	}

	protected void method_5693(class_2945.class_9222 builder) {
	}

	/** One server tick; the level calls it for each entity it holds. */
	public void method_5773() {
		field_6012++;
		field_5982 = yRot;
	}

	public int method_5628() {
		return id;
	}

	public void method_5838(int id) {
		this.id = id;
	}

	/** What the client gets from the server about an entity: id, position, turn, motion, pose, name, age and its synched data. */
	public void copyFrom(class_1297 other) {
		id = other.id;
		uuid = other.uuid;
		x = other.x;
		y = other.y;
		z = other.z;
		yRot = other.yRot;
		xRot = other.xRot;
		field_6241 = other.field_6241;
		field_6283 = other.field_6283;
		field_5982 = other.field_5982;
		deltaMovement = other.deltaMovement;
		onGround = other.onGround;
		pose = other.pose;
		customName = other.customName;
		field_6012 = other.field_6012;
		field_6011.copyFrom(other.field_6011);
	}

	/** No freezing in the stand-in. */
	public boolean method_32314() {
		return false;
	}

	public boolean method_18276() {
		return pose == class_4050.field_18081;
	}

	public UUID method_5667() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public class_1299<?> method_5864() {
		return type;
	}

	public class_1937 method_37908() {
		return level;
	}

	/** Moves the entity into another level (the level's entity list is the level's business). */
	public void setLevel(class_1937 level) {
		this.level = level;
	}

	public MinecraftServer method_5682() {
		return level instanceof class_3218 server ? server.method_8503() : null;
	}

	public class_5819 method_59922() {
		return field_5974;
	}

	// --- position and rotation ---

	public class_243 method_19538() {
		return new class_243(x, y, z);
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public double method_23320() {
		return y + method_17682() * 0.9F;
	}

	public class_243 method_33571() {
		return new class_243(x, method_23320(), z);
	}

	public class_2338 method_24515() {
		return class_2338.method_49637(x, y, z);
	}

	public float method_17681() {
		return type.width();
	}

	public float method_17682() {
		return type.height();
	}

	public class_238 method_5829() {
		double w = method_17681() / 2.0;
		return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
	}

	public void method_5814(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void method_5808(double x, double y, double z, float yRot, float xRot) {
		method_5814(x, y, z);
		method_36456(yRot);
		method_36457(xRot);
		field_6241 = field_6283 = yRot;
	}

	/** Moves to a position, in another level if given one; the flag set and the last flag are not used by the stand-in. */
	public boolean method_48105(class_3218 target, double x, double y, double z, Set<?> relatives, float yRot, float xRot, boolean resetCamera) {
		if (target != level && level instanceof class_3218 from) {
			from.removeEntity(this);
			this.level = target;
			method_5808(x, y, z, yRot, xRot);
			target.method_8649(this);
		} else {
			method_5808(x, y, z, yRot, xRot);
		}
		return true;
	}

	public float method_36454() {
		return yRot;
	}

	public float method_36455() {
		return xRot;
	}

	/** The pitch at a partial tick (the stand-in keeps no pitch of the last tick). */
	public float method_61414(float partialTick) {
		return xRot;
	}

	public void method_36456(float yRot) {
		this.yRot = yRot;
	}

	public void method_36457(float xRot) {
		this.xRot = xRot;
	}

	public void method_5847(float yHeadRot) {
		this.field_6241 = yHeadRot;
	}

	public void method_5636(float yBodyRot) {
		this.field_6283 = yBodyRot;
	}

	/** The unit vector the entity looks along. */
	public class_243 method_5720() {
		double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
		double h = Math.cos(pitch);
		return new class_243(Math.sin(yaw) * h, -Math.sin(pitch), Math.cos(yaw) * h);
	}

	public double method_5858(class_1297 other) {
		return method_5707(other.method_19538());
	}

	public double method_5707(class_243 pos) {
		return method_19538().method_1025(pos);
	}

	public float method_5739(class_1297 other) {
		return (float) Math.sqrt(method_5858(other));
	}

	// --- motion ---

	public class_243 method_18798() {
		return deltaMovement;
	}

	public void method_18799(class_243 motion) {
		this.deltaMovement = motion;
	}

	public void method_18800(double x, double y, double z) {
		method_18799(new class_243(x, y, z));
	}

	public boolean method_24828() {
		return onGround;
	}

	public void method_24830(boolean onGround) {
		this.onGround = onGround;
	}

	/**
	 * Moves by a vector against the level's blocks: a horizontal step into a solid block is
	 * refused (sets field_5976) unless the block above it is free, which is stepped up onto; a
	 * vertical move stops on the first solid block (sets the on-ground flag).
	 */
	public void method_5784(class_1313 type, class_243 move) {
		double nx = x + move.field_1352, nz = z + move.field_1350;
		field_5976 = false;
		if (move.field_1352 != 0 || move.field_1350 != 0) {
			class_2338 ahead = class_2338.method_49637(nx, y, nz);
			if (blocks(ahead)) {
				if (!blocks(ahead.method_10084()) && !blocks(ahead.method_10086(2))) {
					y = ahead.method_10264() + 1;
				} else {
					field_5976 = true;
					nx = x;
					nz = z;
				}
			}
		}
		double ny = y + move.field_1351;
		onGround = false;
		if (move.field_1351 < 0) {
			for (int by = (int) Math.floor(y) - 1; by >= Math.floor(ny); by--) {
				if (blocks(class_2338.method_49637(nx, by, nz))) {
					ny = by + 1;
					onGround = true;
					break;
				}
			}
		} else if (move.field_1351 > 0 && blocks(class_2338.method_49637(nx, ny + method_17682(), nz))) {
			ny = y;
		}
		if (!onGround && blocks(class_2338.method_49637(nx, ny - 0.01, nz))) onGround = true;
		method_5814(nx, ny, nz);
		if (onGround) field_6017 = 0;
		else if (move.field_1351 < 0) field_6017 -= move.field_1351;
	}

	private boolean blocks(class_2338 pos) {
		return !level.method_8320(pos).method_26220(level, pos).method_1110();
	}

	/** Gravity plus the move, as an entity that moves itself does each tick. */
	protected void applyMotion() {
		class_243 motion = deltaMovement;
		if (!noGravity && !onGround) motion = motion.method_1031(0, -0.08, 0);
		method_5784(class_1313.field_6308, motion);
		if (onGround && motion.field_1351 < 0) motion = new class_243(motion.field_1352, 0, motion.field_1350);
		deltaMovement = new class_243(motion.field_1352 * 0.6, motion.field_1351 * 0.98, motion.field_1350 * 0.6);
	}

	public boolean method_5799() {
		return level.method_8316(method_24515()).method_15767(class_3486.field_15517);
	}

	// --- flags ---

	public boolean method_5701() {
		return silent;
	}

	public void method_5803(boolean silent) {
		this.silent = silent;
	}

	public void method_5875(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public boolean method_5655() {
		return invulnerable;
	}

	public void method_5684(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	/** Sprinting changes nothing the stand-in shows, so it is not kept. */
	public void method_5728(boolean sprinting) {
	}

	public void method_18380(class_4050 pose) {
		this.pose = pose;
	}

	public class_1297 method_5854() {
		return vehicle;
	}

	public void method_5848() {
		vehicle = null;
	}

	// --- names ---

	public class_2561 method_5477() {
		return customName != null ? customName : class_2561.method_43471(type.method_5882());
	}

	public class_2561 method_5476() {
		return method_5477();
	}

	public boolean method_16914() {
		return customName != null;
	}

	public class_2561 method_5797() {
		return customName;
	}

	public void method_5665(class_2561 name) {
		this.customName = name;
	}

	/** A name is shown for any entity with a custom name (class_897), so this is not kept. */
	public void method_5880(boolean visible) {
	}

	// --- sound ---

	/** A sound made by the entity: recorded by the level for those nearby. */
	public void method_5783(class_3414 sound, float volume, float pitch) {
		if (!silent) level.method_43128(null, x, y, z, sound, class_3419.field_15251, volume, pitch);
	}

	// --- damage and removal ---

	public class_1282.Sources method_48923() {
		return new class_1282.Sources();
	}

	/** Whether this entity ignores damage from the source. */
	public boolean method_5679(class_3218 level, class_1282 source) {
		return invulnerable && !source.bypassesInvulnerability();
	}

	public boolean method_64397(class_3218 level, class_1282 source, float amount) {
		return false;
	}

	/** Damage from any side: on a server level it is real damage, on a client it does nothing. */
	public void method_64419(class_1282 source, float amount) {
		if (level instanceof class_3218 server) method_64397(server, source, amount);
	}

	public void method_5768(class_3218 level) {
		method_5650(class_5529.KILLED);
	}

	public boolean method_5805() {
		return removalReason == null;
	}

	public boolean method_31481() {
		return removalReason != null;
	}

	public void method_31472() {
		method_5650(class_5529.DISCARDED);
	}

	public class_5529 method_35049() {
		return removalReason;
	}

	public void method_5650(class_5529 reason) {
		if (removalReason == null) removalReason = reason;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + id + ", x=" + Math.round(x * 100) / 100.0 + ", y=" + Math.round(y * 100) / 100.0 + ", z=" + Math.round(z * 100) / 100.0 + "]";
	}

	/** Why an entity was removed; both ways destroy it for good. */
	public enum class_5529 {
		KILLED, DISCARDED;

		public boolean method_31486() {
			return true;
		}
	}
}
