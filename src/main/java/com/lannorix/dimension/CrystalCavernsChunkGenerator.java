/*
 * Fills each column with a flat cave: solid rows from y 0 to 50 and from 110 to 120. The floor's
 * top row and the ceiling's bottom row are varied by coordinate hashes, with occasional single
 * blocks at y 51 and 109. method_12088 runs generateColumn for all 256 columns synchronously, and
 * set drops writes outside y 0..255. The column sample and the heightmap go through surfaceY,
 * which is fixed at 50, and through terrainBlock, which picks states by its own rule rather than
 * the hash pattern generateColumn uses.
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

public final class CrystalCavernsChunkGenerator extends class_2794 {
    public static final MapCodec<CrystalCavernsChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)
    ).apply(instance, CrystalCavernsChunkGenerator::new));

    private static final int BASE_SURFACE_Y = 64;
    private static final int TERRAIN_BOTTOM_Y = 0;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public CrystalCavernsChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    @Override
    public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureManager, class_2791 chunk) {
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int x = chunkPos.method_8326() + localX;
                int z = chunkPos.method_8328() + localZ;
                generateColumn(chunk, x, z);
            }
        }
        // Generation has already finished above, so the future is returned already completed.
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structureManager, class_7138 randomState, class_2791 chunk) {
    }

    private void generateColumn(class_2791 chunk, int x, int z) {
        int floorY = 50;
        int ceilingY = 110;

        // Flat floor
        for (int y = 0; y <= floorY; y++) {
            class_2680 state;
            if (y == floorY) {
                // The low four bits of the hash split the columns: values 0..3 and 4..7 each give
                // one variant state (a quarter of columns each), and 8..15 keep the base state.
                int crystalPatch = hash(x, z) & 15;
                if (crystalPatch < 4) {
                    state = class_2246.field_27159.method_9564();
                } else if (crystalPatch < 8) {
                    state = class_2246.field_27114.method_9564();
                } else {
                    state = class_2246.field_28888.method_9564();
                }
            } else {
                state = class_2246.field_28888.method_9564();
            }
            set(chunk, x, y, z, state);
        }

        // Flat ceiling
        for (int y = ceilingY; y <= 120; y++) {
            class_2680 state;
            if (y == ceilingY) {
                // Offsetting the inputs by 100 gives the ceiling a different pattern from the
                // floor below it.
                int crystalPatch = hash(x + 100, z + 100) & 15;
                if (crystalPatch < 4) {
                    state = class_2246.field_27159.method_9564();
                } else if (crystalPatch < 8) {
                    state = class_2246.field_27114.method_9564();
                } else {
                    state = class_2246.field_28888.method_9564();
                }
            } else {
                state = class_2246.field_28888.method_9564();
            }
            set(chunk, x, y, z, state);
        }


        // Crystal growth
        if ((hash(x, z) & 15) < 4 && feature(x, z, 11)) {
            set(chunk, x, floorY + 1, z, class_2246.field_27161.method_9564());
        }
        // Both growth checks call feature, which uses the unshifted hash(x, z). The floor growth
        // needs that hash's low bits in 0..3 and the hash divisible by 11. This ceiling growth
        // instead needs the offset ceiling patch in 0..3 and hash(x, z) divisible by 13, so it
        // mixes the two patterns.
        if ((hash(x + 100, z + 100) & 15) < 4 && feature(x, z, 13)) {
            set(chunk, x, ceilingY - 1, z, class_2246.field_27160.method_9564());
        }
    }

    /**
     * Fixed at 50, matching floorY in generateColumn; every height query here derives from it.
     */
    private int surfaceY(int x, int z) {
        return 50;
    }

    /**
     * Used only for the sample column. Row 50 picks by feature(x, z, 7). Rows 46..49 and every
     * ceiling row (110..120 all satisfy y >= 46) share one state, and rows below 46 get the base
     * state.
     */
    private class_2680 terrainBlock(int x, int y, int z, int surfaceY) {
        if (y == surfaceY) {
            return feature(x, z, 7) ? class_2246.field_27159.method_9564() : class_2246.field_27114.method_9564();
        }
        if (y >= surfaceY - 4) return class_2246.field_27159.method_9564();
        return class_2246.field_28888.method_9564();
    }

    private static boolean feature(int x, int z, int spacing) {
        // Returns true for about one column in every spacing columns; floorMod keeps negative
        // hashes in range.
        return Math.floorMod(hash(x, z), spacing) == 0;
    }

    private static int hash(int x, int z) {
        int value = x * 73428767 ^ z * 1274126177;
        value ^= value >>> 13;
        value *= 1103515245;
        return value ^ (value >>> 16);
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        class_2680[] states = new class_2680[level.method_31605()];
        int surfaceY = surfaceY(x, z);
        // Index 0 is the level's minimum Y, so with a minimum of -64, index 64 is y 0.
        for (int index = 0; index < states.length; index++) {
            int y = level.method_31607() + index;
            // Blocks below TERRAIN_BOTTOM_Y, between the surface and the ceiling, or above the ceiling read as AIR.
            states[index] = y < TERRAIN_BOTTOM_Y || (y > surfaceY && (y < 110 || y > 120)) ? AIR : terrainBlock(x, y, z, surfaceY);
        }
        return new class_4966(level.method_31607(), states);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmapType, class_5539 level, class_7138 randomState) {
        // Always 51, one above the fixed surface.
        return surfaceY(x, z) + 1;
    }

    @Override
    public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
    }

    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        // Only y 0..255 is written, which covers both layers up to 120.
        if (y < 0 || y >= 256) return;
        chunk.method_12010(new class_2338(x, y, z), state, 0);
    }

    @Override
    public int method_12104() {
        // 384 rows starting at -64 span -64..319, wider than the 0..255 that set writes.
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
