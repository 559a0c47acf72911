/*
 * Builds a world made only of roads and small roadside structures, working from fixed functions of
 * world x and z and never reading the seed or randomState. isRoad tests a column against several
 * sine-shaped bands, and method_12088 writes two ROAD layers for every road column in the chunk
 * before generateChunkStructures runs. That method hashes chunk and 4x4-chunk region coordinates
 * to decide whether to try a house, a lamp post or a pillar, each anchored to the nearest road
 * column. Every write goes through set, which drops anything outside the current chunk or the -64
 * to 319 height band. method_26261 and method_16397 answer column and height queries from the same
 * isRoad test, so they match the roads but not the structures, edges or gaps.
 */
package com.lannorix.dimension;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2750;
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

public final class LiminalHillsChunkGenerator extends class_2794 {
    /**
     * Only the biome source is serialized, under "biome_source", and read back through
     * field_12761; every other value here is static, so it is all the state the codec has to
     * carry.
     */
    public static final MapCodec<LiminalHillsChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)
            ).apply(instance, LiminalHillsChunkGenerator::new)
    );

    /**
     * Lower of the two road layers; houses and lamp posts start at ROAD_Y + 2, the pillar at
     * ROAD_Y + 3, and method_16398 returns this value.
     */
    private static final int ROAD_Y = 72;

    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680 ROAD = class_2246.field_10038.method_9564();
    private static final class_2680 ROAD_EDGE = class_2246.field_10172.method_9564();
    private static final class_2680 WALL = class_2246.field_10360.method_9564();
    private static final class_2680 FLOOR = class_2246.field_10093.method_9564();
    private static final class_2680 ROOF = class_2246.field_10075.method_9564();
    private static final class_2680 GLASS = class_2246.field_10285.method_9564();
    private static final class_2680 LAMP = class_2246.field_10174.method_9564();

    public LiminalHillsChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    /**
     * Does nothing; every block comes from method_12088.
     */
    @Override
    public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureManager, class_2791 chunk) {
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunk) {
        class_1923 pos = chunk.method_12004();

        // method_8326 and method_8328 are the chunk's lowest world x and z, as insideChunk's
        // bounds show, so the loops visit the chunk's 256 columns in world coordinates.
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int x = pos.method_8326() + localX;
                int z = pos.method_8328() + localZ;
                generateRoad(chunk, x, z);
            }
        }

        generateChunkStructures(chunk, pos);
        // The future is already complete because all generation runs synchronously on the calling
        // thread.
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structureManager, class_7138 randomState, class_2791 chunk) {
    }

    private static boolean isRoad(int x, int z) {
        // Each road is the offset of one coordinate from a sine curve; at x = 0 the main road
        // centre is z = 18, so z 16 to 20 pass the 2.25 test below and z 15 (offset 3) does not,
        // giving a band five blocks wide.
        double mainRoad = z - (18.0 + Math.sin(x * 0.012) * 11.0 + Math.sin(x * 0.031) * 4.0);
        double secondRoad = z - (-54.0 + Math.sin(x * 0.008) * 17.0);
        double verticalRoad = x - (-38.0 + Math.sin(z * 0.010) * 14.0);
        double outerRoad = z - (104.0 + Math.sin(x * 0.006) * 25.0);

        // This band exists only for x from 161 to 699, so it is the one road with ends.
        boolean distantRoad = x > 160
                && x < 700
                && Math.abs(z - (180.0 + Math.sin(x * 0.009) * 21.0)) < 2.2;

        return Math.abs(mainRoad) < 2.25
                || Math.abs(secondRoad) < 2.10
                || Math.abs(verticalRoad) < 2.30
                || Math.abs(outerRoad) < 2.15
                || distantRoad;
    }

    /**
     * The top layer is set three times in order, so a broken block replaces an edge block, which
     * replaces plain road.
     */
    private static void generateRoad(class_2791 chunk, int x, int z) {
        if (!isRoad(x, z)) {
            return;
        }

        set(chunk, x, ROAD_Y, z, ROAD);
        set(chunk, x, ROAD_Y + 1, z, ROAD);

        if (isRoadEdge(x, z)) {
            set(chunk, x, ROAD_Y + 1, z, ROAD_EDGE);
        }

        if (isBrokenRoadBlock(x, z)) {
            set(chunk, x, ROAD_Y + 1, z, AIR);
        }
    }

    /**
     * Counts the four neighbouring road columns; a column at the side of a band running straight
     * along x still has three and keeps ROAD, so only columns that also miss a side neighbour,
     * such as where a band's border shifts by a block, get ROAD_EDGE.
     */
    private static boolean isRoadEdge(int x, int z) {
        if (!isRoad(x, z)) {
            return false;
        }

        boolean north = isRoad(x, z - 1);
        boolean south = isRoad(x, z + 1);
        boolean west = isRoad(x - 1, z);
        boolean east = isRoad(x + 1, z);

        int connections = 0;
        if (north) connections++;
        if (south) connections++;
        if (west) connections++;
        if (east) connections++;

        return connections <= 2;
    }

    private static boolean isBrokenRoadBlock(int x, int z) {
        // floorDiv and floorMod keep negative coordinates in the right region, so x = -1 falls in
        // region -1 at local 63 rather than region 0.
        int regionX = Math.floorDiv(x, 64);
        int regionZ = Math.floorDiv(z, 64);
        int regionHash = hash(regionX, regionZ);

        // Only some 64x64 regions have damaged road surface
        if (Math.floorMod(regionHash, 13) != 0) {
            return false;
        }

        int localX = Math.floorMod(x, 64);
        int localZ = Math.floorMod(z, 64);
        // Inside a chosen region, about one column in 41 is broken, mixing local coordinates with
        // the region hash so each damaged region has its own pattern.
        int localHash = Math.floorMod((localX * 31) + (localZ * 17) + regionHash, 41);

        return localHash == 0;
    }

    /**
     * The three checks are independent, so one chunk can try a house, a lamp post and a pillar in
     * turn.
     */
    private void generateChunkStructures(class_2791 chunk, class_1923 chunkPos) {
        int chunkX = chunkPos.field_9181;
        int chunkZ = chunkPos.field_9180;

        // A region spans 4x4 chunks, 64x64 blocks, the same size isBrokenRoadBlock uses; houses
        // need a region hash divisible by 11 and then a chunk slot of 0 or 3 out of 7.
        int regionX = Math.floorDiv(chunkX, 4);
        int regionZ = Math.floorDiv(chunkZ, 4);
        int regionHash = hash(regionX, regionZ);

        if (Math.floorMod(regionHash, 11) == 0) {
            int slot = Math.floorMod(hash(chunkX, chunkZ), 7);
            if (slot == 0 || slot == 3) {
                tryPlaceHouse(chunk, chunkPos);
            }
        }

        // Lamp posts ignore the region and depend only on this chunk's own hash.
        if (Math.floorMod(hash(chunkX, chunkZ), 8) == 0) {
            tryPlaceStreetLight(chunk, chunkPos);
        }

        // In a region whose hash is divisible by 37, every one of its 16 chunks tries a pillar.
        if (Math.floorMod(regionHash, 37) == 0) {
            tryPlaceStrangeStructure(chunk, chunkPos);
        }
    }

    private void tryPlaceHouse(class_2791 chunk, class_1923 chunkPos) {
        int x = chunkPos.method_8326() + 7;
        int z = chunkPos.method_8328() + 7;

        // The search starts from local block (7, 7) and reaches at most 7 blocks out in any
        // direction.
        class_2338 roadPosition = findNearbyRoad(x, z, 7);
        if (roadPosition == null) {
            return;
        }

        x = roadPosition.method_10263();
        z = roadPosition.method_10260();

        // Shift the house off the road
        if (isRoad(x + 4, z)) {
            x -= 4;
        } else if (isRoad(x - 4, z)) {
            x += 4;
        } else if (isRoad(x, z + 4)) {
            z -= 4;
        } else if (isRoad(x, z - 4)) {
            z += 4;
        }

        // set() drops blocks outside this chunk, so the house centre must sit at least 4 blocks
        // inside the chunk on x and 5 on z, counting the roof overhang.
        if (!insideChunk(chunkPos, x - 4, z - 5) || !insideChunk(chunkPos, x + 4, z + 5)) {
            return;
        }

        // With 16-block chunks this limits the local centre to x 4 to 11 and z 5 to 10; any other
        // centre drops the whole house rather than a clipped one.
        placeHouse(chunk, x, z);
    }

    // Searches outward ring by ring for the closest road column
    private static class_2338 findNearbyRoad(int centerX, int centerZ, int radius) {
        for (int distance = 0; distance <= radius; distance++) {
            for (int dx = -distance; dx <= distance; dx++) {
                for (int dz = -distance; dz <= distance; dz++) {
                    // Cells strictly inside the ring were checked at smaller distances, so each
                    // ring visits only its border, 8 times distance cells; within a ring, ties go
                    // to smaller dx, then smaller dz. A radius of 7 covers at most 225 columns,
                    // and the result is set at ROAD_Y.
                    if (Math.abs(dx) != distance && Math.abs(dz) != distance) {
                        continue;
                    }

                    int x = centerX + dx;
                    int z = centerZ + dz;
                    if (isRoad(x, z)) {
                        return new class_2338(x, ROAD_Y, z);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Draws a 7x9 floor at ROAD_Y + 2, perimeter walls four blocks high and a roof one block above
     * them that overhangs by one on every side, making a 9x11 footprint.
     */
    private static void placeHouse(class_2791 chunk, int x, int z) {
        int baseY = ROAD_Y + 2;
        int width = 3;
        int depth = 4;

        for (int dx = -width; dx <= width; dx++) {
            for (int dz = -depth; dz <= depth; dz++) {
                set(chunk, x + dx, baseY, z + dz, FLOOR);
            }
        }

        for (int dx = -width; dx <= width; dx++) {
            for (int dz = -depth; dz <= depth; dz++) {
                boolean outer = Math.abs(dx) == width || Math.abs(dz) == depth;
                if (!outer) {
                    continue;
                }

                for (int y = baseY + 1; y <= baseY + 4; y++) {
                    // Leave the doorway open
                    if (dz == -depth && dx == 0 && y <= baseY + 2) {
                        continue;
                    }

                    // One glass block per wall except the door wall, all at baseY + 2: at dz = 1
                    // on the -x wall, dz = -1 on the +x wall and dx = -1 on the +z wall.
                    boolean window = y == baseY + 2
                            && ((dx == -width && dz == 1)
                            || (dx == width && dz == -1)
                            || (dz == depth && dx == -1));

                    set(chunk, x + dx, y, z + dz, window ? GLASS : WALL);
                }
            }
        }

        for (int dx = -width; dx <= width; dx++) {
            for (int dz = -depth; dz <= depth; dz++) {
                set(chunk, x + dx, baseY + 5, z + dz, ROOF);
            }
        }

        // These overhang rows span dx -4 to 4, so they include the roof corners; the side rows
        // below need only dz -depth to depth.
        for (int dx = -width - 1; dx <= width + 1; dx++) {
            set(chunk, x + dx, baseY + 5, z - depth - 1, ROOF);
            set(chunk, x + dx, baseY + 5, z + depth + 1, ROOF);
        }

        for (int dz = -depth; dz <= depth; dz++) {
            set(chunk, x - width - 1, baseY + 5, z + dz, ROOF);
            set(chunk, x + width + 1, baseY + 5, z + dz, ROOF);
        }

        // The door fills the two wall cells left open at the centre of the -z wall, starting at
        // baseY + 1.
        placeDoor(chunk, x, z - depth, baseY + 1, class_2350.field_11035);

        set(chunk, x, baseY + 4, z, LAMP);
        set(chunk, x + 2, baseY + 6, z + 2, class_2246.field_10104.method_9564());
        set(chunk, x + 2, baseY + 7, z + 2, class_2246.field_10104.method_9564());
    }

    private static void placeDoor(class_2791 chunk, int x, int z, int bottomY, class_2350 facing) {
        // The two states differ only in their field_10946 value and are written bottom first, then
        // top.
        class_2680 lower = class_2246.field_10149.method_9564()
                .method_11657(class_2323.field_10938, facing)
                .method_11657(class_2323.field_10941, class_2750.field_12588)
                .method_11657(class_2323.field_10945, false)
                .method_11657(class_2323.field_10940, false)
                .method_11657(class_2323.field_10946, class_2756.field_12607);

        class_2680 upper = class_2246.field_10149.method_9564()
                .method_11657(class_2323.field_10938, facing)
                .method_11657(class_2323.field_10941, class_2750.field_12588)
                .method_11657(class_2323.field_10945, false)
                .method_11657(class_2323.field_10940, false)
                .method_11657(class_2323.field_10946, class_2756.field_12609);

        set(chunk, x, bottomY, z, lower);
        set(chunk, x, bottomY + 1, z, upper);
    }

    /**
     * From the nearest road within 6 blocks of local (8, 8), the post steps 3 blocks toward the
     * first side whose column is not road, so unlike a house it ends on a non-road column; if all
     * four sides are road it is skipped.
     */
    private static void tryPlaceStreetLight(class_2791 chunk, class_1923 chunkPos) {
        int centerX = chunkPos.method_8326() + 8;
        int centerZ = chunkPos.method_8328() + 8;

        class_2338 road = findNearbyRoad(centerX, centerZ, 6);
        if (road == null) {
            return;
        }

        int x = road.method_10263();
        int z = road.method_10260();

        if (!isRoad(x + 3, z)) {
            x += 3;
        } else if (!isRoad(x - 3, z)) {
            x -= 3;
        } else if (!isRoad(x, z + 3)) {
            z += 3;
        } else if (!isRoad(x, z - 3)) {
            z -= 3;
        } else {
            return;
        }

        // The post is a single column, so one position check covers all of it.
        if (!insideChunk(chunkPos, x, z)) {
            return;
        }

        int baseY = ROAD_Y + 2;

        for (int y = baseY; y <= baseY + 5; y++) {
            set(chunk, x, y, z, class_2246.field_10576.method_9564());
        }

        set(chunk, x, baseY + 6, z, LAMP);
    }

    /**
     * Stands right on the nearest road column: the field_10038 column runs from ROAD_Y + 3 to
     * ROAD_Y + 10 with field_10454 at ROAD_Y + 11, leaving ROAD_Y + 2 empty above the road
     * surface.
     */
    private static void tryPlaceStrangeStructure(class_2791 chunk, class_1923 chunkPos) {
        int x = chunkPos.method_8326() + 8;
        int z = chunkPos.method_8328() + 8;

        class_2338 road = findNearbyRoad(x, z, 7);
        if (road == null) {
            return;
        }

        x = road.method_10263();
        z = road.method_10260();

        if (!insideChunk(chunkPos, x, z)) {
            return;
        }

        int baseY = ROAD_Y + 3;

        for (int y = baseY; y <= baseY + 7; y++) {
            set(chunk, x, y, z, class_2246.field_10038.method_9564());
        }

        set(chunk, x, baseY + 8, z, class_2246.field_10454.method_9564());
    }

    /**
     * Both ends are inclusive, from the chunk's lowest to its highest world x and z.
     */
    private static boolean insideChunk(class_1923 chunkPos, int x, int z) {
        return x >= chunkPos.method_8326()
                && x <= chunkPos.method_8327()
                && z >= chunkPos.method_8328()
                && z <= chunkPos.method_8329();
    }

    // Deterministic integer mixing hash used for placement decisions
    private static int hash(int x, int z) {
        // Multiplication binds tighter than XOR, and overflow wraps as Java int arithmetic does,
        // so the result can be negative; callers reduce it with Math.floorMod rather than % for
        // that reason.
        int value = x * 73244475 ^ z * 668265261;
        value ^= value >>> 16;
        value *= 73244475;
        value ^= value >>> 16;
        value *= 73244475;
        value ^= value >>> 16;
        return value;
    }

    /**
     * Builds one column of method_31605 entries starting at method_31607, with ROAD at ROAD_Y and
     * ROAD_Y + 1 on road columns and AIR everywhere else.
     */
    @Override
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        class_2680[] states = new class_2680[level.method_31605()];

        boolean road = isRoad(x, z);

        for (int i = 0; i < states.length; i++) {
            int y = level.method_31607() + i;

            if (road && y >= ROAD_Y && y <= ROAD_Y + 1) {
                states[i] = ROAD;
            } else {
                states[i] = AIR;
            }
        }

        return new class_4966(level.method_31607(), states);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmapType, class_5539 level, class_7138 randomState) {
        // A road column reports ROAD_Y + 2, one above its top layer; any other column reports the
        // level's bottom, whatever heightmapType is asked for.
        return isRoad(x, z) ? ROAD_Y + 2 : level.method_31607();
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
    }

    /**
     * The height bounds match method_33730 and method_12104, -64 plus 384 giving an exclusive top
     * of 320; dropping out-of-chunk writes lets structure code write freely across chunk borders.
     */
    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        if (y < -64 || y >= 320) {
            return;
        }

        class_1923 chunkPos = chunk.method_12004();
        if (!insideChunk(chunkPos, x, z)) {
            return;
        }

        chunk.method_12010(new class_2338(x, y, z), state, 0);
    }

    public int method_12104() {
        return 384;
    }

    @Override
    public int method_16398() {
        return ROAD_Y;
    }

    @Override
    public int method_33730() {
        return -64;
    }
}
