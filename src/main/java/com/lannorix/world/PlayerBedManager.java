/*
 * Keeps one bed position per player UUID in a static map; setBed replaces any earlier entry and
 * getBed returns null when none is stored.
 */
package com.lannorix.world;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2338;

public final class PlayerBedManager {
	private static final Map<UUID, class_2338> BEDS = new HashMap<>();

	private PlayerBedManager() {}

	public static void setBed(UUID player, class_2338 pos) {
		BEDS.put(player, pos);
	}

	public static class_2338 getBed(UUID player) {
		return BEDS.get(player);
	}

	public static void remove(UUID player) {
		BEDS.remove(player);
	}
}
