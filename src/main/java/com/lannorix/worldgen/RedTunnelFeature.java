/*
 * Carves winding tunnels, three blocks wide and tall, through a fixed set of stone types and lines
 * them with wall torches. As a generation feature, method_13151 gates on height and chance, finds
 * air beside stone near the origin and heads in a random horizontal direction. generateFromCave
 * can instead start from an entrance that findNearbyCaveForGeneration locates, and it needs stone
 * ahead before carving. findNearestTunnel finds tunnels afterwards by their torch blocks in loaded
 * chunks.
 */
package com.lannorix.worldgen;

import com.mojang.serialization.Codec;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2458;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3218;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class RedTunnelFeature extends class_3031<class_3111> {
	private static final int MIN_LENGTH = 96;
	private static final int MAX_LENGTH = 180;
	private static final int MIN_Y = -45;
	private static final int MAX_Y = 20;
	private static final int TUNNEL_RADIUS = 1;
	/**
	 * Torch gaps are drawn uniformly from 7 to 10 steps inclusive.
	 */
	private static final int TORCH_SPACING_MIN = 7;
	private static final int TORCH_SPACING_MAX = 10;
	/**
	 * method_13151 continues only when a random float is at most 0.32, about a third of calls.
	 */
	private static final float GENERATION_CHANCE = 0.32f;
	private static final int SEARCH_RADIUS = 128;
	/**
	 * findCaveEntrance walks from surfaceY - 1 down to surfaceY - 39.
	 */
	private static final int MAX_CAVE_DEPTH = 40;
	/**
	 * A turn is tried only after this many steps since the last turn. The walk starts at this
	 * value, so a turn can happen at once.
	 */
	private static final int MIN_STRAIGHT_DISTANCE = 12;

	/**
	 * Scans a 9x17x9 box around origin, lowest layer first, and skips layers outside MIN_Y..MAX_Y.
	 * It looks for fluid-free air that cannot see the sky and touches carvable stone. The hit is
	 * copied out of the mutable cursor before it is returned.
	 */
	private static class_2338 findCaveStart(class_5281 world, class_2338 origin) {
		class_2338.class_2339 mutable = new class_2338.class_2339();

		for (int y = -8; y <= 8; y++) {
			int checkY = origin.method_10264() + y;

			if (checkY < MIN_Y || checkY > MAX_Y) continue;

			for (int x = -4; x <= 4; x++) {
				for (int z = -4; z <= 4; z++) {
					mutable.method_10103(
							origin.method_10263() + x,
							checkY,
							origin.method_10260() + z
					);

					if (isGoodAir(world, mutable) && hasStoneNeighbor(world, mutable)) {
						return new class_2338(
								mutable.method_10263(),
								mutable.method_10264(),
								mutable.method_10260()
						);
					}
				}
			}
		}

		return null;
	}

	public RedTunnelFeature(Codec<class_3111> codec) {
		super(codec);
	}

	@Override
	public boolean method_13151(class_5821<class_3111> context) {
		class_5281 world = context.method_33652();
		class_5819 random = context.method_33654();
		class_2338 origin = context.method_33655();

		// Origins outside -45..20 are rejected before any random draw.
		if (origin.method_10264() < MIN_Y || origin.method_10264() > MAX_Y) return false;
		if (random.method_43057() > GENERATION_CHANCE) return false;

		class_2338 start = findCaveStart(world, origin);

		if (start == null) return false;

		class_2350 direction = randomDirection(random);
		// nextInt(85) gives 0..84, so length is 96 to 180 steps. Unlike generateFromCave, this
		// direction is not checked with hasTunnelSpace first.
		generateTunnel(world, random, start, direction, MIN_LENGTH + random.method_43048(MAX_LENGTH - MIN_LENGTH + 1));
		return true;
	}

	/**
	 * Returns the torch block closest to origin within radius, or null. Every Y from -45 to 20 is
	 * read in each loaded chunk of a square around origin, so cost grows with the square of
	 * radius. Radius 40 gives chunkRadius 3, a 7x7 square of 49 chunks.
	 */
	public static class_2338 findNearestTunnel(class_3218 level, class_2338 origin, double radius) {
		double radiusSquared = radius * radius;
		class_2338 result = null;
		double closest = Double.MAX_VALUE;
		int chunkRadius = Math.max(1, (int) Math.ceil(radius / 16.0));
		int originChunkX = origin.method_10263() >> 4;
		int originChunkZ = origin.method_10260() >> 4;

		for (int chunkX = originChunkX - chunkRadius; chunkX <= originChunkX + chunkRadius; chunkX++) {
			for (int chunkZ = originChunkZ - chunkRadius; chunkZ <= originChunkZ + chunkRadius; chunkZ++) {
				if (!level.method_8393(chunkX, chunkZ)) continue;

				int minX = chunkX << 4;
				int minZ = chunkZ << 4;
				for (int x = minX; x < minX + 16; x++) {
					for (int z = minZ; z < minZ + 16; z++) {
						for (int y = MIN_Y; y <= MAX_Y; y++) {
							class_2338 pos = new class_2338(x, y, z);
							// Tunnels are recognised by their wall torches
							if (!level.method_8320(pos).method_27852(class_2246.field_10301)) continue;

							// method_10262 is a squared distance, hence the comparison with
							// radiusSquared. On a tie, the position found first is kept.
							double distance = pos.method_10262(origin);
							if (distance > radiusSquared || distance >= closest) continue;

							closest = distance;
							result = pos;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Samples every fourth column in a square and drops those outside the circle. The entrance
	 * closest to origin wins. Radius 32 gives 17 samples per axis before the circle cut.
	 */
	public static class_2338 findNearbyCaveForGeneration(class_3218 level, class_2338 origin, int radius) {
		class_2338 result = null;
		double closest = Double.MAX_VALUE;
		int step = 4;

		for (int x = origin.method_10263() - radius; x <= origin.method_10263() + radius; x += step) {
			for (int z = origin.method_10260() - radius; z <= origin.method_10260() + radius; z += step) {
				double dx = x - origin.method_10263();
				double dz = z - origin.method_10260();

				if (dx * dx + dz * dz > (double) radius * radius) continue;

				int surface = findSurfaceY(level, x, z);

				if (surface == Integer.MIN_VALUE) continue;

				class_2338 cave = findCaveEntrance(level, x, surface, z);

				if (cave == null) continue;

				double distance = cave.method_10262(origin);

				if (distance < closest) {
					closest = distance;
					result = cave;
				}
			}
		}

		return result;
	}

	/**
	 * Scans down from one below the top value to max(MIN_Y, bottom) and returns the first Y
	 * holding carvable stone or one of the four other listed blocks. Any other block is passed
	 * over. Integer.MIN_VALUE marks no match.
	 */
	private static int findSurfaceY(class_3218 level, int x, int z) {
		int max = level.method_31600() - 1;
		int min = Math.max(MIN_Y, level.method_31607());
		for (int y = max; y >= min; y--) {
			class_2338 pos = new class_2338(x, y, z);
			class_2680 state = level.method_8320(pos);
			if (state.method_26215()) continue;
			if (isSurfaceBlock(state)) return y;
		}

		return Integer.MIN_VALUE;
	}

	/**
	 * opening turns true at the first air block, and the first non-air block after it anchors
	 * searchNearbyAir. A column with no air in range returns null.
	 */
	private static class_2338 findCaveEntrance(class_3218 level, int x, int surfaceY, int z) {
		boolean opening = false;

		// Walk down until air has been seen and solid ground follows it
		for (int y = surfaceY - 1; y > surfaceY - MAX_CAVE_DEPTH; y--) {
			class_2338 pos = new class_2338(x, y, z);
			class_2680 state = level.method_8320(pos);

			if (state.method_26215()) {
				opening = true;
				continue;
			}

			if (!opening) continue;

			return searchNearbyAir(level, pos);
		}

		return null;
	}

	/**
	 * Tries a 7x7x7 cube around origin, x outermost, and returns the first fluid-free air that
	 * touches carvable stone and cannot see the sky.
	 */
	private static class_2338 searchNearbyAir(class_3218 level, class_2338 origin) {
		for (int x = -3; x <= 3; x++) {
			for (int y = -3; y <= 3; y++) {
				for (int z = -3; z <= 3; z++) {
					class_2338 pos = origin.method_10069(x, y, z);
					if (!isGoodAir(level, pos)) continue;
					if (!hasStoneNeighbor(level, pos)) continue;
					if (level.method_8311(pos)) continue;
					return pos;
				}
			}
		}

		return null;
	}

	public static boolean generateFromCave(class_3218 level, class_2338 caveStart, class_5819 random) {
		if (caveStart == null) return false;
		if (!isGoodAir(level, caveStart)) return false;

		class_2350 direction = findTunnelDirection(level, caveStart, random);

		if (direction == null) return false;

		generateTunnel(level, random, caveStart, direction, MIN_LENGTH + random.method_43048(MAX_LENGTH - MIN_LENGTH + 1));

		return true;
	}

	private static class_2350 findTunnelDirection(class_5281 world, class_2338 start, class_5819 random) {
		class_2350[] dirs = new class_2350[] {
				class_2350.field_11043,
				class_2350.field_11035,
				class_2350.field_11039,
				class_2350.field_11034
		};

		// Shuffle so no horizontal direction is preferred
		for (int i = dirs.length - 1; i > 0; i--) {
			// j ranges over 0..i inclusive, so every order of the four directions is equally
			// likely.
			int j = random.method_43048(i + 1);
			class_2350 temp = dirs[i];
			dirs[i] = dirs[j];
			dirs[j] = temp;
		}

		for (class_2350 direction : dirs) {
			if (hasTunnelSpace(world, start, direction, 8)) return direction;
		}

		return null;
	}

	/**
	 * Moves distance blocks from start, not counting start itself, and fails at once on a
	 * sky-exposed block. Distance 8 needs 5 stone blocks, since 8 * 0.6 = 4.8, and distance 6
	 * needs 4.
	 */
	private static boolean hasTunnelSpace(class_5281 world, class_2338 start, class_2350 direction, int distance) {
		// A fresh cursor is needed because generateTunnel passes its own mutable center. Moving
		// that center here would shift the tunnel.
		class_2338.class_2339 pos = new class_2338.class_2339(start.method_10263(), start.method_10264(), start.method_10260());
		int solid = 0;

		for (int i = 0; i < distance; i++) {
			pos.method_10098(direction);

			if (world.method_8311(pos)) return false;

			if (isCarvableStone(world.method_8320(pos))) solid++;
		}

		// At least 60% of the path must be carvable stone
		return solid >= distance * 0.6;
	}

	/**
	 * On each step the walk may turn, carves around the center, counts down to the next torch,
	 * then advances. A turn is tried with a 1 in 45 chance after 12 straight steps, and only if 6
	 * blocks in the new direction pass hasTunnelSpace.
	 */
	private static void generateTunnel(
			class_5281 world,
			class_5819 random,
			class_2338 start,
			class_2350 startDirection,
			int length
	) {
		class_2338.class_2339 center = new class_2338.class_2339(start.method_10263(), start.method_10264(), start.method_10260());
		class_2350 direction = startDirection;

		// The first torch goes in on the seventh step, and later gaps are 7 to 10 steps.
		int torchTimer = TORCH_SPACING_MIN;
		int straight = MIN_STRAIGHT_DISTANCE;

		for (int i = 0; i < length; i++) {
			if (straight >= MIN_STRAIGHT_DISTANCE && random.method_43048(45) == 0) {
				class_2350 newDir = turnDirection(direction, random);

				if (hasTunnelSpace(world, center, newDir, 6)) {
					direction = newDir;
					straight = 0;
				}
			}

			carveTunnel(world, center);

			torchTimer--;

			if (torchTimer <= 0) {
				placeTorch(world, center, direction, random);
				torchTimer = TORCH_SPACING_MIN + random.method_43048(TORCH_SPACING_MAX - TORCH_SPACING_MIN + 1);
			}

			center.method_10098(direction);
			straight++;

			// This is checked after moving, so a center that can see the sky is never carved and
			// ends the tunnel.
			if (world.method_8311(center)) break;
		}
	}

	/**
	 * Only carvable stone is replaced with air. Any other block in the cross-section is left
	 * standing.
	 */
	private static void carveTunnel(class_5281 world, class_2338 center) {
		for (int x = -TUNNEL_RADIUS; x <= TUNNEL_RADIUS; x++) {
			for (int y = -TUNNEL_RADIUS; y <= TUNNEL_RADIUS; y++) {
				for (int z = -TUNNEL_RADIUS; z <= TUNNEL_RADIUS; z++) {
					// Leave the horizontal corners for a rounded cross-section
					if (Math.abs(x) == TUNNEL_RADIUS && Math.abs(z) == TUNNEL_RADIUS) continue;

					class_2338 pos = center.method_10069(x, y, z);
					class_2680 state = world.method_8320(pos);

					if (!isCarvableStone(state)) continue;

					world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
				}
			}
		}
	}

	/**
	 * Picks the left or right side at random and puts a torch in the block beside the center,
	 * facing away from the wall behind it. It gives up if that spot isn't air, the wall isn't
	 * carvable stone, or the torch cannot stay there.
	 */
	private static void placeTorch(class_5281 world, class_2338 center, class_2350 tunnelDirection, class_5819 random) {
		class_2350 side = random.method_43056() ? tunnelDirection.method_10170() : tunnelDirection.method_10160();

		class_2338 torchPos = center.method_10093(side);
		class_2338 wall = torchPos.method_10093(side);

		if (!world.method_8320(torchPos).method_26215()) return;

		if (!isCarvableStone(world.method_8320(wall))) return;

		class_2680 state = class_2246.field_10301.method_9564().method_11657(class_2458.field_11443, side.method_10153());

		if (!state.method_26184(world, torchPos)) return;

		world.method_8652(torchPos, state, 2);
	}

	private static boolean isGoodAir(class_5281 world, class_2338 pos) {
		return world.method_8320(pos).method_26215() && world.method_8316(pos).method_15769() && !world.method_8311(pos);
	}

	private static boolean hasStoneNeighbor(class_5281 world, class_2338 pos) {
		for (class_2350 dir : class_2350.values()) if (isCarvableStone(world.method_8320(pos.method_10093(dir)))) return true;

		return false;
	}

	private static class_2350 randomDirection(class_5819 random) {
		return class_2350.class_2353.field_11062.method_10183(random);
	}

	private static class_2350 turnDirection(class_2350 dir, class_5819 random) {
		return random.method_43056() ? dir.method_10170() : dir.method_10160();
	}

	private static boolean isSurfaceBlock(class_2680 state) {
		return isCarvableStone(state) || state.method_27852(class_2246.field_10566) || state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10102) || state.method_27852(class_2246.field_10255);
	}

	/**
	 * Nine block types count as carvable. Every carve, wall and space check in this class uses
	 * this list.
	 */
	private static boolean isCarvableStone(class_2680 state) {
		return state.method_27852(class_2246.field_10340) || state.method_27852(class_2246.field_28888) || state.method_27852(class_2246.field_27165) || state.method_27852(class_2246.field_10115) || state.method_27852(class_2246.field_10508) || state.method_27852(class_2246.field_10474) || state.method_27852(class_2246.field_27114) || state.method_27852(class_2246.field_28049) || state.method_27852(class_2246.field_29032);
	}
}
