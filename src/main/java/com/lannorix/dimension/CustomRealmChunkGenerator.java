/*
 * Fills each generated chunk column by column with block states picked by a named realm. Only
 * coordinate math and an integer hash drive it, so a realm always yields the same terrain.
 * method_12088 walks all 256 columns and hands each to generateColumn, which either dispatches on
 * the realm string to a dedicated column builder or takes a shared path. The shared path stacks
 * terrainBlock layers up to surfaceY and then adds realm extras. Every write goes through set,
 * which drops blocks outside y 0 to 255, and CODEC reads and writes the realm and biome source.
 */
package com.lannorix.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3233;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_7138;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public final class CustomRealmChunkGenerator extends class_2794 {
	/**
	 * Serializes the two constructor arguments under the keys biome_source and realm. The group
	 * order matches the constructor parameters, so reordering either side breaks decoding.
	 */
	public static final MapCodec<CustomRealmChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
		class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761),
		Codec.STRING.fieldOf("realm").forGetter(generator -> generator.realm)
	).apply(instance, CustomRealmChunkGenerator::new));

	private static final int BASE_SURFACE_Y = 64;
	private static final int TERRAIN_BOTTOM_Y = 0;
	private static final class_2680 AIR = class_2246.field_10124.method_9564();

	private final String realm;
	/**
	 * Zero means no seed has been recorded yet. method_12108 fills it, and only seededHash reads
	 * it.
	 */
	private long worldSeed = 0L;

	public CustomRealmChunkGenerator(class_1966 biomes, String realm) {
		super(biomes);
		this.realm = realm;
	}

	@Override
	protected MapCodec<? extends class_2794> method_28506() {
		return CODEC;
	}

	@Override
	public void method_12108(class_3233 level, long seed, class_7138 random, class_4543 biomeManager, class_5138 structures, class_2791 chunk) {
		// Keeps the first seed seen. A seed of zero leaves the field at zero, so a later call can
		// still replace it.
		if (worldSeed == 0L) {
			worldSeed = seed;
		}
	}

	@Override
	public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 random, class_5138 structures, class_2791 chunk) {
		class_1923 pos = chunk.method_12004();
		for (int localX = 0; localX < 16; localX++) {
			for (int localZ = 0; localZ < 16; localZ++) {
				// Adds the chunk's first block x and z to each local offset 0..15, so every helper
				// below works in world coordinates.
				int x = pos.method_8326() + localX;
				int z = pos.method_8328() + localZ;
				generateColumn(chunk, x, z);
			}
		}
		// All work is done on the calling thread, so the future is returned already completed.
		return CompletableFuture.completedFuture(chunk);
	}

	/**
	 * Nothing is added in this pass; every block comes from method_12088.
	 */
	@Override
	public void method_12110(class_3233 level, class_5138 structures, class_7138 random, class_2791 chunk) {
	}

	/**
	 * Realm names are matched exactly and case-sensitively. ashen and ashen_wastes share one
	 * builder. Any name not listed here, such as crystal, still, wrong_sky, pale or false_plains,
	 * falls through to the shared path at the bottom.
	 */
	private void generateColumn(class_2791 chunk, int x, int z) {
		if (realm.equals("void_meadow")) {
			generateVoidMeadowColumn(chunk, x, z);
			return;
		}
		if (realm.equals("rusted_shore")) {
			generateRustedShoreColumn(chunk, x, z);
			return;
		}
		if (realm.equals("moon_garden")) {
			generateMoonGardenColumn(chunk, x, z);
			return;
		}
		if (realm.equals("glass_desert")) {
			generateGlassDesertColumn(chunk, x, z);
			return;
		}
		if (realm.equals("ashen") || realm.equals("ashen_wastes")) {
			generateAshenScabColumn(chunk, x, z);
			return;
		}
		// Uses the shared layering first, then overlays roads and houses that read the same
		// hillsSurface, so they sit on the top block.
		if (realm.equals("liminal_hills")) {
			int hillsSurface = surfaceY(x, z);
			for (int y = TERRAIN_BOTTOM_Y; y <= hillsSurface; y++) {
				set(chunk, x, y, z, terrainBlock(x, y, z, hillsSurface));
			}
			generateLiminalHillsFeature(chunk, x, z, hillsSurface);
			return;
		}
		if (realm.equals("office_maze")) {
			generateOfficeMazeColumn(chunk, x, z);
			return;
		}
		if (realm.equals("pool_halls")) {
			generatePoolHallsColumn(chunk, x, z);
			return;
		}
		if (realm.equals("frozen_archive")) {
			generateFrozenArchiveColumn(chunk, x, z);
			return;
		}
		if (realm.equals("neon_bazaar")) {
			generateNeonBazaarColumn(chunk, x, z);
			return;
		}
		if (realm.equals("silent_observatory")) {
			generateSilentObservatoryColumn(chunk, x, z);
			return;
		}
		if (realm.equals("overgrown_station")) {
			generateOvergrownStationColumn(chunk, x, z);
			return;
		}
		if (realm.equals("empty_quarry")) {
			generateEmptyQuarryColumn(chunk, x, z);
			return;
		}
		// Shared path: a solid column from 0 up to surfaceY, with terrainBlock choosing the top,
		// band and deep states.
		int surface = surfaceY(x, z);
		for (int y = TERRAIN_BOTTOM_Y; y <= surface; y++) {
			set(chunk, x, y, z, terrainBlock(x, y, z, surface));
		}
		// still and office columns get no floating oddity.
		if (!realm.equals("still") && !realm.equals("office") && !realm.equals("pool_halls")) {
			generateFloatingOddity(chunk, x, z, surface);
		}

		// Lays a five-block layer from 110 to 114 over every column, whatever the terrain height.
		// About one column in 47 gets a different block at 110.
		if (realm.equals("crystal")) {
			for (int y = 110; y <= 114; y++) {
				set(chunk, x, y, z, class_2246.field_28888.method_9564());
			}
			if (feature(x, z, 47)) {
				set(chunk, x, 110, z, class_2246.field_27159.method_9564());
			}
		}

		// Floods from just above the surface up to 68. With the surface fixed at 57, this gives
		// eleven blocks of water.
		if (realm.equals("still")) {
			for (int y = surface + 1; y <= 68; y++) {
				set(chunk, x, y, z, class_2246.field_10382.method_9564());
			}
		}

		// Like crystal, lays a flat layer from 108 to 112 over the whole realm, with about one
		// column in 131 marked at 108.
		if (realm.equals("wrong_sky")) {
			for (int y = 108; y <= 112; y++) {
				set(chunk, x, y, z, class_2246.field_28896.method_9564());
			}
			if (feature(x, z, 131)) {
				set(chunk, x, 108, z, class_2246.field_10172.method_9564());
			}
		}
	}

	/**
	 * Islands are centred on the nearest multiple of 96 on each axis. Math.round rounds half up,
	 * so x = -50 gives round(-0.52) = -1, a centre at -96 and dx = 46. Columns farther out than
	 * the radius stay empty.
	 */
	private void generateVoidMeadowColumn(class_2791 chunk, int x, int z) {
		int cellX = (int) Math.round(x / 96.0) * 96;
		int cellZ = (int) Math.round(z / 96.0) * 96;
		double dx = x - cellX;
		double dz = z - cellZ;
		double distance = Math.sqrt(dx * dx + dz * dz);
		// The cell hash sets the radius to 37..51 and also the base top to 76..84 below, so a
		// bigger island is not necessarily higher.
		int radius = 37 + Math.floorMod(hash(cellX, cellZ), 15);
		if (distance > radius) {
			return;
		}

		int surface = 76 + Math.floorMod(hash(cellX, cellZ), 9);
		surface += (int) Math.round(Math.sin(x * 0.13) * 2 + Math.cos(z * 0.11) * 2);
		// Thickness grows toward the centre. With radius 40 and distance 10.77, (40 - 10.77) *
		// 0.32 = 9.35 truncates to 9, giving 14 blocks below the top; at the edge the thickness is
		// 5.
		int height = 5 + (int) Math.max(0, (radius - distance) * 0.32);
		int floor = surface - height;
		for (int y = floor; y <= surface; y++) {
			// Places the top block, then three blocks of one state, then the rest down to floor.
			class_2680 state = y == surface
				? feature(x, z, 13) ? class_2246.field_37568.method_9564() : class_2246.field_22113.method_9564()
				: y >= surface - 3 ? class_2246.field_28888.method_9564() : class_2246.field_23869.method_9564();
			set(chunk, x, y, z, state);
		}
		// In the outer three blocks of the rim, about one column in five gets a block hung just
		// under the island.
		if (distance > radius - 3 && feature(x, z, 5)) {
			set(chunk, x, floor - 1, z, class_2246.field_22116.method_9564());
		}
	}

	/**
	 * Every column gets a solid base 0..45 and water 46..61 first, so the sea exists away from
	 * islands too.
	 */
	private void generateRustedShoreColumn(class_2791 chunk, int x, int z) {
		for (int y = 0; y <= 45; y++) {
			set(chunk, x, y, z, class_2246.field_28888.method_9564());
		}
		for (int y = 46; y <= 61; y++) {
			set(chunk, x, y, z, class_2246.field_10382.method_9564());
		}

		int cellX = (int) Math.round(x / 128.0) * 128;
		int cellZ = (int) Math.round(z / 128.0) * 128;
		double dx = x - cellX;
		double dz = z - cellZ;
		double distance = Math.sqrt(dx * dx + dz * dz);
		int radius = 24 + Math.floorMod(hash(cellX, cellZ), 19);
		if (distance > radius) {
			return;
		}

		// The island fill starts at 46 and overwrites the water. The deck rises from 63 by 0.24
		// per block inward; for example, radius 30 at distance 5 gives 63 + 6 = 69.
		int deck = 63 + (int) Math.max(0, (radius - distance) * 0.24);
		for (int y = 46; y <= deck; y++) {
			class_2680 state = y == deck
				? class_2246.field_10328.method_9564()
				: y >= deck - 3 ? class_2246.field_10415.method_9564() : class_2246.field_28888.method_9564();
			set(chunk, x, y, z, state);
		}
		if (feature(x, z, 19)) {
			set(chunk, x, deck + 1, z, class_2246.field_10092.method_9564());
		}
	}

	private void generateMoonGardenColumn(class_2791 chunk, int x, int z) {
		int cellX = (int) Math.round(x / 144.0) * 144;
		int cellZ = (int) Math.round(z / 144.0) * 144;
		double dx = x - cellX;
		double dz = z - cellZ;
		double distance = Math.sqrt(dx * dx + dz * dz);
		int craterRadius = 23 + Math.floorMod(hash(cellX, cellZ), 18);
		// Outside a crater the ground is flat at 70, and inside it drops by up to 18 at the
		// centre. For example, radius 30 at distance 10 gives falloff 0.667, 18 * 0.667 rounds to
		// 12, and rim is 58.
		int rim = 70;
		if (distance < craterRadius) {
			double falloff = 1.0 - (distance / craterRadius);
			rim -= (int) Math.round(18.0 * falloff);
		}
		for (int y = TERRAIN_BOTTOM_Y; y <= rim; y++) {
			class_2680 state = y == rim
				? feature(x, z, 17) ? class_2246.field_9989.method_9564() : class_2246.field_28681.method_9564()
				: y >= rim - 4 ? class_2246.field_10286.method_9564() : class_2246.field_29032.method_9564();
			set(chunk, x, y, z, state);
		}
		// The band from radius - 3 to radius + 2 puts markers both on the crater wall and on the
		// flat ground just outside it.
		if (distance > craterRadius - 3 && distance < craterRadius + 2 && feature(x, z, 7)) {
			set(chunk, x, rim + 1, z, class_2246.field_27161.method_9564());
		}
	}

	private void generateGlassDesertColumn(class_2791 chunk, int x, int z) {
		// Negative halves of the sine are clamped to zero, so flats near 58 alternate with dunes.
		// Squaring sharpens the crests, which peak near 58 + 22 + 2 = 82.
		double wave = Math.max(0.0, Math.sin(x * 0.025 + z * 0.009));
		int surface = 58 + (int) Math.round(wave * wave * 22 + Math.sin(z * 0.055) * 2);
		for (int y = TERRAIN_BOTTOM_Y; y <= surface; y++) {
			// Places the top block, then six blocks of the middle state, then the deep state.
			class_2680 state = y == surface
				? feature(x, z, 23) ? class_2246.field_10033.method_9564() : class_2246.field_10102.method_9564()
				: y >= surface - 6 ? class_2246.field_9979.method_9564() : class_2246.field_10344.method_9564();
			set(chunk, x, y, z, state);
		}
	}

	private void generateFrozenArchiveColumn(class_2791 chunk, int x, int z) {
		int cellX = (int) Math.round(x / 112.0) * 112;
		int cellZ = (int) Math.round(z / 112.0) * 112;
		double dx = x - cellX;
		double dz = z - cellZ;
		double distance = Math.sqrt(dx * dx + dz * dz);
		int shelfRadius = 28 + Math.floorMod(hash(cellX, cellZ), 12);
		int shelf = 62;
		if (distance < shelfRadius) {
			// Unlike the crater, the shelf is raised inside the circle: up to 62 + 12 = 74 at the
			// centre, falling back to 62 at the radius.
			shelf += (int) Math.round(12.0 * (1.0 - distance / shelfRadius));
		}
		for (int y = TERRAIN_BOTTOM_Y; y <= shelf; y++) {
			class_2680 state = y == shelf
				? feature(x, z, 19) ? class_2246.field_10384.method_9564() : class_2246.field_10225.method_9564()
				: y >= shelf - 5 ? class_2246.field_10384.method_9564() : class_2246.field_28888.method_9564();
			set(chunk, x, y, z, state);
		}
		// Edge markers cover the band from radius - 4 to radius + 2, about one column in eleven.
		if (distance > shelfRadius - 4 && distance < shelfRadius + 2 && feature(x, z, 11)) {
			set(chunk, x, shelf + 1, z, class_2246.field_40276.method_9564());
		}
	}

	private void generateNeonBazaarColumn(class_2791 chunk, int x, int z) {
		int cellX = (int) Math.round(x / 88.0) * 88;
		int cellZ = (int) Math.round(z / 88.0) * 88;
		double dx = x - cellX;
		double dz = z - cellZ;
		double distance = Math.sqrt(dx * dx + dz * dz);
		int platformRadius = 22 + Math.floorMod(hash(cellX, cellZ), 14);
		// Columns outside the radius (22..35) stay empty. Inside, the fill starts at 0, so each
		// platform is a solid pillar standing in open space.
		if (distance > platformRadius) {
			return;
		}
		// The deck rises 0.18 per block toward the centre; radius 30 at the centre gives 68 + 5 =
		// 73.
		int deck = 68 + (int) Math.max(0, (platformRadius - distance) * 0.18);
		for (int y = TERRAIN_BOTTOM_Y; y <= deck; y++) {
			class_2680 state = y == deck
				? feature(x, z, 13) ? class_2246.field_10286.method_9564() : class_2246.field_10206.method_9564()
				: y >= deck - 3 ? class_2246.field_10286.method_9564() : class_2246.field_23869.method_9564();
			set(chunk, x, y, z, state);
		}
		// About one rim column in seven gets a block on top of the deck.
		if (distance > platformRadius - 3 && feature(x, z, 7)) {
			set(chunk, x, deck + 1, z, class_2246.field_10455.method_9564());
		}
	}

	private void generateSilentObservatoryColumn(class_2791 chunk, int x, int z) {
		int cellX = (int) Math.round(x / 96.0) * 96;
		int cellZ = (int) Math.round(z / 96.0) * 96;
		double dx = x - cellX;
		double dz = z - cellZ;
		double distance = Math.sqrt(dx * dx + dz * dz);
		int domeRadius = 26 + Math.floorMod(hash(cellX, cellZ), 10);
		int dome = 72;
		if (distance < domeRadius) {
			// The dome adds up to 8 above 72 at the cell centre; radius 30 at distance 15 adds 4,
			// giving 76.
			dome += (int) Math.round(8.0 * (1.0 - distance / domeRadius));
		}
		for (int y = TERRAIN_BOTTOM_Y; y <= dome; y++) {
			class_2680 state = y == dome
				? feature(x, z, 17) ? class_2246.field_10056.method_9564() : class_2246.field_10360.method_9564()
				: y >= dome - 4 ? class_2246.field_10056.method_9564() : class_2246.field_28888.method_9564();
			set(chunk, x, y, z, state);
		}
		if (distance > domeRadius - 3 && distance < domeRadius + 2 && feature(x, z, 9)) {
			set(chunk, x, dome + 1, z, class_2246.field_10455.method_9564());
		}
	}

	private void generateOvergrownStationColumn(class_2791 chunk, int x, int z) {
		int cellX = (int) Math.round(x / 104.0) * 104;
		int cellZ = (int) Math.round(z / 104.0) * 104;
		double dx = x - cellX;
		double dz = z - cellZ;
		double distance = Math.sqrt(dx * dx + dz * dz);
		int platformRadius = 30 + Math.floorMod(hash(cellX, cellZ), 16);
		if (distance > platformRadius) {
			return;
		}
		// Same pillar layout as the bazaar, with a gentler rise of 0.15 per block from 65.
		int surface = 65 + (int) Math.max(0, (platformRadius - distance) * 0.15);
		for (int y = TERRAIN_BOTTOM_Y; y <= surface; y++) {
			class_2680 state = y == surface
				? feature(x, z, 15) ? class_2246.field_10445.method_9564() : class_2246.field_9989.method_9564()
				: y >= surface - 3 ? class_2246.field_10445.method_9564() : class_2246.field_28888.method_9564();
			set(chunk, x, y, z, state);
		}
		// The outer four blocks of each platform get a marker about one column in eight.
		if (distance > platformRadius - 4 && feature(x, z, 8)) {
			set(chunk, x, surface + 1, z, class_2246.field_10597.method_9564());
		}
	}

	private void generateAshenScabColumn(class_2791 chunk, int x, int z) {
		// Three overlapping waves give a top from about 36 to 80. These are the heights actually
		// placed; surfaceY's separate ashen formula feeds only the height queries.
		int surface = 58
			+ (int) Math.round(Math.sin(x * 0.039) * 9
			+ Math.cos(z * 0.034) * 7
			+ Math.sin((x + z) * 0.018) * 6);
		for (int y = TERRAIN_BOTTOM_Y; y <= surface; y++) {
			class_2680 state = y == surface
				? feature(x, z, 13) ? class_2246.field_23869.method_9564() : class_2246.field_29222.method_9564()
				: y >= surface - 4 ? class_2246.field_29031.method_9564() : class_2246.field_28888.method_9564();
			set(chunk, x, y, z, state);
		}
		// About one column in 29 gets a block on top of the surface.
		if (feature(x, z, 29)) {
			set(chunk, x, surface + 1, z, class_2246.field_22092.method_9564());
		}
	}

	private void generateEmptyQuarryColumn(class_2791 chunk, int x, int z) {
		// quarryDepth spans 20..40 and rimY spans 51..65.
		int quarryDepth = 30 + (int) Math.round(Math.sin(x * 0.07) * 5 + Math.cos(z * 0.06) * 5);
		int rimY = 58 + (int) Math.round(Math.sin((x + z) * 0.04) * 7);
		int pitStart = 18;
		int pitEnd = 36;
		int surfaceY = rimY;

		// Inside the pit square of each 48-block cell the rock is cut down by the quarry depth.
		if (Math.abs(Math.floorMod(x, 48) - 24) <= 10 && Math.abs(Math.floorMod(z, 48) - 24) <= 10) {
			// The floor is clamped at 18 so it never drops below pitStart. For example, rimY 52
			// with depth 38 gives 14, which is raised to 18.
			surfaceY = Math.max(18, rimY - quarryDepth);
		}

		for (int y = TERRAIN_BOTTOM_Y; y <= surfaceY; y++) {
			class_2680 state;
			if (y == surfaceY) {
				state = feature(x, z, 13) ? class_2246.field_10255.method_9564() : class_2246.field_10340.method_9564();
			} else if (y >= surfaceY - 4) {
				state = class_2246.field_10566.method_9564();
			} else {
				state = class_2246.field_10340.method_9564();
			}
			set(chunk, x, y, z, state);
		}

		// Writes air from just above the pit floor up to 36. The water at 20 and the block at 22
		// are set at fixed heights, so where the floor is above them they replace rock instead of
		// sitting in the open pit.
		if (Math.abs(Math.floorMod(x, 48) - 24) <= 10 && Math.abs(Math.floorMod(z, 48) - 24) <= 10) {
			for (int y = surfaceY + 1; y <= pitEnd; y++) {
				set(chunk, x, y, z, class_2246.field_10124.method_9564());
			}
			if (feature(x, z, 17)) {
				set(chunk, x, pitStart + 2, z, class_2246.field_10382.method_9564());
			}
			// Tests the low three bits of the hash, so about one pit column in eight.
			if ((hash(x, z) & 7) == 0) {
				set(chunk, x, pitStart + 4, z, class_2246.field_33508.method_9564());
			}
		}

		// Places a scattered marker on any column, pit or rim, roughly one in 61.
		if (feature(x, z, 61)) {
			set(chunk, x, surfaceY + 1, z, class_2246.field_10336.method_9564());
		}

		// Residues 15..17 on both axes pick a 3 by 3 post centred in every 32-block cell. The post
		// stands seven blocks above each column's own surface, so a post across a pit edge follows
		// the uneven ground.
		if (Math.abs(Math.floorMod(x, 32) - 16) <= 1 && Math.abs(Math.floorMod(z, 32) - 16) <= 1) {
			for (int y = surfaceY + 1; y <= surfaceY + 7; y++) {
				set(chunk, x, y, z, class_2246.field_10431.method_9564());
			}
		}
	}

	/**
	 * The floor is flat at 58 for every column.
	 */
	private void generateOfficeMazeColumn(class_2791 chunk, int x, int z) {
		int floor = 58;
		int cellX = Math.floorDiv(x, 24);
		int cellZ = Math.floorDiv(z, 24);
		// Gives one value per 24-block cell: the sine times 2, rounded. It is 0 only when |sin| <
		// 0.25, which decides whether the cell gets its strip.
		int wall = (int) Math.round(Math.sin((cellX + cellZ) * 0.73) * 2);
		for (int y = TERRAIN_BOTTOM_Y; y <= floor; y++) {
			set(chunk, x, y, z, y == floor ? class_2246.field_10056.method_9564() : class_2246.field_28888.method_9564());
		}

		// Places a 5 by 5 block centred in each 24-block cell, at offsets 10..14.
		if (Math.abs(Math.floorMod(x, 24) - 12) <= 2 && Math.abs(Math.floorMod(z, 24) - 12) <= 2) {
			set(chunk, x, floor + 1, z, class_2246.field_10285.method_9564());
		}

		// Places a three-wide strip at z offsets 11..13, running the full x length of each cell
		// where wall is 0.
		if (wall == 0 && Math.abs(Math.floorMod(z, 24) - 12) <= 1) {
			set(chunk, x, floor + 1, z, class_2246.field_16328.method_9564());
		}

		if (feature(x, z, 163)) {
			set(chunk, x, floor + 2, z, class_2246.field_23985.method_9564());
		}
	}

	private void generatePoolHallsColumn(class_2791 chunk, int x, int z) {
		int floor = 57;
		// Depth swings between about -11 and 11, so the top ranges from 46 to 68.
		int poolDepth = (int) Math.round(Math.sin(x * 0.025) * 5 + Math.cos(z * 0.03) * 6);
		int surface = floor + poolDepth;
		for (int y = TERRAIN_BOTTOM_Y; y <= surface; y++) {
			class_2680 state = y == surface
				? class_2246.field_10093.method_9564()
				: y >= surface - 3 ? class_2246.field_10115.method_9564() : class_2246.field_28888.method_9564();
			set(chunk, x, y, z, state);
		}

		// floorMod is never negative, so this selects offsets 0..3. That gives a 4 by 4 patch at
		// the low corner of each 16-block cell, filled two blocks deep with water above the
		// surface.
		if (Math.abs(Math.floorMod(x, 16)) <= 3 && Math.abs(Math.floorMod(z, 16)) <= 3) {
			for (int y = surface + 1; y <= surface + 2; y++) {
				set(chunk, x, y, z, class_2246.field_10382.method_9564());
			}
		}

		// About one column in 67 gets a block three above the surface.
		if (feature(x, z, 67)) {
			set(chunk, x, surface + 3, z, class_2246.field_10242.method_9564());
		}
	}

	/**
	 * Height field for the shared path and for the two queries at the end of the class. For realms
	 * with their own builders (void_meadow, rusted_shore, moon_garden, glass_desert, ashen,
	 * pool_halls, empty_quarry), generateColumn does not use these formulas.
	 */
	private int surfaceY(int x, int z) {
		if (realm.equals("still") || realm.equals("office") || realm.equals("pool_halls")) {
			return 57;
		}
		if (realm.equals("liminal_hills")) {
			return BASE_SURFACE_Y + (int) Math.round(Math.sin(x * 0.028) * 9 + Math.cos(z * 0.024) * 8 + Math.sin((x + z) * 0.012) * 6);
		}
		if (realm.equals("glass_desert")) {
			return 61 + (int) Math.round(Math.abs(Math.sin(x * 0.029)) * 13 + Math.sin(z * 0.017) * 5 + Math.cos((x - z) * 0.011) * 4);
		}
		if (realm.equals("ashen") || realm.equals("ashen_wastes")) {
			return 60 + (int) Math.round(Math.sin(x * 0.026) * 8 + Math.cos(z * 0.031) * 7 + Math.sin((x - z) * 0.017) * 6);
		}
		if (realm.equals("rusted_shore")) {
			return 58 + (int) Math.round(Math.sin(x * 0.018) * 8 + Math.sin(z * 0.041) * 4 + Math.cos((x + z) * 0.013) * 5);
		}
		if (realm.equals("moon_garden")) {
			return 67 + (int) Math.round(Math.sin(x * 0.019) * 10 * Math.cos(z * 0.021) + Math.sin((x + z) * 0.008) * 5);
		}
		if (realm.equals("void_meadow")) {
			return 52 + (int) Math.round(Math.sin(x * 0.025) * 11 + Math.cos(z * 0.033) * 8 + Math.sin((x - z) * 0.01) * 7);
		}
		if (realm.equals("crystal")) {
			return 54 + (int) Math.round(Math.sin(x * 0.032) * 12 + Math.cos(z * 0.027) * 9);
		}
		if (realm.equals("pale")) {
			return BASE_SURFACE_Y + (int) Math.round(Math.abs(Math.sin(x * 0.021)) * 9 + Math.cos(z * 0.031) * 5);
		}
		if (realm.equals("wrong_sky")) {
			return 68 + (int) Math.round(Math.sin(x * 0.016) * 13 + Math.cos(z * 0.023) * 10);
		}
		if (realm.equals("empty_quarry")) {
			return 58 + (int) Math.round(Math.sin((x + z) * 0.04) * 7);
		}
		// Fallback for any other realm: 64 plus waves, ranging about 51 to 77.
		return BASE_SURFACE_Y + (int) Math.round(Math.sin(x * 0.022) * 7 + Math.cos(z * 0.019) * 6);
	}

	private void generateLiminalHillsFeature(class_2791 chunk, int x, int z, int surfaceY) {
		// The road's z centre depends only on x, so it is one winding band along x. Columns within
		// 2 of it, five wide, get a path top and no house.
		int roadZ = (int) Math.round(Math.sin(x * 0.018) * 14 + Math.sin(x * 0.006) * 24);
		if (Math.abs(z - roadZ) <= 2) {
			set(chunk, x, surfaceY, z, class_2246.field_10038.method_9564());
			return;
		}

		int cellX = Math.floorDiv(x, 96);
		int cellZ = Math.floorDiv(z, 96);
		// About one 96-block cell in nine holds a house.
		if (Math.floorMod(hash(cellX, cellZ), 9) != 0) {
			return;
		}

		int localX = Math.floorMod(x, 96);
		int localZ = Math.floorMod(z, 96);
		// The footprint covers local offsets 42..51, a 10 by 10 square near the cell centre.
		if (localX < 42 || localX > 51 || localZ < 42 || localZ > 51) {
			return;
		}

		int houseX = localX - 42;
		int houseZ = localZ - 42;
		boolean wall = houseX == 0 || houseX == 9 || houseZ == 0 || houseZ == 9;
		// Wall material is hashed per column, so a wall mixes four states block by block.
		class_2680 wallMat = switch (Math.floorMod(hash(cellX * 3 + houseX, cellZ * 7 + houseZ), 4)) {
			case 0 -> class_2246.field_10467.method_9564();
			case 1 -> class_2246.field_10056.method_9564();
			case 2 -> class_2246.field_10104.method_9564();
			default -> class_2246.field_9989.method_9564();
		};
		class_2680 roofMat = Math.floorMod(hash(cellX + houseZ, cellZ + houseX), 2) == 0
			? class_2246.field_10075.method_9564()
			: class_2246.field_9975.method_9564();

		// The perimeter rises five blocks above each column's own surface, so walls follow the
		// ground under them.
		if (wall) {
			for (int y = surfaceY + 1; y <= surfaceY + 5; y++) {
				set(chunk, x, y, z, wallMat);
			}
		}
		// Openings at houseX 2 and 7 on the two z-facing walls replace the third wall block.
		if ((houseX == 2 || houseX == 7) && (houseZ == 0 || houseZ == 9)) {
			set(chunk, x, surfaceY + 3, z, class_2246.field_10285.method_9564());
		}
		// Places the door in the middle of the houseZ = 0 wall. It is two stacked states from the
		// same base with one property set to two values, overwriting the wall at +1 and +2.
		if (houseX == 4 && houseZ == 0) {
			class_2680 door = class_2246.field_10149.method_9564();
			set(chunk, x, surfaceY + 1, z, door.method_11657(class_2323.field_10946, class_2756.field_12607));
			set(chunk, x, surfaceY + 2, z, door.method_11657(class_2323.field_10946, class_2756.field_12609));
		}
		// Builds a gable peaking over houseX 4. Offsets 0..9 get heights +6, +6, +7, +8, +9, +8,
		// +7, +6, +6, +6. Rows houseZ 0 and 9 are skipped, so the roof stops at those walls.
		int roofDistance = Math.abs(houseX - 4);
		if (houseZ >= 1 && houseZ <= 8) {
			set(chunk, x, surfaceY + 6 + Math.max(0, 3 - roofDistance), z, roofMat);
		}
		// About one house in six gets a chest at inner cell (5,5).
		if (houseX == 5 && houseZ == 5 && Math.floorMod(hash(cellX * 7, cellZ * 11), 6) == 0) {
			placeLiminalChest(chunk, x, surfaceY + 1, z);
		}
	}

	private void generateFloatingOddity(class_2791 chunk, int x, int z, int surface) {
		// Roughly one column in 32767 starts an oddity, the same in every world because no seed is
		// involved.
		if (Math.floorMod(hash(x * 3, z * 5), 32767) != 0) {
			return;
		}

		// The oddity floats 38 to 59 above the surface, capped at 190.
		int y = Math.min(190, surface + 38 + Math.floorMod(hash(z, x), 22));
		// Case 0 and default give the same state, so it covers two of the six residues.
		class_2680 material = realm.equals("crystal")
			? class_2246.field_10033.method_9564()
			: realm.equals("void_meadow")
				? class_2246.field_37568.method_9564()
				: switch (Math.floorMod(hash(x, z), 6)) {
					case 0 -> class_2246.field_10467.method_9564();
					case 1 -> class_2246.field_10445.method_9564();
					case 2 -> class_2246.field_9989.method_9564();
					case 3 -> class_2246.field_10161.method_9564();
					case 4 -> class_2246.field_10093.method_9564();
					default -> class_2246.field_10467.method_9564();
				};

		class_1923 chunkPos = chunk.method_12004();
		int minX = chunkPos.method_8326();
		int minZ = chunkPos.method_8328();
		for (int dx = -2; dx <= 2; dx++) {
			for (int dz = -2; dz <= 2; dz++) {
				// The Manhattan limit of 3 trims the corners of the 5 by 5 square, leaving 21
				// blocks. Blocks outside this chunk are not placed.
				int px = x + dx;
				int pz = z + dz;
				if (Math.abs(dx) + Math.abs(dz) <= 3 && px >= minX && px < minX + 16 && pz >= minZ && pz < minZ + 16) {
					set(chunk, px, y, pz, material);
				}
			}
		}
		set(chunk, x, y + 1, z, class_2246.field_10034.method_9564());
	}

	private void placeLiminalChest(class_2791 chunk, int x, int y, int z) {
		// Places the block first and gives the same state object to the new entity so the two
		// agree. Slot 0 holds the only item.
		class_2338 pos = new class_2338(x, y, z);
		class_2680 state = class_2246.field_10034.method_9564();
		set(chunk, x, y, z, state);
		class_2595 chest = new class_2595(pos, state);
		// About one chest in nine gets playerBook; the rest get a prediction page picked by the
		// same hash.
		chest.method_5447(0, Math.floorMod(hash(x, z), 9) == 0 ? playerBook() : predictionBook(x, z));
		chest.method_5431();
		chunk.method_12007(chest);
	}

	private static class_1799 predictionBook(int x, int z) {
		String[] pages = {
			"Tomorrow, a feature you have never seen will appear.",
			"You will visit a place with roads that lead back to themselves.",
			"You will have a conversation you do not remember starting.",
			"An anomaly you have not encountered is already waiting."
		};
		return book("Field Notes", "Unknown", pages[Math.floorMod(hash(x, z), pages.length)]);
	}

	private static class_1799 playerBook() {
		return book("THE PLAYER", "THE PLAYER", "The next page is not written yet.");
	}

	/**
	 * Builds a one-page book. The title is wrapped by class_9262.method_57137, and the page is
	 * first made a text component by class_2561.method_43470.
	 */
	private static class_1799 book(String title, String author, String page) {
		class_1799 book = new class_1799(class_1802.field_8360);
		book.method_57379(class_9334.field_49606, new class_9302(class_9262.method_57137(title), author, 0, List.of(class_9262.method_57137(class_2561.method_43470(page))), false));
		return book;
	}

	/**
	 * Picks one of three layers by depth: the top state at y == surface, a band a few blocks thick
	 * below it, and a deep fill. Only the shared path and the column-sample query call it.
	 */
	private class_2680 terrainBlock(int x, int y, int z, int surface) {
		if (realm.equals("rusted_shore")) {
			if (y == surface) {
				return feature(x, z, 11) ? class_2246.field_10092.method_9564() : class_2246.field_10328.method_9564();
			}
			if (y >= surface - 5) {
				// Passing y + z makes the choice change up the column, so the band is speckled in
				// three dimensions rather than striped vertically.
				return feature(x, y + z, 9) ? class_2246.field_10184.method_9564() : class_2246.field_10415.method_9564();
			}
			return class_2246.field_28888.method_9564();
		}

		if (realm.equals("moon_garden")) {
			if (y == surface) {
				return feature(x, z, 17) ? class_2246.field_9989.method_9564() : class_2246.field_28681.method_9564();
			}
			if (y >= surface - 4) {
				return feature(x, z, 7) ? class_2246.field_10570.method_9564() : class_2246.field_10286.method_9564();
			}
			return class_2246.field_29032.method_9564();
		}

		if (realm.equals("void_meadow")) {
			if (y == surface) {
				return feature(x, z, 13) ? class_2246.field_37568.method_9564() : class_2246.field_22113.method_9564();
			}
			if (y >= surface - 5) {
				return class_2246.field_28888.method_9564();
			}
			return class_2246.field_23869.method_9564();
		}

		if (realm.equals("glass_desert")) {
			if (y == surface) {
				return feature(x, z, 19) ? class_2246.field_10033.method_9564() : class_2246.field_10102.method_9564();
			}
			if (y >= surface - 5) {
				return class_2246.field_9979.method_9564();
			}
			return class_2246.field_10344.method_9564();
		}

		if (realm.equals("ashen") || realm.equals("ashen_wastes")) {
			if (y == surface) {
				return feature(x, z, 13) ? class_2246.field_23869.method_9564() : class_2246.field_29222.method_9564();
			}
			if (y >= surface - 4) {
				return class_2246.field_29031.method_9564();
			}
			return class_2246.field_28888.method_9564();
		}

		if (realm.equals("false_plains") || realm.equals("liminal_hills")) {
			if (y == surface) {
				return class_2246.field_10219.method_9564();
			}
			if (y >= surface - 4) {
				return class_2246.field_10566.method_9564();
			}
			return class_2246.field_10340.method_9564();
		}

		if (realm.equals("crystal")) {
			if (y == surface) {
				return feature(x, z, 7) ? class_2246.field_27159.method_9564() : class_2246.field_27114.method_9564();
			}
			if (y >= surface - 4) {
				return class_2246.field_27159.method_9564();
			}
			return class_2246.field_28888.method_9564();
		}

		if (realm.equals("pale")) {
			if (y == surface) {
				return feature(x, z, 19) ? class_2246.field_10166.method_9564() : class_2246.field_10611.method_9564();
			}
			if (y >= surface - 5) {
				return class_2246.field_27114.method_9564();
			}
			return class_2246.field_29032.method_9564();
		}

		if (realm.equals("still")) {
			if (y == surface) {
				return feature(x, z, 23) ? class_2246.field_10255.method_9564() : class_2246.field_23873.method_9564();
			}
			if (y >= surface - 3) {
				return class_2246.field_23869.method_9564();
			}
			return class_2246.field_28888.method_9564();
		}

		if (realm.equals("wrong_sky")) {
			if (y == surface) {
				return feature(x, z, 17) ? class_2246.field_10172.method_9564() : class_2246.field_10107.method_9564();
			}
			if (y >= surface - 5) {
				return class_2246.field_27165.method_9564();
			}
			return class_2246.field_28888.method_9564();
		}

		if (realm.equals("empty_quarry")) {
			if (y == surface) {
				return feature(x, z, 13) ? class_2246.field_10255.method_9564() : class_2246.field_10340.method_9564();
			}
			if (y >= surface - 4) {
				return class_2246.field_10566.method_9564();
			}
			return class_2246.field_10340.method_9564();
		}

		// Fallback layering for realms not listed above.
		if (y == surface) {
			return feature(x, z, 13) ? class_2246.field_10092.method_9564() : class_2246.field_23869.method_9564();
		}

		if (y >= surface - 5) {
			return class_2246.field_22091.method_9564();
		}

		return class_2246.field_28888.method_9564();
	}

	/**
	 * Deterministic test, independent of the seed, that is true for about one coordinate in
	 * spacing. floorMod keeps the residue nonnegative even though hash can return negative values.
	 */
	private static boolean feature(int x, int z, int spacing) {
		return Math.floorMod(hash(x, z), spacing) == 0;
	}

	private boolean seededFeature(int x, int z, int spacing) {
		return Math.floorMod(seededHash(x, z), spacing) == 0;
	}

	/**
	 * Int multiplication wraps on overflow as Java defines, so results are stable across runs. The
	 * unsigned shifts fold high bits into low ones before the modulo tests.
	 */
	private static int hash(int x, int z) {
		int value = x * 73428767 ^ z * 1274126177;
		value ^= value >>> 13;
		value *= 1103515245;
		return value ^ (value >>> 16);
	}

	private int seededHash(int x, int z) {
		// Same mix as hash with worldSeed folded in. The cast keeps the low 32 bits of the long
		// xor.
		int value = (int) (worldSeed ^ (x * 73428767) ^ (z * 1274126177));
		value ^= value >>> 13;
		value *= 1103515245;
		return value ^ (value >>> 16);
	}

	@Override
	public class_4966 method_26261(int x, int z, class_5539 level, class_7138 random) {
		// Builds one entry per height slot, starting at level.method_31607(). Slots from 0 to
		// surfaceY get terrainBlock and the rest get AIR, using the shared layering rather than
		// the dedicated builders.
		class_2680[] states = new class_2680[level.method_31605()];
		int surface = surfaceY(x, z);
		for (int index = 0; index < states.length; index++) {
			int y = level.method_31607() + index;
			states[index] = y >= TERRAIN_BOTTOM_Y && y <= surface ? terrainBlock(x, y, z, surface) : AIR;
		}
		return new class_4966(level.method_31607(), states);
	}

	@Override
	public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 level, class_7138 random) {
		// Returns one above the top solid block from surfaceY, whatever heightmap type is
		// requested.
		return surfaceY(x, z) + 1;
	}

	@Override
	public void method_12107(class_3233 level) {
	}

	@Override
	public void method_40450(List<String> output, class_7138 random, class_2338 pos) {
	}

	private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
		// Drops writes outside y 0 to 255 without error, so anything built past 255 is cut off.
		if (y < 0 || y >= 256) {
			return;
		}
		chunk.method_12010(new class_2338(x, y, z), state, 0);
	}

	@Override
	public int method_12104() {
		return 384;
	}

	@Override
	public int method_16398() {
		return 64;
	}

	@Override
	public int method_33730() {
		return -64;
	}
}
