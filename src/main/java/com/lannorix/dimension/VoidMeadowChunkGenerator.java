/*
 * Generates floating islands on a 96-block grid. Each column finds its nearest grid point on both
 * axes. If the column lies within that island's hashed radius, it gets a stack of blocks from a
 * wavy top down to a bottom that thins toward the rim. method_12088 runs generateColumn over the
 * chunk, and method_26261 and method_16397 redo the same radius and top math so their answers
 * match the placed blocks. All variation comes from hashing coordinates, so output ignores the
 * seed and generation order.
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

public final class VoidMeadowChunkGenerator extends class_2794 {
    /**
     * Only the biome source is serialized; the generator holds no other state, so a decoded
     * instance builds identical terrain.
     */
    public static final MapCodec<VoidMeadowChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)
    ).apply(instance, VoidMeadowChunkGenerator::new));

    private static final int WALK_Y = 64;
    private static final int TERRAIN_BOTTOM_Y = 0;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public VoidMeadowChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    @Override
    public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureManager, class_2791 chunk) {
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunk) {
        // The chunk's first world x and z plus offsets 0–15 give world coordinates. All work
        // finishes before the already completed future is returned.
        class_1923 chunkPos = chunk.method_12004();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int x = chunkPos.method_8326() + localX;
                int z = chunkPos.method_8328() + localZ;
                generateColumn(chunk, x, z);
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structureManager, class_7138 randomState, class_2791 chunk) {
    }

    private void generateColumn(class_2791 chunk, int x, int z) {
        // Rounds to the nearest multiple of 96, so each axis picks its closest island center. For
        // x = 150, 150/96 ≈ 1.56 rounds to 2, giving center 192 and dx = -42. For x = 47 the
        // center is 0, and for x = 48 it is 96.
        int centerX = (int) Math.round(x / 96.0) * 96;
        int centerZ = (int) Math.round(z / 96.0) * 96;
        double dx = x - centerX;
        double dz = z - centerZ;
        double distance = Math.sqrt(dx * dx + dz * dz);
        // The radius is 32 to 43; floorMod keeps it non-negative for negative hashes. A radius
        // never exceeds 43 while a center owns ±48 blocks, so islands never touch.
        int radius = 32 + Math.floorMod(hash(centerX, centerZ), 12);
        if (distance > radius) {
            return;
        }

        // The top is 72, plus 0–7 per island, plus a ripple rounded into -4..4, so it spans y 68
        // to 83.
        int top = 72 + Math.floorMod(hash(centerX, centerZ), 8) + (int) Math.round(Math.sin(x * 0.13) * 2.0 + Math.cos(z * 0.11) * 2.0);
        // Thickness grows one block per four blocks inward. At the rim it is 4; at the center of a
        // radius-40 island it is 4 + 10 = 14.
        int thickness = 4 + (int) Math.max(0.0, (radius - distance) * 0.25);
        int bottom = top - thickness;

        // The range is inclusive, so thickness + 1 blocks are placed. The top gets the hashed
        // surface, the two blocks below it get field_28888, and the rest get field_23869.
        for (int y = bottom; y <= top; y++) {
            class_2680 state;
            if (y == top) {
                // Pattern values 6–7 reuse the field_28888 sublayer, and 4–5 reuse the deep
                // field_23869 fill.
                int surfacePattern = hash(x, z) & 7;
                class_2680 surfaceState;
                switch (surfacePattern) {
                    case 0, 1 -> surfaceState = class_2246.field_22113.method_9564();
                    case 2, 3 -> surfaceState = class_2246.field_37568.method_9564();
                    case 4, 5 -> surfaceState = class_2246.field_23869.method_9564();
                    default -> surfaceState = class_2246.field_28888.method_9564();
                }
                state = surfaceState;
            } else if (y >= top - 2) {
                state = class_2246.field_28888.method_9564();
            } else {
                state = class_2246.field_23869.method_9564();
            }
            set(chunk, x, y, z, state);
        }

        // Within four blocks of the rim, about one column in five gets a block hung just under the
        // bottom.
        if (distance > radius - 4 && feature(x, z, 5)) {
            set(chunk, x, bottom - 1, z, class_2246.field_22116.method_9564());
        }

        // Only columns whose surface came from cases 2–3 qualify. About one in thirteen of those
        // gets a block at top + 1.
        if (((hash(x, z) & 7) >= 2 && (hash(x, z) & 7) <= 3) && feature(x, z, 13)) {
            set(chunk, x, top + 1, z, class_2246.field_28108.method_9564());
        }
    }

    /**
     * True when the hash is a multiple of spacing, so roughly one column in spacing is chosen.
     */
    private static boolean feature(int x, int z, int spacing) {
        return Math.floorMod(hash(x, z), spacing) == 0;
    }

    // Deterministic integer hash used for per-column and per-island variation.
    private static int hash(int x, int z) {
        // Integer overflow wraps silently as part of the mixing, so the result can be negative.
        int value = x * 73428767 ^ z * 1274126177;
        value ^= value >>> 13;
        value *= 1103515245;
        return value ^ (value >>> 16);
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        // Repeats the island math of generateColumn so this column matches the placed blocks. The
        // extra blocks hung below the rim and set above the top are not included. Index 0 is the
        // level's lowest y.
        class_2680[] states = new class_2680[level.method_31605()];
        int centerX = (int) Math.round(x / 96.0) * 96;
        int centerZ = (int) Math.round(z / 96.0) * 96;
        double dx = x - centerX;
        double dz = z - centerZ;
        double distance = Math.sqrt(dx * dx + dz * dz);
        int radius = 32 + Math.floorMod(hash(centerX, centerZ), 12);
        if (distance <= radius) {
            int top = 72 + Math.floorMod(hash(centerX, centerZ), 8) + (int) Math.round(Math.sin(x * 0.13) * 2.0 + Math.cos(z * 0.11) * 2.0);
            int thickness = 4 + (int) Math.max(0.0, (radius - distance) * 0.25);
            int bottom = top - thickness;
            // Slot index maps to y = lowest y + index. With a lowest y of -64, a top at 76 lands
            // in slot 140.
            for (int index = 0; index < states.length; index++) {
                int y = level.method_31607() + index;
                if (y < bottom || y > top) {
                    states[index] = AIR;
                } else {
                    int surfacePattern = hash(x, z) & 7;
                    class_2680 surfaceState;
                    if (y == top) {
                        switch (surfacePattern) {
                            case 0, 1 -> surfaceState = class_2246.field_22113.method_9564();
                            case 2, 3 -> surfaceState = class_2246.field_37568.method_9564();
                            case 4, 5 -> surfaceState = class_2246.field_23869.method_9564();
                            default -> surfaceState = class_2246.field_28888.method_9564();
                        }
                    } else {
                        surfaceState = y >= top - 2 ? class_2246.field_28888.method_9564() : class_2246.field_23869.method_9564();
                    }
                    states[index] = surfaceState;
                }
            }
        } else {
            for (int index = 0; index < states.length; index++) {
                states[index] = AIR;
            }
        }
        return new class_4966(level.method_31607(), states);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmapType, class_5539 level, class_7138 randomState) {
        int centerX = (int) Math.round(x / 96.0) * 96;
        int centerZ = (int) Math.round(z / 96.0) * 96;
        double dx = x - centerX;
        double dz = z - centerZ;
        double distance = Math.sqrt(dx * dx + dz * dz);
        int radius = 32 + Math.floorMod(hash(centerX, centerZ), 12);
        if (distance <= radius) {
            int top = 72 + Math.floorMod(hash(centerX, centerZ), 8) + (int) Math.round(Math.sin(x * 0.13) * 2.0 + Math.cos(z * 0.11) * 2.0);
            // Returns one above the top for every heightmapType, ignoring any block set above the
            // top. Off-island columns return the lowest y.
            return top + 1;
        }
        return level.method_31607();
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
    }

    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        // Writes outside y 0–255 are dropped. Island blocks all fall between y 53 and 84, so they
        // pass.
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
