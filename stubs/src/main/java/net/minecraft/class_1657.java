// Stand-in for Minecraft's player (class_1657): profile, inventory, item cooldowns, sleeping, messages and sounds for the player.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;

public abstract class class_1657 extends class_1309 {
	private final GameProfile profile;
	private final class_1661 inventory = new class_1661();
	private final Cooldowns cooldowns = new Cooldowns();
	private class_2338 sleepingPos;

	protected class_1657(class_1937 level, GameProfile profile) {
		super(class_1299.PLAYER, level);
		this.profile = profile;
		setUUID(profile.getId());
	}

	@Override
	public void method_5773() {
		super.method_5773();
		cooldowns.tick();
	}

	public GameProfile method_7334() {
		return profile;
	}

	@Override
	public class_2561 method_5477() {
		return class_2561.method_43470(profile.getName());
	}

	public class_1661 method_31548() {
		return inventory;
	}

	@Override
	public class_1799 method_6047() {
		return inventory.mainHand();
	}

	@Override
	public class_1799 method_6079() {
		return inventory.offHand();
	}

	public abstract boolean method_7325();

	public Cooldowns method_7357() {
		return cooldowns;
	}

	/** A message for the player (above the hot bar when the flag is set): printed as one line. */
	public void method_7353(class_2561 message, boolean actionBar) {
		standin.Out.println("[" + profile.getName() + "] " + (actionBar ? "(action bar) " : "") + message.getString());
	}

	/** A sound only this player hears. */
	public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
		method_37908().record(String.format("sound %s for %s", sound, profile.getName()));
	}

	/** The arm swing others see: nothing to show on the server. */
	public void method_23667(class_1268 hand, boolean updateSelf) {
	}

	@Override
	public boolean method_6113() {
		return sleepingPos != null;
	}

	public void startSleeping(class_2338 pos) {
		sleepingPos = pos;
		method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.6875, pos.method_10260() + 0.5);
		method_18799(class_243.field_1353);
	}

	/** A teleport wakes the player. */
	@Override
	public boolean method_48105(class_3218 target, double x, double y, double z, java.util.Set<?> relatives, float yRot, float xRot, boolean resetCamera) {
		method_18400();
		return super.method_48105(target, x, y, z, relatives, yRot, xRot, resetCamera);
	}

	public void method_18400() {
		sleepingPos = null;
	}

	public void method_38785() {
		field_6017 = 0;
	}

	/** Item cooldowns, by item, counted down each tick. */
	public static class Cooldowns {
		private final Map<class_1792, Integer> ticks = new HashMap<>();

		public boolean method_7904(class_1799 stack) {
			return ticks.containsKey(stack.item());
		}

		public void method_62835(class_1799 stack, int duration) {
			ticks.put(stack.item(), duration);
		}

		void tick() {
			ticks.replaceAll((item, t) -> t - 1);
			ticks.values().removeIf(t -> t <= 0);
		}
	}
}
