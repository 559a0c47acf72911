/*
 * Builds a world where each chunk is first filled solid from y -64 up to 320, then has tunnels
 * carved out of it. The tunnels are a fixed cross of spawn tunnels around the origin and a network
 * of winding tunnels linking jittered nodes on a 192-block grid. Every carving step clips its
 * writes to the 16x16 columns of the chunk being filled, so each chunk replays the whole nearby
 * layout and keeps only its own blocks. This lines up across chunk borders because every random
 * stream is seeded from constants and grid cell coordinates, never from the chunk or a world seed,
 * and is drawn in the same order in every chunk.
 */
package com.lannorix.dimension;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.lannorix.block.ModBlocks;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2458;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3233;
import net.minecraft.class_3532;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5539;
import net.minecraft.class_5819;
import net.minecraft.class_6748;
import net.minecraft.class_7138;

public final class EndlessRedTunnelChunkGenerator extends class_2794 {
	/**
	 * Serializes only the biome source under the key biome_source; every other setting is a
	 * constant, so a saved generator rebuilds identically from that one field.
	 */
	public static final MapCodec<EndlessRedTunnelChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
		class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)
	).apply(instance, EndlessRedTunnelChunkGenerator::new));

	/**
	 * Height is the half-open range [MIN_Y, MAX_Y); set drops any write outside it, and
	 * method_12104 reports the 384-block height derived from it.
	 */
	private static final int MIN_Y = -64;
	private static final int MAX_Y = 320;
	private static final int TUNNEL_Y = 32;
	/**
	 * Radius 1 gives a 3-block-tall tunnel whose plan is a plus shape; see carveTunnel.
	 */
	private static final int TUNNEL_RADIUS = 1;
	private static final int MIN_LENGTH = 96;
	private static final int MAX_LENGTH = 180;
	private static final int TORCH_SPACING_MIN = 7;
	private static final int TORCH_SPACING_MAX = 10;
	private static final int MIN_STRAIGHT_DISTANCE = 12;
	/**
	 * Used as a 1-in-TURN_CHANCE draw per step, so once MIN_STRAIGHT_DISTANCE steps have passed, a
	 * walk turns on any given step with probability 1/45.
	 */
	private static final int TURN_CHANCE = 45;
	/**
	 * One node per NODE_SPACING-block cell, jittered up to NODE_JITTER blocks on x and z;
	 * SEARCH_CELLS cells on each side of the chunk's cell are replayed, a 5x5 block of cells.
	 */
	private static final int NODE_SPACING = 192;
	private static final int NODE_JITTER = 32;
	private static final int SEARCH_CELLS = 2;
	private static final int ENTRANCE_CHAMBER_RADIUS = 3;
	/**
	 * Node heights therefore lie in [16, 48].
	 */
	private static final int NODE_MIN_Y = TUNNEL_Y - 16;
	private static final int NODE_MAX_Y = TUNNEL_Y + 16;

	// Spawn tunnel configuration
	private static final int SPAWN_TUNNEL_LENGTH = 64;
	private static final int SPAWN_ROOM_X = 4;
	private static final int SPAWN_ROOM_Y = 2;
	private static final int SPAWN_ROOM_Z = 4;

	public EndlessRedTunnelChunkGenerator(class_1966 biomeSource) {
		super(biomeSource);
	}

	protected MapCodec<? extends class_2794> method_28506() {
		return CODEC;
	}

	/**
	 * Fills synchronously and returns an already completed future. The solid fill must come first,
	 * because carving only clears what is there. Each later carve can clear torches placed by an
	 * earlier pass, since carveTunnel skips only air and one other state.
	 */
	public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunk) {
		fillStone(chunk);

		// Generate spawn tunnel first
		generateSpawnTunnel(chunk);

		// Then generate the dynamic maze - very simple Feature-like approach
		generateTunnelNetwork(chunk);

		return CompletableFuture.completedFuture(chunk);
	}

	/**
	 * Writes the fill state to every cell of the chunk's columns across the full height, 16*16*384
	 * writes, before any carving.
	 */
	private void fillStone(class_2791 chunk) {
		ChunkPosHelper pos = new ChunkPosHelper(chunk);
		for (int x = pos.minX; x < pos.maxX; x++) {
			for (int z = pos.minZ; z < pos.maxZ; z++) {
				for (int y = MIN_Y; y < MAX_Y; y++) {
					set(chunk, x, y, z, class_2246.field_10340.method_9564());
				}
			}
		}
	}

	// Generate spawn tunnel that extends 64 blocks in the four cardinal directions from spawn point
	private void generateSpawnTunnel(class_2791 chunk) {
		// Spawn point is at origin (0, TUNNEL_Y, 0) in world coordinates
		TunnelPoint spawn = new TunnelPoint(0, TUNNEL_Y, 0);

		// Carve spawn chamber first
		carveSpawnChamber(chunk, spawn);

		// Carve tunnel in all four cardinal directions
		// East (+X)
		for (int distance = 0; distance <= SPAWN_TUNNEL_LENGTH; distance++) {
			// Each arm covers distance 0 to 64 inclusive, 65 points. The origin point is repeated
			// by all four arms, which is harmless because carveTunnel skips cells already cleared.
			TunnelPoint east = new TunnelPoint(spawn.x + distance, TUNNEL_Y, spawn.z);
			carveTunnel(chunk, east);
		}

		// West (-X)
		for (int distance = 0; distance <= SPAWN_TUNNEL_LENGTH; distance++) {
			TunnelPoint west = new TunnelPoint(spawn.x - distance, TUNNEL_Y, spawn.z);
			carveTunnel(chunk, west);
		}

		// South (+Z)
		for (int distance = 0; distance <= SPAWN_TUNNEL_LENGTH; distance++) {
			TunnelPoint south = new TunnelPoint(spawn.x, TUNNEL_Y, spawn.z + distance);
			carveTunnel(chunk, south);
		}

		// North (-Z)
		for (int distance = 0; distance <= SPAWN_TUNNEL_LENGTH; distance++) {
			TunnelPoint north = new TunnelPoint(spawn.x, TUNNEL_Y, spawn.z - distance);
			carveTunnel(chunk, north);
		}

		// Place torches every 7-10 blocks in each direction
		placeSpawnTorches(chunk);
	}

	/**
	 * Clears a 9x5x9 box (±4 on x and z, ±2 on y) around the centre, clipped to this chunk. Unlike
	 * carveTunnel, it sets air unconditionally.
	 */
	private void carveSpawnChamber(class_2791 chunk, TunnelPoint center) {
		ChunkPosHelper chunkPos = new ChunkPosHelper(chunk);
		for (int dx = -SPAWN_ROOM_X; dx <= SPAWN_ROOM_X; dx++) {
			for (int dy = -SPAWN_ROOM_Y; dy <= SPAWN_ROOM_Y; dy++) {
				for (int dz = -SPAWN_ROOM_Z; dz <= SPAWN_ROOM_Z; dz++) {
					int x = center.x + dx;
					int y = center.y + dy;
					int z = center.z + dz;

					if (x >= chunkPos.minX && x < chunkPos.maxX &&
						z >= chunkPos.minZ && z < chunkPos.maxZ &&
						y >= MIN_Y && y < MAX_Y) {
						set(chunk, x, y, z, class_2246.field_10124.method_9564());
					}
				}
			}
		}
	}

	private void placeSpawnTorches(class_2791 chunk) {
		// The fixed seed gives every chunk the same spacing sequence. placeTorch draws its side
		// before its in-chunk check, so the draws stay in step even in chunks that get no torches.
		// Spacing is drawn in [7, 10].
		class_5819 random = class_5819.method_43049(0x51A7F00DL);
		int spacing = TORCH_SPACING_MIN + random.method_43048(TORCH_SPACING_MAX - TORCH_SPACING_MIN + 1);

		// Place torches in all four directions at the same distance
		for (int distance = spacing; distance <= SPAWN_TUNNEL_LENGTH; distance += spacing) {
			// All four arms share each distance. For example, spacings 8 then 9 put torches at 8
			// and 17 on every arm; the loop stops once the distance passes 64.
			placeTorch(chunk, new TunnelPoint(distance, TUNNEL_Y, 0), class_2350.field_11034, random);
			placeTorch(chunk, new TunnelPoint(-distance, TUNNEL_Y, 0), class_2350.field_11039, random);
			placeTorch(chunk, new TunnelPoint(0, TUNNEL_Y, distance), class_2350.field_11035, random);
			placeTorch(chunk, new TunnelPoint(0, TUNNEL_Y, -distance), class_2350.field_11043, random);
			// Redraws the spacing for the next group of four.
			spacing = TORCH_SPACING_MIN + random.method_43048(TORCH_SPACING_MAX - TORCH_SPACING_MIN + 1);
		}
	}

	// Generate tunnel network using grid-based node connections
	private void generateTunnelNetwork(class_2791 chunk) {
		ChunkPosHelper chunkPos = new ChunkPosHelper(chunk);

		// Calculate which nodes could connect through this chunk
		int centerCellX = Math.floorDiv(chunkPos.minX, NODE_SPACING);
		// floorDiv rounds negative coordinates down, so a minX of -16 gives cell -1 where plain
		// division would give 0, and the search then spans cells -3 to 1.
		int centerCellZ = Math.floorDiv(chunkPos.minZ, NODE_SPACING);

		// Generate nodes in a grid around this chunk
		for (int cellX = centerCellX - SEARCH_CELLS; cellX <= centerCellX + SEARCH_CELLS; cellX++) {
			for (int cellZ = centerCellZ - SEARCH_CELLS; cellZ <= centerCellZ + SEARCH_CELLS; cellZ++) {
				// Each cell draws only its east and south links, so every pair of neighbours is
				// joined once. Cells on the search edge still link to nodes one cell beyond it.
				TunnelNode node = getNode(cellX, cellZ);

				// Connect to adjacent nodes (east and south)
				TunnelNode east = getNode(cellX + 1, cellZ);
				generateConnection(chunk, node, east, class_2350.field_11034);

				TunnelNode south = getNode(cellX, cellZ + 1);
				generateConnection(chunk, node, south, class_2350.field_11035);

				// Add extra connections for complexity
				if (hasExtraBranch(cellX, cellZ)) {
					generateExtraBranch(chunk, node, cellX, cellZ);
				}
				// The chamber is carved after the links, so its sphere overwrites tunnel ends and
				// any torch near the node.
				carveChamber(chunk, node);
			}
		}
	}

	/**
	 * Position is a pure function of the cell: the cell centre plus a jitter in [-32, 32] on x and
	 * z, and a height in [16, 48]. For example, cell (0, 0) has base (96, 96), so its node lies
	 * within x and z 64..128. The draw order x, z, y fixes the result; reordering it moves every
	 * node.
	 */
	private static TunnelNode getNode(int cellX, int cellZ) {
		class_5819 random = class_5819.method_43049(nodeSeed(cellX, cellZ));
		int baseX = cellX * NODE_SPACING + NODE_SPACING / 2;
		int baseZ = cellZ * NODE_SPACING + NODE_SPACING / 2;
		int x = baseX + random.method_43048(NODE_JITTER * 2 + 1) - NODE_JITTER;
		int z = baseZ + random.method_43048(NODE_JITTER * 2 + 1) - NODE_JITTER;
		int y = NODE_MIN_Y + random.method_43048(NODE_MAX_Y - NODE_MIN_Y + 1);
		return new TunnelNode(x, y, z, cellX, cellZ);
	}

	private static long nodeSeed(int cellX, int cellZ) {
		// Multiplying the int by a long constant promotes it to long first, so large cell indices
		// do not overflow int. mixSeed then spreads the bits so neighbouring cells get unrelated
		// seeds.
		long seed = 0x9E3779B97F4A7C15L;
		seed ^= cellX * 7146057691288625177L;
		seed ^= cellZ * -8857037895899831901L;
		return mixSeed(seed);
	}

	private void generateConnection(class_2791 chunk, TunnelNode start, TunnelNode end, class_2350 primaryDirection) {
		// Create a path between two nodes using Feature-style generation
		int dx = end.x - start.x;
		int dz = end.z - start.z;
		// Manhattan distance between the nodes. For east or south neighbours the main-axis gap is
		// 128..256 and the cross gap is at most 64, so this is 128..320, giving 1 or 2 segments.
		// For example, dx 200 and dz 30 give 230, ceil(230/180) = 2, with an intermediate point
		// halfway.
		int distance = Math.abs(dx) + Math.abs(dz);

		// Use multiple segments for longer connections
		int segments = Math.max(1, (int) Math.ceil(distance / (double) MAX_LENGTH));

		TunnelPoint current = new TunnelPoint(start.x, start.y, start.z);

		for (int i = 0; i < segments; i++) {
			TunnelPoint target;
			if (i == segments - 1) {
				// The last segment ends exactly on the end node, so rounding in interpolated
				// points never leaves the link short.
				target = new TunnelPoint(end.x, end.y, end.z);
			} else {
				// Interpolate intermediate point
				double progress = (double) (i + 1) / segments;
				int targetX = (int) Math.round(class_3532.method_16436(progress, start.x, end.x));
				int targetZ = (int) Math.round(class_3532.method_16436(progress, start.z, end.z));
				int targetY = (int) Math.round(class_3532.method_16436(progress, start.y, end.y));
				target = new TunnelPoint(targetX, targetY, targetZ);
			}

			// The index i*6 plus the direction ordinal (below 6) keeps the east and south links of
			// one node, and each of their segments, on separate seed streams.
			generateFeatureStyleSegment(chunk, current, target, start.cellX, start.cellZ, i * 6 + primaryDirection.ordinal());
			current = target;
		}
	}

	/**
	 * Walks from start, heading first toward target and carving as it goes. After a turn it does
	 * not steer back, and it stops after 96..180 steps wherever it is. Only height drifts toward
	 * target, 1 in 10 per step; target itself is then carved as a single point. Every draw happens
	 * whether or not a point lies in this chunk, so the path is the same in every chunk that
	 * replays it.
	 */
	private void generateFeatureStyleSegment(class_2791 chunk, TunnelPoint start, TunnelPoint target,
			int cellX, int cellZ, int segmentIndex) {
		class_5819 random = class_5819.method_43049(segmentSeed(cellX, cellZ, segmentIndex));
		class_2350 direction = chooseDirection(start, target);
		TunnelPoint current = start;
		int length = MIN_LENGTH + random.method_43048(MAX_LENGTH - MIN_LENGTH + 1);
		// Starting at the minimum lets the very first step turn.
		int straight = MIN_STRAIGHT_DISTANCE;
		int torchTimer = TORCH_SPACING_MIN + random.method_43048(TORCH_SPACING_MAX - TORCH_SPACING_MIN + 1);

		for (int step = 0; step < length; step++) {
			// Check for turns - Feature style
			if (straight >= MIN_STRAIGHT_DISTANCE && random.method_43048(TURN_CHANCE) == 0) {
				class_2350 newDirection = turnDirection(direction, random);
				// Only turns onto the x or z axis are taken; any other result is ignored and the
				// walk keeps its heading.
				if (newDirection.method_10166() == class_2350.class_2351.field_11048 ||
					newDirection.method_10166() == class_2350.class_2351.field_11051) {
					direction = newDirection;
					straight = 0;
				}
			}

			// Carve the tunnel
			carveTunnel(chunk, current);

			// Place torches
			if (--torchTimer <= 0) {
				placeTorch(chunk, current, direction, random);
				torchTimer = TORCH_SPACING_MIN + random.method_43048(TORCH_SPACING_MAX - TORCH_SPACING_MIN + 1);
			}

			// Vertical movement to reach target
			int y = current.y;
			if (current.y < target.y && random.method_43048(10) == 0) {
				y = y + 1;
			} else if (current.y > target.y && random.method_43048(10) == 0) {
				y = y - 1;
			}
			// Clamping to [-60, 316] keeps the whole 3-block-tall cross-section inside the height
			// range.
			y = class_3532.method_15340(y, MIN_Y + 4, MAX_Y - 4);

			// Move forward
			current = move(current, direction, y);
			straight++;
		}

		// Carve to target
		carveTunnel(chunk, target);

		// Place a torch at the endpoint occasionally
		if (random.method_43056()) {
			// Half the time a torch goes at the end point, aligned by the start-to-target heading
			// rather than the last walking direction.
			placeTorch(chunk, target, chooseDirection(start, target), random);
		}
	}

	/**
	 * Takes the low 32 bits of the mixed seed; floorMod keeps negative values in 0..2, so about
	 * one cell in three branches.
	 */
	private static boolean hasExtraBranch(int cellX, int cellZ) {
		long seed = nodeSeed(cellX, cellZ);
		// One-third chance for an extra branch
		return Math.floorMod((int) mixSeed(seed), 3) == 0;
	}

	private void generateExtraBranch(class_2791 chunk, TunnelNode node, int cellX, int cellZ) {
		// Adding 9999 before mixing gives the branch a stream separate from the chamber's, which
		// seeds from the same node value without the offset.
		class_5819 random = class_5819.method_43049(mixSeed(nodeSeed(cellX, cellZ) + 9999L));
		// Draws a random direction from class_2353.field_11062. The branch never changes height,
		// and unlike the segments it takes every turn without an axis check.
		class_2350 direction = class_2350.class_2353.field_11062.method_10183(random);

		// The branch is a dead end: it walks 96..180 steps from the node and is not aimed at any
		// other node.
		int length = MIN_LENGTH + random.method_43048(MAX_LENGTH - MIN_LENGTH + 1);
		TunnelPoint current = new TunnelPoint(node.x, node.y, node.z);
		int straight = MIN_STRAIGHT_DISTANCE;
		int torchTimer = TORCH_SPACING_MIN + random.method_43048(TORCH_SPACING_MAX - TORCH_SPACING_MIN + 1);

		for (int step = 0; step < length; step++) {
			if (straight >= MIN_STRAIGHT_DISTANCE && random.method_43048(TURN_CHANCE) == 0) {
				direction = turnDirection(direction, random);
				straight = 0;
			}

			carveTunnel(chunk, current);

			if (--torchTimer <= 0) {
				placeTorch(chunk, current, direction, random);
				torchTimer = TORCH_SPACING_MIN + random.method_43048(TORCH_SPACING_MAX - TORCH_SPACING_MIN + 1);
			}

			current = move(current, direction, current.y);
			straight++;
		}
	}

	/**
	 * Clears a sphere of radius 3 around the node, the 123 cells with dx²+dy²+dz² ≤ 9. It may then
	 * add a 3x3 patch and lamps around the chamber.
	 */
	private void carveChamber(class_2791 chunk, TunnelNode node) {
		ChunkPosHelper chunkPos = new ChunkPosHelper(chunk);
		boolean containsSpecialStructure = false;

		// First pass: Carve air and check for special blocks
		class_5819 random = class_5819.method_43049(mixSeed(nodeSeed(node.cellX, node.cellZ)));

		for (int dx = -ENTRANCE_CHAMBER_RADIUS; dx <= ENTRANCE_CHAMBER_RADIUS; dx++) {
			for (int dy = -ENTRANCE_CHAMBER_RADIUS; dy <= ENTRANCE_CHAMBER_RADIUS; dy++) {
				for (int dz = -ENTRANCE_CHAMBER_RADIUS; dz <= ENTRANCE_CHAMBER_RADIUS; dz++) {
					if (dx * dx + dy * dy + dz * dz <= ENTRANCE_CHAMBER_RADIUS * ENTRANCE_CHAMBER_RADIUS) {
						int x = node.x + dx;
						int y = node.y + dy;
						int z = node.z + dz;

						if (x >= chunkPos.minX && x < chunkPos.maxX &&
							z >= chunkPos.minZ && z < chunkPos.maxZ &&
							y >= MIN_Y && y < MAX_Y) {

							class_2338 pos = new class_2338(x, y, z);
							class_2680 existing = chunk.method_8320(pos);

							// Check if we're carving into flesh or void block
							if (existing.method_27852(ModBlocks.FLESH_BLOCK) ||
								existing.method_27852(ModBlocks.VOID_BLOCK)) {
								// Only cells in this chunk are inspected, and each is cleared
								// right after. A patch found here is therefore turned to air, yet
								// it still suppresses a new patch and still triggers the lamps.
								containsSpecialStructure = true;
							}

							set(chunk, x, y, z, class_2246.field_10124.method_9564());
						}
					}
				}
			}
		}

		// Second pass: place a special structure if none was found
		// Only spawn one structure per chamber to avoid overlap
		if (!containsSpecialStructure) {
			// Flesh patch (1 in 3 chance)
			if (random.method_43048(3) == 0) {
				// Reached on the 1-in-3 draw. The void draw is made only when this one fails, so a
				// void patch has overall odds of 2/3 × 1/32 = 1/48.
				int fx = node.x;
				int fy = node.y;
				int fz = node.z;
				for (int sx = -1; sx <= 1; sx++) {
					for (int sz = -1; sz <= 1; sz++) {
						int bx = fx + sx;
						int bz = fz + sz;
						// The patch lies at the node's own height, the middle layer of the sphere,
						// with each block clipped to this chunk.
						if (bx >= chunkPos.minX && bx < chunkPos.maxX && bz >= chunkPos.minZ && bz < chunkPos.maxZ && fy >= MIN_Y && fy < MAX_Y) {
							set(chunk, bx, fy, bz, ModBlocks.FLESH_BLOCK.method_9564());
						}
					}
				}
				containsSpecialStructure = true;
			} else if (random.method_43048(32) == 0) {
				// Void rift (1 in 32 chance otherwise)
				int vx = node.x;
				int vy = node.y;
				int vz = node.z;
				for (int sx = -1; sx <= 1; sx++) {
					for (int sz = -1; sz <= 1; sz++) {
						int bx = vx + sx;
						int bz = vz + sz;
						if (bx >= chunkPos.minX && bx < chunkPos.maxX && bz >= chunkPos.minZ && bz < chunkPos.maxZ && vy >= MIN_Y && vy < MAX_Y) {
							set(chunk, bx, vy, bz, ModBlocks.VOID_BLOCK.method_9564());
						}
					}
				}
				containsSpecialStructure = true;
			}
		}

		// Place entrance lamps if special structure was placed
		if (containsSpecialStructure) {
			// One past the chamber radius, so the lamps sit just outside the carved sphere, two
			// blocks tall.
			int gateDistance = ENTRANCE_CHAMBER_RADIUS + 1;
			class_2350[] directions = {class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039};

			for (class_2350 d : directions) {
				// The direction's x and z offsets scale the gate distance; each lamp position
				// outside this chunk is skipped.
				int gx = node.x + d.method_10148() * gateDistance;
				int gz = node.z + d.method_10165() * gateDistance;
				int gy = node.y;

				if (gx >= chunkPos.minX && gx < chunkPos.maxX && gz >= chunkPos.minZ && gz < chunkPos.maxZ && gy >= MIN_Y && gy < MAX_Y) {
					set(chunk, gx, gy, gz, class_2246.field_10576.method_9564());
					if (gy + 1 < MAX_Y) {
						set(chunk, gx, gy + 1, gz, class_2246.field_10576.method_9564());
					}
				}
			}
		}
	}

	/**
	 * Clears a 3x3x3 block around the point minus its four vertical corner columns: 15 cells with
	 * a plus-shaped plan, clipped to this chunk. Cells that are already air or hold field_9987 are
	 * left alone; anything else, torches included, becomes air.
	 */
	private void carveTunnel(class_2791 chunk, TunnelPoint center) {
		ChunkPosHelper chunkPos = new ChunkPosHelper(chunk);
		for (int x = -TUNNEL_RADIUS; x <= TUNNEL_RADIUS; x++) {
			for (int y = -TUNNEL_RADIUS; y <= TUNNEL_RADIUS; y++) {
				for (int z = -TUNNEL_RADIUS; z <= TUNNEL_RADIUS; z++) {
					if (Math.abs(x) == TUNNEL_RADIUS && Math.abs(z) == TUNNEL_RADIUS) {
						continue;
					}

					int worldX = center.x + x;
					int worldY = center.y + y;
					int worldZ = center.z + z;

					if (worldX < chunkPos.minX || worldX >= chunkPos.maxX ||
						worldZ < chunkPos.minZ || worldZ >= chunkPos.maxZ ||
						worldY < MIN_Y || worldY >= MAX_Y) {
						continue;
					}

					class_2338 pos = new class_2338(worldX, worldY, worldZ);
					class_2680 existing = chunk.method_8320(pos);
					if (existing.method_26215() || existing.method_27852(class_2246.field_9987)) {
						continue;
					}

					set(chunk, worldX, worldY, worldZ, class_2246.field_10124.method_9564());
				}
			}
		}
	}

	private void placeTorch(class_2791 chunk, TunnelPoint center, class_2350 tunnelDirection, class_5819 random) {
		// The side draw comes before any early return, so the caller's random stream advances the
		// same way in every chunk. The torch goes one block toward side, and the wall it hangs on
		// is the next block beyond it.
		class_2350 side = random.method_43056() ? tunnelDirection.method_10170() : tunnelDirection.method_10160();
		class_2338 torchPos = new class_2338(center.x + side.method_10148(), center.y, center.z + side.method_10165());
		class_2338 wallPos = torchPos.method_10093(side);
		ChunkPosHelper cp = new ChunkPosHelper(chunk);
		// Only the torch's own column is checked against the chunk; height is left to set.
		if (torchPos.method_10263() < cp.minX || torchPos.method_10263() >= cp.maxX ||
			torchPos.method_10260() < cp.minZ || torchPos.method_10260() >= cp.maxZ) {
			return;
		}
		if (!chunk.method_8320(torchPos).method_26215()) {
			return;
		}
		// Places nothing unless the torch cell is air and the wall cell passes method_51367.
		if (!chunk.method_8320(wallPos).method_51367()) {
			return;
		}

		// Facing is the opposite of side, pointing from the wall back toward the tunnel centre.
		class_2680 state = class_2246.field_10301.method_9564().method_11657(class_2458.field_11443, side.method_10153());
		set(chunk, torchPos.method_10263(), torchPos.method_10264(), torchPos.method_10260(), state);
	}

	/**
	 * Picks the dominant horizontal axis toward target, with x winning ties: dx 5 and dz -5 give
	 * the +x direction. Only when both gaps are 0 does it fall through to field_11035.
	 */
	private static class_2350 chooseDirection(TunnelPoint current, TunnelPoint target) {
		int dx = target.x - current.x;
		int dz = target.z - current.z;
		if (Math.abs(dx) >= Math.abs(dz)) {
			if (dx > 0) {
				return class_2350.field_11034;
			}
			if (dx < 0) {
				return class_2350.field_11039;
			}
		} else {
			if (dz > 0) {
				return class_2350.field_11035;
			}
			if (dz < 0) {
				return class_2350.field_11043;
			}
		}

		return class_2350.field_11035;
	}

	private static class_2350 turnDirection(class_2350 direction, class_5819 random) {
		// A single boolean draw picks between method_10170 and method_10160 of the current
		// direction.
		return random.method_43056() ? direction.method_10170() : direction.method_10160();
	}

	/**
	 * Steps one block along the direction's x and z offsets; the height comes from the caller, so
	 * vertical drift is decided separately.
	 */
	private static TunnelPoint move(TunnelPoint point, class_2350 direction, int y) {
		return new TunnelPoint(point.x + direction.method_10148(), y, point.z + direction.method_10165());
	}

	private static long segmentSeed(int cellX, int cellZ, int segment) {
		long seed = nodeSeed(cellX, cellZ);
		// Uses the same long-promoting multiply as nodeSeed, then remixes.
		seed ^= segment * -3372029247567499371L;
		return mixSeed(seed);
	}

	/**
	 * Three xor-shift-by-33 rounds with an odd multiplier between each, spreading each input bit
	 * across the result.
	 */
	private static long mixSeed(long seed) {
		seed ^= seed >>> 33;
		seed *= 0xff51afd7ed558ccdL;
		seed ^= seed >>> 33;
		seed *= 0xc4ceb9fe1a85ec53L;
		seed ^= seed >>> 33;
		return seed;
	}

	/**
	 * Reports every column as solid fill over the whole height, ignoring the tunnels carved in
	 * method_12088.
	 */
	public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
		class_2680[] states = new class_2680[level.method_31605()];
		Arrays.fill(states, class_2246.field_10340.method_9564());
		return new class_4966(level.method_31607(), states);
	}

	/**
	 * Reports a fixed height of 33, one above tunnel level, for every column and heightmap type.
	 */
	public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 level, class_7138 randomState) {
		return TUNNEL_Y + 1;
	}

	/**
	 * Left empty, as are the next three methods, so no later stage adds anything to the carved
	 * terrain.
	 */
	public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureManager, class_2791 chunk) {
	}

	public void method_12110(class_3233 region, class_5138 structureManager, class_7138 randomState, class_2791 chunk) {
	}

	public void method_12107(class_3233 region) {
	}

	public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
	}

	public int method_12104() {
		// 384 blocks, matching the fill range.
		return MAX_Y - MIN_Y;
	}

	public int method_16398() {
		return 32;
	}

	public int method_33730() {
		return MIN_Y;
	}

	/**
	 * All writes pass through here. Heights outside the range are dropped silently, while x and z
	 * are left for callers to clip; flag 0 is passed straight to method_12010.
	 */
	private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
		if (y < MIN_Y || y >= MAX_Y) {
			return;
		}
		chunk.method_12010(new class_2338(x, y, z), state, 0);
	}

	/**
	 * Holds a node's position plus the grid cell it came from; later seeds are derived from the
	 * cell, not the position.
	 */
	private record TunnelNode(int x, int y, int z, int cellX, int cellZ) {
	}

	private static final class ChunkPosHelper {
		// Helper to reduce repetitive chunk position math.
		final int minX;
		final int maxX;
		final int minZ;
		final int maxZ;

		/**
		 * minX and minZ are the chunk's lowest block coordinates; the max values are exclusive, 16
		 * higher.
		 */
		ChunkPosHelper(class_2791 chunk) {
			class_1923 pos = chunk.method_12004();
			this.minX = pos.method_8326();
			this.maxX = this.minX + 16;
			this.minZ = pos.method_8328();
			this.maxZ = this.minZ + 16;
		}
	}

	private record TunnelPoint(int x, int y, int z) {
	}
}
