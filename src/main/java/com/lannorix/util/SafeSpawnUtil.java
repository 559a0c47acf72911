/*
 * Finds a feet position with non-air ground below and empty, fluid-free blocks for body and head.
 * findSafeGroundAt scans a column up from the bottom, findSafeAirAbove scans down from near the
 * top, and findGroundBelowPlayer scans down from the player before falling back to the upward
 * scan. findSafeSpawnAround samples random points around a player and checks each against nearby
 * players. Every search returns null when nothing qualifies.
 */
package com.lannorix.util;

import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;

public final class SafeSpawnUtil {
	private SafeSpawnUtil() {
	}

	/**
	 * Returns the lowest match, so it can pick a cave floor below the surface. Ground must be
	 * non-air and outside both tags, and the feet and head blocks must be empty and fluid-free.
	 */
	public static class_2338 findSafeGroundAt(class_3218 level, int x, int z) {
		int minY = level.method_31607();
		int maxY = level.method_31600() - 3;
		for (int y = minY; y <= maxY; ++y) {
			class_2338 ground = new class_2338(x, y, z);
			class_2338 feet = ground.method_10084();
			class_2680 groundState = level.method_8320(ground);
			if (groundState.method_26215() || groundState.method_26164(class_3481.field_15503)
					|| groundState.method_26164(class_3481.field_15475)) {
				continue;
			}
			if (!level.method_22347(feet) || !level.method_22347(feet.method_10084())) {
				continue;
			}
			if (!level.method_8316(feet).method_15769() || !level.method_8316(feet.method_10084()).method_15769()) {
				continue;
			}
			return feet;
		}
		return null;
	}

	/**
	 * Ground starts one block above the player's floored Y, so the block the player stands in is
	 * tested first. If nothing down to the bottom qualifies, the whole column is rescanned upward.
	 */
	public static class_2338 findGroundBelowPlayer(class_3218 level, class_3222 player) {
		int x = (int) Math.floor(player.method_23317());
		int z = (int) Math.floor(player.method_23321());
		int startY = (int) Math.floor(player.method_23318()) + 1;
		int minY = level.method_31607();
		for (int y = startY; y >= minY; --y) {
			class_2338 ground = new class_2338(x, y, z);
			class_2338 feet = ground.method_10084();
			class_2680 groundState = level.method_8320(ground);
			if (groundState.method_26215() || groundState.method_26164(class_3481.field_15503)
					|| groundState.method_26164(class_3481.field_15475)) {
				continue;
			}
			if (!level.method_22347(feet) || !level.method_22347(feet.method_10084())) {
				continue;
			}
			if (!level.method_8316(feet).method_15769() || !level.method_8316(feet.method_10084()).method_15769()) {
				continue;
			}
			return feet;
		}
		return findSafeGroundAt(level, x, z);
	}

	/**
	 * Returns the highest position with three empty blocks over a non-air floor. The four-block
	 * margins keep every probe, the floor included, inside the build range.
	 */
	public static class_2338 findSafeAirAbove(class_3218 level, int x, int z) {
		int maxY = level.method_31600() - 4;
		int minY = level.method_31607() + 4;
		for (int y = maxY; y >= minY; --y) {
			class_2338 pos = new class_2338(x, y, z);
			if (!level.method_22347(pos) || !level.method_22347(pos.method_10084())
					|| !level.method_22347(pos.method_10086(2))) {
				continue;
			}
			if (level.method_8320(pos.method_10074()).method_26215()) {
				continue;
			}
			if (!level.method_8316(pos).method_15769() || !level.method_8316(pos.method_10084()).method_15769()) {
				continue;
			}
			return pos;
		}
		return null;
	}

	public static class_2338 findSafeSpawnAround(class_3218 level, class_3222 player, int minDistance, int extraRange,
			int attempts, boolean preferOpenSky) {
		for (int attempt = 0; attempt < attempts; ++attempt) {
			double angle = player.method_59922().method_43058() * Math.PI * 2.0;
			// nextInt(extraRange + 1) yields 0..extraRange, so with minDistance 8 and extraRange 4
			// the distance is 8 to 12 blocks.
			double distance = minDistance + player.method_59922().method_43048(extraRange + 1);
			int x = (int) Math.floor(player.method_23317() + Math.cos(angle) * distance);
			int z = (int) Math.floor(player.method_23321() + Math.sin(angle) * distance);

			class_2338 ground = findSafeGroundAt(level, x, z);
			if (ground != null && isClearOfPlayers(level, ground, minDistance)) {
				if (!preferOpenSky) {
					return ground;
				}
				// After half the attempts, accept covered ground as well
				if (level.method_8311(ground) || attempt > attempts / 2) {
					return ground;
				}
			}

			// Reached when ground is missing, near a player, or covered too early. It then tries
			// the highest air spot in the same column.
			class_2338 aloft = findSafeAirAbove(level, x, z);
			if (aloft != null && isClearOfPlayers(level, aloft, minDistance)) {
				return aloft;
			}
		}
		return null;
	}

	/**
	 * Fails when a living non-spectator's box, inflated by 0.15, overlaps the 0.8-wide, 2-tall
	 * spawn box. It also fails when that player stands horizontally closer than minDistance to the
	 * block centre.
	 */
	private static boolean isClearOfPlayers(class_3218 level, class_2338 feet, int minDistance) {
		class_243 center = new class_243(feet.method_10263() + 0.5, feet.method_10264(), feet.method_10260() + 0.5);
		class_238 spawnBox = new class_238(feet.method_10263() + 0.1, feet.method_10264(), feet.method_10260() + 0.1,
				feet.method_10263() + 0.9, feet.method_10264() + 2.0, feet.method_10260() + 0.9);
		double minDistanceSqr = (double) minDistance * minDistance;
		for (class_3222 nearby : level.method_18456()) {
			if (!nearby.method_5805() || nearby.method_7325()) {
				continue;
			}
			if (spawnBox.method_994(nearby.method_5829().method_1014(0.15))) {
				return false;
			}
			double dx = center.field_1352 - nearby.method_23317();
			double dz = center.field_1350 - nearby.method_23321();
			if (dx * dx + dz * dz < minDistanceSqr) {
				return false;
			}
		}
		return true;
	}
}
