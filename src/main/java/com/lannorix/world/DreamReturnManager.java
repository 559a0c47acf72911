/*
 * Keeps two static maps keyed by player UUID: one holds a snapshot of dimension, position, both
 * rotation angles and a bed position, the other a tick count. storeData and setTimer overwrite
 * earlier entries, and removeData clears both maps together.
 */
package com.lannorix.world;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_5321;

public final class DreamReturnManager {
	private static final Map<UUID, PlayerReturnData> RETURN_DATA = new HashMap<>();
	private static final Map<UUID, Integer> TIMERS = new HashMap<>();

	private DreamReturnManager() {}

	public static void storeData(UUID playerId, class_5321<class_1937> dimension, class_243 position, float yRot, float xRot, class_2338 bedPos) {
		RETURN_DATA.put(playerId, new PlayerReturnData(dimension, position, yRot, xRot, bedPos));
	}

	/**
	 * Returns null when no data is stored for the player.
	 */
	public static PlayerReturnData getData(UUID playerId) {
		return RETURN_DATA.get(playerId);
	}

	public static void removeData(UUID playerId) {
		RETURN_DATA.remove(playerId);
		TIMERS.remove(playerId);
	}

	public static void setTimer(UUID playerId, int ticks) {
		TIMERS.put(playerId, ticks);
	}

	/**
	 * Returns the live map rather than a copy, so callers can read or change the stored timers
	 * directly.
	 */
	public static Map<UUID, Integer> getTimerMap() {
		return TIMERS;
	}

	public static class PlayerReturnData {
		public final class_5321<class_1937> dimension;
		public final class_243 position;
		public final float yRot;
		public final float xRot;
		public final class_2338 bedPos;

		public PlayerReturnData(class_5321<class_1937> dimension, class_243 position, float yRot, float xRot, class_2338 bedPos) {
			this.dimension = dimension;
			this.position = position;
			this.yRot = yRot;
			this.xRot = xRot;
			this.bedPos = bedPos;
		}
	}
}
