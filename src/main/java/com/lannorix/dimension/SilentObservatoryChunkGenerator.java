/*
 * Builds a field_28888 foundation up to y 65, then may raise a dome, a platform or a spire on each
 * column, chosen from the integer hash of that column's own x and z. Each column is decided on its
 * own, with no lookup of its neighbours. method_12088 runs generateColumn over the chunk's 256
 * columns. method_26261 rebuilds the same column in memory and method_16397 recomputes its height
 * from the same hashes, so all three must change together. Nothing reads the seed or the random
 * state.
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

/**
 * Silent Observatory: domes, spires, and raised platforms on a flat base.
 */
public final class SilentObservatoryChunkGenerator extends class_2794 {

    /**
     * Stores only the biome source under biome_source; the terrain constants are static and not
     * serialised.
     */
    public static final MapCodec<SilentObservatoryChunkGenerator> CODEC = RecordCodecBuilder.mapCodec((instance) ->
            instance.group(
                    class_1966.field_24713.fieldOf("biome_source").forGetter((generator) -> generator.field_12761)
            ).apply(instance, SilentObservatoryChunkGenerator::new));

    /**
     * Reference surface height: the foundation reaches one above it at 65, and method_16398
     * returns this value.
     */
    private static final int BASE_SURFACE_Y = 64;
    private static final int TERRAIN_BOTTOM_Y = 0;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public SilentObservatoryChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    /**
     * Does nothing; all blocks come from method_12088.
     */
    @Override
    public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureManager, class_2791 chunk) {
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunk) {
        // Adds 0 to 15 to the chunk's base x and z so each column is generated once, then returns
        // an already completed future.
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
        int baseY = BASE_SURFACE_Y + 1;
        // The low five bits pick the shape: 0 to 15, half of the patterns, make a dome, 16 to 23 a
        // platform, and 24 to 31 a possible spire.
        int domePattern = hash(x, z) & 31;
        int domeHeight = 0;
        if (domePattern < 16) {
            // The & 8 yields only 0 or 8, so domes are 7 or 15 blocks tall and surfaceY is 72 or
            // 80.
            domeHeight = 7 + (hash(x * 5, z * 5) & 8);
        }
        int surfaceY = baseY + domeHeight;

        // Foundation.
        for (int y = 0; y <= baseY; y++) {
            set(chunk, x, y, z, class_2246.field_28888.method_9564());
        }

        if (domePattern < 16) {
            // Domes, some topped with a two-block column.
            for (int y = baseY + 1; y <= surfaceY; y++) {
                class_2680 state;
                // The top is field_10056 in about one column in 13, otherwise field_10360; with
                // surfaceY 72, y 66 to 68 are field_28888 and y 69 to 71 are field_10056.
                if (y == surfaceY) {
                    state = feature(x, z, 13) ? class_2246.field_10056.method_9564() : class_2246.field_10360.method_9564();
                } else if (y >= surfaceY - 3) {
                    state = class_2246.field_10056.method_9564();
                } else {
                    state = class_2246.field_28888.method_9564();
                }
                set(chunk, x, y, z, state);
            }

            // The pair sits at surfaceY + 1 and + 2, which method_16397 counts by adding 2 when
            // this same hash hits.
            if (feature(x, z, 11)) {
                set(chunk, x, surfaceY + 1, z, class_2246.field_10455.method_9564());
                set(chunk, x, surfaceY + 2, z, class_2246.field_10455.method_9564());
            }
        } else if (domePattern < 24) {
            // Raised platforms.
            int platformHeight = 4 + (hash(x * 7, z * 7) & 4);
            // The & 4 yields only 0 or 4, so 4 or 8 field_10093 blocks stack from y 66; the next
            // write replaces the highest one with field_10360, so height 4 leaves field_10093 at
            // 66 to 68 and field_10360 at 69.
            for (int y = baseY + 1; y <= baseY + platformHeight; y++) {
                set(chunk, x, y, z, class_2246.field_10093.method_9564());
            }
            set(chunk, x, baseY + platformHeight, z, class_2246.field_10360.method_9564());
            // About one platform column in 7 gets field_10576 directly on its field_10360 top.
            if (feature(x, z, 7)) {
                set(chunk, x, baseY + platformHeight + 1, z, class_2246.field_10576.method_9564());
            }
        }

        // Occasional spire.
        if (domePattern >= 24 && feature(x, z, 13)) {
            // The & 3 gives 0 to 3, so field_27119 runs from 66 up to 70 to 73, with one
            // field_10455 block above it.
            int standHeight = 5 + (hash(x * 9, z * 9) & 3);
            for (int y = baseY + 1; y <= baseY + standHeight; y++) {
                set(chunk, x, y, z, class_2246.field_27119.method_9564());
            }
            set(chunk, x, baseY + standHeight + 1, z, class_2246.field_10455.method_9564());
        }
    }

    private static boolean feature(int x, int z, int spacing) {
        return Math.floorMod(hash(x, z), spacing) == 0;
    }

    private static int hash(int x, int z) {
        int value = (x * 73428767) ^ (z * 1274126177);
        value ^= value >>> 13;
        value *= 1103515245;
        return value ^ (value >>> 16);
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        class_2680[] states = new class_2680[level.method_31605()];
        // Follows generateColumn: the foundation up to 65, then the column's dome, platform or
        // spire chosen by the same hashes.
        int baseY = BASE_SURFACE_Y + 1;
        int domePattern = hash(x, z) & 31;
        // All three tops are computed for every column, but each is read only in the branch for
        // its own domePattern range.
        int surfaceY = baseY + 7 + (hash(x * 5, z * 5) & 8);
        int platformTop = baseY + 4 + (hash(x * 7, z * 7) & 4);
        int standTop = baseY + 5 + (hash(x * 9, z * 9) & 3);

        for (int index = 0; index < states.length; index++) {
            int y = level.method_31607() + index;
            // Everything below 0 is air, as generateColumn writes nothing there.
            if (y < 0) {
                states[index] = AIR;
                continue;
            }
            // Starts as AIR, so anything above the chosen shape, and a column with pattern 24 to
            // 31 that gets no spire, stays air.
            class_2680 state = AIR;
            if (y <= baseY) {
                state = class_2246.field_28888.method_9564();
            } else if (domePattern < 16) {
                if (y == surfaceY) {
                    state = feature(x, z, 13) ? class_2246.field_10056.method_9564() : class_2246.field_10360.method_9564();
                } else if (y < surfaceY) {
                    state = y >= surfaceY - 3 ? class_2246.field_10056.method_9564() : class_2246.field_28888.method_9564();
                } else if (y <= surfaceY + 2 && feature(x, z, 11)) {
                    state = class_2246.field_10455.method_9564();
                }
            } else if (domePattern < 24) {
                // Strictly below platformTop, because generateColumn replaces the highest
                // field_10093 block with field_10360.
                if (y < platformTop) {
                    state = class_2246.field_10093.method_9564();
                } else if (y == platformTop) {
                    state = class_2246.field_10360.method_9564();
                } else if (y == platformTop + 1 && feature(x, z, 7)) {
                    state = class_2246.field_10576.method_9564();
                }
            } else if (feature(x, z, 13)) {
                if (y <= standTop) {
                    state = class_2246.field_27119.method_9564();
                } else if (y == standTop + 1) {
                    state = class_2246.field_10455.method_9564();
                }
            }
            states[index] = state;
        }
        return new class_4966(level.method_31607(), states);
    }

    /**
     * Must follow generateColumn as method_26261 does. The result is one above the top block.
     */
    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmapType, class_5539 level, class_7138 randomState) {
        int baseY = BASE_SURFACE_Y + 1;
        int domePattern = hash(x, z) & 31;
        int top = baseY;
        if (domePattern < 16) {
            // Adds the optional extras so the value tracks the highest block placed: a dome with
            // 65 + 7 + 8 + 2 = 82 returns 83, a platform with field_10576 gives 65 + 8 + 1 = 74
            // and returns 75, and a plain column returns 66; heightmapType is never consulted.
            top = baseY + 7 + (hash(x * 5, z * 5) & 8) + (feature(x, z, 11) ? 2 : 0);
        } else if (domePattern < 24) {
            top = baseY + 4 + (hash(x * 7, z * 7) & 4) + (feature(x, z, 7) ? 1 : 0);
        } else if (feature(x, z, 13)) {
            top = baseY + 5 + (hash(x * 9, z * 9) & 3) + 1;
        }
        return top + 1;
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
    }

    /**
     * Writes only y 0 to 255; a later write replaces an earlier one at the same position.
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
        return BASE_SURFACE_Y;
    }

    @Override
    public int method_33730() {
        return -64;
    }
}
