/*
 * Keeps a static registry, one entry per player, of timed episodes in which nearby class_1429 mobs
 * get two flags set and keep turning to face that player. An episode starts through blockSleep (a
 * one-in-five roll, with delayed onset) or through trigger (immediate onset) and lasts 3600 ticks.
 * It advances only through the end-of-server-tick hook that register installs. Each WatchedMob
 * records the two flags when it is first seen, and restore writes them back on expiry, on player
 * removal, on cancel and on resetSession.
 */
package com.lannorix.anomaly;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1308;
import net.minecraft.class_1429;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class StareAnomaly {
	private static final int DURATION_TICKS = 3600;
	private static final int MIN_NOTICE_DELAY_TICKS = 200;
	private static final int NOTICE_DELAY_RANGE_TICKS = 200;
	private static final int DETECTION_INTERVAL_TICKS = 20;
	private static final int TRIGGER_DENOMINATOR = 5;
	private static final double BASE_RADIUS = 32;

	/**
	 * Keyed by the player's method_5667 UUID, so each player has at most one episode.
	 */
	private static final Map<UUID, ActiveStare> ACTIVE = new HashMap<>();

	private StareAnomaly() {
	}

	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			var iterator = ACTIVE.entrySet().iterator();
			while (iterator.hasNext()) {
				ActiveStare stare = iterator.next().getValue();
				// Removal goes through the iterator because ended episodes are dropped while the
				// map is being walked.
				if (stare.tick()) iterator.remove();
			}
		});
	}

	public static boolean blockSleep(class_3222 player, class_2338 bedPos) {
		ActiveStare existing = ACTIVE.get(player.method_5667());
		// A player whose episode is already running gets true without a new roll.
		if (existing != null) return true;
		// Only a result of 0 from method_43048(5), which is one chance in five, goes on to start
		// an episode.
		if (!(player.method_51469() instanceof class_3218 level) || player.method_59922().method_43048(TRIGGER_DENOMINATOR) != 0) return false;
		return start(player, bedPos);
	}

	public static boolean trigger(class_3222 player) {
		return start(player, player.method_24515(), true);
	}

	public static boolean cancel(class_3222 player) {
		ActiveStare stare = ACTIVE.remove(player.method_5667());
		if (stare == null) return false;
		stare.restoreAll();
		return true;
	}

	public static void resetSession() {
		for (ActiveStare stare : ACTIVE.values()) stare.restoreAll();
		ACTIVE.clear();
	}

	private static boolean start(class_3222 player, class_2338 center) {
		return start(player, center, false);
	}

	private static boolean start(class_3222 player, class_2338 center, boolean startImmediately) {
		if (!(player.method_51469() instanceof class_3218 level) || ACTIVE.containsKey(player.method_5667())) return false;
		Map<UUID, WatchedMob> nearbyMobs = new HashMap<>();
		// The query box is a cube grown by 32 around the center block; isEligibleAnimal then trims
		// it to a 32-block sphere.
		for (class_1429 animal : level.method_8390(class_1429.class, new class_238(center).method_1014(BASE_RADIUS), animal -> isEligibleAnimal(animal, center.method_46558()))) {
			nearbyMobs.put(animal.method_5667(), new WatchedMob(animal, player, startImmediately));
		}
		// With no eligible mob, nothing is stored and false is returned.
		if (nearbyMobs.isEmpty()) return false;
		ACTIVE.put(player.method_5667(), new ActiveStare(player, nearbyMobs, startImmediately));
		return true;
	}

	private static boolean isNightOrThunder(class_3218 level) {
		long timeOfDay = Math.floorMod(level.method_8532(), 24_000);
		return level.method_8546() || timeOfDay >= 12_542 && timeOfDay < 23_460;
	}

	private static boolean isEligibleAnimal(class_1429 animal, class_243 center) {
		// 1024 is 32 squared, matching BASE_RADIUS, and it is compared against the squared
		// distance.
		return animal.method_5805() && !animal.method_6109() && animal.method_5707(center) <= 1024;
	}

	private static final class ActiveStare {
		private final class_3222 player;
		private final Map<UUID, WatchedMob> mobs;
		private final boolean startImmediately;
		private int remainingTicks = DURATION_TICKS;

		private ActiveStare(class_3222 player, Map<UUID, WatchedMob> nearbyMobs, boolean startImmediately) {
			this.player = player;
			this.mobs = nearbyMobs;
			this.startImmediately = startImmediately;
		}

		private boolean tick() {
			if (player.method_31481() || !(player.method_51469() instanceof class_3218)) {
				restoreAll();
				return true;
			}
			// 3600 is a multiple of 20, so detection runs on the very first tick and every 20
			// ticks after. It runs before the loop below, so the map is not changed while that
			// loop walks it.
			if (remainingTicks % DETECTION_INTERVAL_TICKS == 0) detectAnimals();
			for (WatchedMob watched : mobs.values()) watched.tick(player, remainingTicks);
			// The decrement comes after the mobs tick, so mobs see remaining values from 3600 down
			// to 1.
			if (--remainingTicks > 0) return false;
			restoreAll();
			return true;
		}

		private void restoreAll() {
			for (WatchedMob watched : mobs.values()) watched.restore();
		}

		private void detectAnimals() {
			if (!(player.method_51469() instanceof class_3218 level)) return;
			class_243 playerPosition = player.method_19538();
			for (class_1429 animal : level.method_8390(class_1429.class, player.method_5829().method_1014(BASE_RADIUS), animal -> StareAnomaly.isEligibleAnimal(animal, playerPosition))) {
				// computeIfAbsent keeps any existing entry, so a mob's recorded original flags are
				// never replaced by the values this anomaly has already changed.
				mobs.computeIfAbsent(animal.method_5667(), ignored -> new WatchedMob(animal, player, startImmediately));
			}
		}
	}

	private static final class WatchedMob {
		private final class_1308 mob;
		private final int noticeDelay;
		private final boolean wasNoAi;
		private final boolean wasSilent;
		private boolean staring;

		private WatchedMob(class_1308 mob, class_3222 player, boolean startImmediately) {
			this.mob = mob;
			// The delay is 0 for trigger and otherwise 200 plus 0 to 200, so 200 to 400 ticks.
			// Elapsed time counts from the episode's start, so a mob first detected after tick 400
			// starts staring at once.
			this.noticeDelay = startImmediately ? 0 : MIN_NOTICE_DELAY_TICKS + player.method_59922().method_43048(NOTICE_DELAY_RANGE_TICKS + 1);
			this.wasNoAi = mob.method_5987();
			this.wasSilent = mob.method_5701();
		}

		private void tick(class_3222 player, int remainingTicks) {
			// A mob that has been removed, or that is in a different level from the player, is
			// left unchanged on this tick.
			if (mob.method_31481() || mob.method_37908() != player.method_51469()) return;
			int elapsedTicks = DURATION_TICKS - remainingTicks;
			if (!staring && elapsedTicks >= noticeDelay) {
				staring = true;
				mob.method_5977(true);
				mob.method_5803(true);
			}
			if (!staring) return;
			facePlayer(player);
			if (remainingTicks % TRIGGER_DENOMINATOR == 0 && mob.method_37908() instanceof class_3218 serverLevel) {
			}
		}

		private void facePlayer(class_3222 player) {
			class_243 delta = player.method_33571().method_1020(mob.method_33571());
			double horizontalDistance = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
			// atan2 gives the angle from the +x axis, and subtracting 90 turns it into this yaw. A
			// player straight along +z gives 90 − 90 = 0, and along +x gives −90.
			float yaw = (float) (Math.atan2(delta.field_1350, delta.field_1352) * (180.0 / Math.PI)) - 90.0F;
			// The sign is flipped, so a player 45° above the mob gives a pitch of −45.
			float pitch = (float) -(Math.atan2(delta.field_1351, horizontalDistance) * (180.0 / Math.PI));
			mob.method_36456(yaw);
			mob.method_5847(yaw);
			mob.method_36457(pitch);
		}

		private void restore() {
			// Removed mobs are not restored.
			if (mob.method_31481()) return;
			mob.method_5977(wasNoAi);
			mob.method_5803(wasSilent);
		}
	}
}
