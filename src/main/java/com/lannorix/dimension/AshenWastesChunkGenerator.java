/*
 * Fills every chunk with stone-like terrain, with some 8x8 patches sunk six blocks and single
 * blocks scattered on the unsunk ground. All blocks are written in method_12088, and the carver,
 * surface and populate hooks do nothing. Height queries from method_16397 and method_26261
 * recompute the same heights from the stateless hash that generateColumn uses. So they agree with
 * the placed blocks in any call order, and nothing is stored between chunks.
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

public final class AshenWastesChunkGenerator extends class_2794 {

    public static final com.mojang.serialization.MapCodec<AshenWastesChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)
    ).apply(instance, AshenWastesChunkGenerator::new));

    private static final int BASE_SURFACE_Y = 64;
    private static final int TERRAIN_BOTTOM_Y = 0;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public AshenWastesChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    @Override
    public void method_12108(
            class_3233 region,
            long seed,
            class_7138 random,
            class_4543 biomeSource,
            class_5138 structureManager,
            class_2791 chunk
    ) {
        // No carvers.
    }

    @Override
    public CompletableFuture<class_2791> method_12088(
            class_6748 blender,
            class_7138 random,
            class_5138 structureManager,
            class_2791 chunk
    ) {
        class_1923 chunkPos = chunk.method_12004();

        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                // World coordinates, not chunk-local ones, feed the hash, so patches and features
                // line up across chunk borders.
                int x = chunkPos.method_8326() + localX;
                int z = chunkPos.method_8328() + localZ;
                generateColumn(chunk, x, z);
            }
        }

        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12110(
            class_3233 region,
            class_5138 structureManager,
            class_7138 random,
            class_2791 chunk
    ) {
        // Surface blocks are emitted directly by method_12088.
    }

    private void generateColumn(class_2791 chunk, int x, int z) {
        int baseY = 55;
        
        // Lower the terrain into fissures in some areas
        // Use a grid-based hash to create consistent fissure locations
        int gridSize = 8;
        // floorDiv rounds toward negative infinity, so x=-1 falls in cell -1 (x -8..-1) rather
        // than sharing cell 0 with x 0..7.
        int gx = Math.floorDiv(x, gridSize);
        int gz = Math.floorDiv(z, gridSize);
        // The low three bits give 0..7 and the test below accepts 2 of those 8 values. Every
        // column of one 8x8 patch shares gx and gz, so the whole patch drops together.
        int fissureHash = hash(gx, gz) & 7;
        
        int actualSurfaceY = baseY;
        if (fissureHash < 2) { // ~25% of 8x8 blocks
            actualSurfaceY -= 6;
        }

        // Layers for surface 55: y=55 gets the top block, y=52..54 the middle block, and y=0..51
        // the deep block. A lowered column at 49 shifts the same pattern down six.
        for (int y = TERRAIN_BOTTOM_Y; y <= actualSurfaceY; y++) {
            class_2680 state;
            if (y == actualSurfaceY) {
                // Surface layer
                state = class_2246.field_10114.method_9564();
            } else if (y >= actualSurfaceY - 3) {
                state = class_2246.field_22090.method_9564();
            } else {
                state = class_2246.field_28888.method_9564();
            }
            set(chunk, x, y, z, state);
        }

        // Hashes the column itself, not its patch, so about 1 in 23 columns on unlowered ground
        // gets one extra block at y=56.
        if (actualSurfaceY == baseY && feature(x, z, 23)) {
            set(chunk, x, actualSurfaceY + 1, z, class_2246.field_22092.method_9564());
        }
    }

    private int surfaceY(int x, int z) {
        // The same 55/49 heights generateColumn places. method_16397 and method_26261 read this.
        int surfaceY = 55;
        if ((hash(Math.floorDiv(x, 8), Math.floorDiv(z, 8)) & 7) < 2) {
            surfaceY -= 6;
        }
        return surfaceY;
    }

    /**
     * Repeats generateColumn's three-layer rule so method_26261 reports the same blocks; a change
     * to one must be copied to the other.
     */
    private class_2680 terrainBlock(int x, int y, int z, int surfaceY) {
        if (y == surfaceY) {
            return class_2246.field_10114.method_9564();
        }
        if (y >= surfaceY - 3) {
            return class_2246.field_22090.method_9564();
        }
        return class_2246.field_28888.method_9564();
    }

    /**
     * floorMod stays non-negative for negative hashes, so the == 0 test still works when hash
     * returns a negative value.
     */
    private static boolean feature(int x, int z, int spacing) {
        return Math.floorMod(hash(x, z), spacing) == 0;
    }

    /**
     * Int multiplication wraps on overflow, and the unsigned shifts fold high bits into low ones.
     * The result depends only on x and z, so repeated calls always agree.
     */
    private static int hash(int x, int z) {
        int value = x * 73428767 ^ z * 1274126177;
        value ^= value >>> 13;
        value *= 1103515245;
        return value ^ (value >>> 16);
    }

    @Override
    public void method_12107(class_3233 region) {
        // Nothing to populate.
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 level, class_7138 random) {
        int surfaceY = surfaceY(x, z);
        // Reports the first free y above the column: 56 for plain ground, 57 with a feature block,
        // and 50 in a lowered patch.
        return surfaceY + 1 + (surfaceY == 55 && feature(x, z, 23) ? 1 : 0);
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 random) {
        class_2680[] states = new class_2680[level.method_31605()];
        int surfaceY = surfaceY(x, z);
        for (int i = 0; i < states.length; i++) {
            int y = level.method_31607() + i;
            // Index i maps to y = bottom + i. Only 0..surfaceY are terrain, plus the feature block
            // above unlowered columns; everything else is AIR.
            if (y >= TERRAIN_BOTTOM_Y && y <= surfaceY) {
                states[i] = terrainBlock(x, y, z, surfaceY);
            } else if (y == surfaceY + 1 && surfaceY == 55 && feature(x, z, 23)) {
                states[i] = class_2246.field_22092.method_9564();
            } else {
                states[i] = AIR;
            }
        }
        return new class_4966(level.method_31607(), states);
    }

    @Override
    public void method_40450(List<String> info, class_7138 random, class_2338 pos) {
    }

    /**
     * Writes outside y 0..255 are dropped silently, so terrain placed here never goes below y=0.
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
