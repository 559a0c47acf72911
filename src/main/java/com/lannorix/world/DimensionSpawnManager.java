package com.lannorix.world;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Finds entry points that stay inside the dimension's build bounds and avoid
 * bedrock.
 */
public final class DimensionSpawnManager {
	private static final int PLATFORM_RADIUS = 2;
	private static final int MINIMUM_SAFE_SPAWN_Y = 64;
	private static final int HORIZONTAL_SAFE_SPAWN_SEARCH_RADIUS = 12;

	private DimensionSpawnManager() {}

	/**
	 * Returns a feet position that has a non-bedrock floor below it and two clear
	 * blocks. If the requested height is unlucky, search nearby heights. If no
	 * such spot exists, create a bounded landing pad instead of spawning the
	 * player in the void or inside bedrock.
	 */
	public static class_2338 safeSpawn(class_3218 level) {
		return safeSpawn(level, level.method_43126());
	}

	/**
	 * Returns a feet position. Search runs first, then a pad is built if nothing is found; every
	 * block change happens in the pad step only.
	 */
	public static class_2338 safeSpawn(class_3218 level, class_2338 preferred) {
		int x = preferred.method_10263();
		int z = preferred.method_10260();
		// Y is raised to at least 64, then clamped to [bottom+1, top-3]. With bottom -64, top 320
		// and preferred 10, the result is 64.
		int preferredY = Math.clamp(Math.max(MINIMUM_SAFE_SPAWN_Y, preferred.method_10264()),
				level.method_31607() + 1, level.method_31600() - 3);

		// This is the distance to the farther bound, so the loop reaches both ends of the range.
		int searchDistance = Math.max(preferredY - (level.method_31607() + 1),
				level.method_31600() - 3 - preferredY);

		// Heights alternate, below first and then above, at growing offsets. Offset 0 tests
		// preferredY once. Each height runs a full ring search of up to 25x25 columns.
		for (int offset = 0; offset <= searchDistance; offset++) {
			if (offset > 0) {
				int below = preferredY - offset;
				if (below > level.method_31607()) {
					class_2338 feet = findSafeAtHeight(level, x, below, z);
					if (feet != null) return feet;
				}
			}

			int above = preferredY + offset;
			if (above < level.method_31600() - 2) {
				class_2338 feet = findSafeAtHeight(level, x, above, z);
				if (feet != null) return feet;
			}
		}

		int platformY = preferredY;
		// Moves the pad level up while the pad cell or the cell above it is field_9987, stopping
		// at top-3.
		while (platformY < level.method_31600() - 3
				&& (level.method_8320(new class_2338(x, platformY, z)).method_27852(class_2246.field_9987)
				|| level.method_8320(new class_2338(x, platformY + 1, z)).method_27852(class_2246.field_9987))) {
			platformY++;
		}

		class_2338 feet = new class_2338(x, platformY + 1, z);

		// Builds a 5x5 floor. Blocks that are field_9987 are left in place, so the floor can have
		// gaps.
		for (int dx = -PLATFORM_RADIUS; dx <= PLATFORM_RADIUS; dx++) {
			for (int dz = -PLATFORM_RADIUS; dz <= PLATFORM_RADIUS; dz++) {
				class_2338 floor = new class_2338(x + dx, platformY, z + dz);
				if (!level.method_8320(floor).method_27852(class_2246.field_9987)) {
					level.method_8652(floor, class_2246.field_10471.method_9564(), 3);
				}
			}
		}

		// Feet and head are cleared so the player is not placed inside a block. Any field_9987
		// block stays as it is.
		clearIfNotBedrock(level, feet);
		clearIfNotBedrock(level, feet.method_10084());

		return feet;
	}

	/**
	 * Unlike SafeSpawnUtil, there is no fluid or tag check here.
	 */
	private static boolean isSafe(class_3218 level, class_2338 feet) {
		class_2680 floor = level.method_8320(feet.method_10074());
		return !floor.method_26215()
				&& !floor.method_27852(class_2246.field_9987)
				&& level.method_22347(feet)
				&& level.method_22347(feet.method_10084());
	}

	/**
	 * Visits rings by Chebyshev radius, so nearer columns are tried first. Radius 0 is the centre
	 * alone, and ring r holds 8r cells.
	 */
	private static class_2338 findSafeAtHeight(class_3218 level, int centerX, int y, int centerZ) {
		for (int radius = 0; radius <= HORIZONTAL_SAFE_SPAWN_SEARCH_RADIUS; radius++) {
			for (int dx = -radius; dx <= radius; dx++) {
				for (int dz = -radius; dz <= radius; dz++) {
					// Only visit the ring at the current radius
					if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) continue;

					class_2338 feet = new class_2338(centerX + dx, y, centerZ + dz);
					if (isSafe(level, feet)) return feet;
				}
			}
		}
		return null;
	}

	private static void clearIfNotBedrock(class_3218 level, class_2338 pos) {
		if (!level.method_8320(pos).method_27852(class_2246.field_9987)) {
			level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
		}
	}
}
