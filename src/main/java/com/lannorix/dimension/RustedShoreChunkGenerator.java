/*
 * Generates a flat sea with a round islet around every point whose x and z are both multiples of
 * 128, filling each column of a chunk from its world x and z alone. method_12088 walks the 16 by
 * 16 columns and calls generateColumn. method_26261 and method_16397 recompute the same islet
 * centre, radius and top height, so sampled columns and reported heights follow the placed blocks.
 * All variation comes from the integer hash, so output depends only on coordinates and never on
 * the seed or the random state passed in.
 */
package com.lannorix.dimension;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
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

/** Rusted Shores: sparse islets over a shallow sea. */
public final class RustedShoreChunkGenerator extends class_2794 {

    /**
     * Serialises only the biome source, under the key biome_source; it is read back through the
     * superclass field field_12761 and passed to the constructor, and every terrain constant is
     * static and not stored.
     */
    public static final MapCodec<RustedShoreChunkGenerator> CODEC = RecordCodecBuilder.mapCodec((instance) ->
            instance.group(
                    class_1966.field_24713.fieldOf("biome_source").forGetter((generator) -> generator.field_12761)
            ).apply(instance, RustedShoreChunkGenerator::new));

    /**
     * Highest water block in the open sea; islets start one above it at 63, and method_16398
     * reports this value.
     */
    private static final int WATER_LEVEL = 62;
    private static final int TERRAIN_BOTTOM_Y = 0;
    /**
     * Used by method_26261 for every y outside the land and water ranges.
     */
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public RustedShoreChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    /**
     * Does nothing; every block this generator writes comes from method_12088.
     */
    @Override
    public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureManager, class_2791 chunk) {
    }


    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunk) {
        // Adds 0 to 15 to the chunk's base x and z from method_8326 and method_8328, so each of
        // its 256 columns is generated exactly once.
        class_1923 chunkPos = chunk.method_12004();

        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int x = chunkPos.method_8326() + localX;
                int z = chunkPos.method_8328() + localZ;
                generateColumn(chunk, x, z);
            }
        }

        // The future is already complete, so all filling happens on the calling thread before this
        // returns.
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structureManager, class_7138 randomState, class_2791 chunk) {

    }

    private void generateColumn(class_2791 chunk, int x, int z) {
        int normalFloorY = 45;
        int isletTopY = WATER_LEVEL + 1;
        // Rounds to the nearest multiple of 128, so each column measures against the closest
        // centre: x = 200 gives 1.5625, which rounds to 2, so the centre is 256; x = -64 gives
        // -0.5, which Math.round takes to 0.
        int centerX = (int) Math.round(x / 128.0) * 128;
        int centerZ = (int) Math.round(z / 128.0) * 128;
        double dx = x - centerX;
        double dz = z - centerZ;
        double distance = Math.sqrt((dx * dx) + (dz * dz));
        // Radius is 24 to 42 and hashes the centre rather than the column, so every column around
        // one centre agrees on it.
        int isletRadius = 24 + Math.floorMod(hash(centerX, centerZ), 19);
        boolean isIslet = distance <= isletRadius;

        if (isIslet) {
            // Height rises toward the centre by 0.24 per block inside the rim: radius 42 at
            // distance 0 gives 42 * 0.24 = 10.08, which truncates to 10, so top is 73; at the rim
            // top stays 63.
            int top = isletTopY + (int) Math.max(0, (isletRadius - distance) * 0.24);
            for (int y = 0; y <= top; y++) {
                class_2680 state;
                if (y == top) {
                    // The low three bits give 0 to 7: two values each pick field_10328,
                    // field_10415 or field_10184, and the remaining two, 6 and 7, pick
                    // field_27119.
                    int rustPattern = hash(x, z) & 7;
                    // Top block varies per column.
                    state = switch (rustPattern) {
                        case 0, 1 -> class_2246.field_10328.method_9564();
                        case 2, 3 -> class_2246.field_10415.method_9564();
                        case 4, 5 -> class_2246.field_10184.method_9564();
                        default -> class_2246.field_27119.method_9564();
                    };
                } else if (y >= top - 3) {
                    // The three blocks under the top are field_10415, and everything from y 0 up
                    // to top - 4 is field_28888.
                    state = class_2246.field_10415.method_9564();
                } else {
                    state = class_2246.field_28888.method_9564();
                }
                set(chunk, x, y, z, state);
            }

            // Only the outer ring, more than radius - 3 from the centre, can get a field_10092
            // block one above the top, in about one column in 19.
            if (distance > isletRadius - 3 && feature(x, z, 19)) {
                set(chunk, x, top + 1, z, class_2246.field_10092.method_9564());
            }
            // Runs after the rim check, so when both hashes hit, field_47064 overwrites the
            // field_10092 block at the same position.
            if (feature(x, z, 23)) {
                set(chunk, x, top + 1, z, class_2246.field_47064.method_9564());
            }
            // Islet columns end here and get no water, so everything above top + 1 stays unset.
            return;
        }

        // Open water over the sea floor.
        for (int y = 0; y <= normalFloorY; y++) {
            class_2680 state;
            if (y == normalFloorY) {
                // About one sea-floor column in 13 gets field_10255 at y 45 instead of
                // field_10102.
                state = feature(x, z, 13)
                        ? class_2246.field_10255.method_9564()
                        : class_2246.field_10102.method_9564();
            } else {
                state = class_2246.field_28888.method_9564();
            }
            set(chunk, x, y, z, state);
        }
        // Water fills y 46 to 62, seventeen blocks above the floor.
        for (int y = normalFloorY + 1; y <= WATER_LEVEL; y++) {
            set(chunk, x, y, z, class_2246.field_10382.method_9564());
        }

        // Written after the water, so it replaces the water block just above the floor at y 46.
        if (feature(x, z, 31)) {
            set(chunk, x, normalFloorY + 1, z, class_2246.field_10174.method_9564());
        }
    }

    /**
     * True in roughly one column out of every spacing columns; floorMod keeps the remainder
     * non-negative, so negative hashes are treated like positive ones.
     */
    private static boolean feature(int x, int z, int spacing) {
        return Math.floorMod(hash(x, z), spacing) == 0;
    }

    /**
     * Mixes both coordinates into 32 bits with multiplies and xor-shifts that wrap on overflow;
     * the same pair always gives the same value, which is what keeps generation and the sampling
     * methods in agreement.
     */
    private static int hash(int x, int z) {
        int value = (x * 73428767) ^ (z * 1274126177);
        value ^= value >>> 13;
        value *= 1103515245;
        return value ^ (value >>> 16);
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        // One entry per level y, with index 0 standing for level.method_31607(); the y >= 0 tests
        // below leave every negative y as air, matching set, which writes nothing below 0.
        class_2680[] states = new class_2680[level.method_31605()];
        int centerX = (int) Math.round(x / 128.0) * 128;
        int centerZ = (int) Math.round(z / 128.0) * 128;
        double dx = x - centerX;
        double dz = z - centerZ;
        double distance = Math.sqrt((dx * dx) + (dz * dz));
        int isletRadius = 24 + Math.floorMod(hash(centerX, centerZ), 19);
        // Same islet test and top height as generateColumn; for sea columns 45 is the floor,
        // though the sea branches below test 45 directly.
        int top = distance <= isletRadius ? WATER_LEVEL + 1 + (int) Math.max(0, (isletRadius - distance) * 0.24) : 45;

        for (int index = 0; index < states.length; index++) {
            int y = level.method_31607() + index;
            if (distance <= isletRadius && y >= 0 && y <= top) {
                int rustPattern = hash(x, z) & 7;
                states[index] = switch (rustPattern) {
                    // Uses the same per-column top choice as generateColumn; the layers below come
                    // from stoneStratum.
                    case 0, 1 -> y == top ? class_2246.field_10328.method_9564() : stoneStratum(y, top);
                    case 2, 3 -> y == top ? class_2246.field_10415.method_9564() : stoneStratum(y, top);
                    case 4, 5 -> y == top ? class_2246.field_10184.method_9564() : stoneStratum(y, top);
                    default -> y == top ? class_2246.field_27119.method_9564() : stoneStratum(y, top);
                };
            } else if (y >= 0 && y <= 45) {
                states[index] = y == 45
                        ? (feature(x, z, 13) ? class_2246.field_10255.method_9564() : class_2246.field_10102.method_9564())
                        : class_2246.field_28888.method_9564();
            } else if (y > 45 && y <= WATER_LEVEL) {
                states[index] = class_2246.field_10382.method_9564();
            } else {
                states[index] = AIR;
            }
        }
        return new class_4966(level.method_31607(), states);
    }

    /**
     * Same layering as the islet branch of generateColumn: with top 73, y 70 to 72 give
     * field_10415 and y 69 gives field_28888.
     */
    private static class_2680 stoneStratum(int y, int top) {
        return y >= top - 3 ? class_2246.field_10415.method_9564() : class_2246.field_28888.method_9564();
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmapType, class_5539 level, class_7138 randomState) {
        int centerX = (int) Math.round(x / 128.0) * 128;
        int centerZ = (int) Math.round(z / 128.0) * 128;
        double dx = x - centerX;
        double dz = z - centerZ;
        double distance = Math.sqrt((dx * dx) + (dz * dz));
        int isletRadius = 24 + Math.floorMod(hash(centerX, centerZ), 19);
        // Ignores heightmapType and returns one above the islet top, or 63 over open water; radius
        // 30 at distance 10 gives (30 - 10) * 0.24 = 4.8, so top is 67 and the result is 68.
        int surface = distance <= isletRadius ? WATER_LEVEL + 1 + (int) Math.max(0, (isletRadius - distance) * 0.24) : WATER_LEVEL;
        return surface + 1;
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
    }

    /**
     * Drops any y outside 0 to 255, and the last write to a position wins, which the feature steps
     * use to replace earlier blocks.
     */
    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        if (y >= 0 && y < 256) {
            chunk.method_12010(new class_2338(x, y, z), state, 0);
        }
    }

    @Override
    public int method_12104() {
        return 384;
    }

    @Override
    public int method_16398() {
        return WATER_LEVEL;
    }

    @Override
    public int method_33730() {
        return -64;
    }
}
