/*
 * Shapes a rolling surface from the sine of x and the cosine of z, then decorates a repeating 16
 * by 16 grid. The grid gets a 4 by 4 pool of field_10382, lines of occasional field_10242, and
 * hash-chosen field_10135. method_12088 hands each world column of the chunk to generateColumn.
 * method_26261 and method_16397 recompute the height from the same formula, so any change to it
 * must be made in all three places. No state is kept between calls.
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

public final class PoolHallsChunkGenerator extends class_2794 {

    /**
     * Serializes only the biome source, under "biome_source". The constructor rebuilds the
     * generator from it.
     */
    public static final MapCodec<PoolHallsChunkGenerator> CODEC =
        RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source")
            .forGetter(g -> g.field_12761)
        ).apply(instance, PoolHallsChunkGenerator::new));

    private static final int BASE_SURFACE_Y = 64;
    private static final int TERRAIN_BOTTOM_Y = 0;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public PoolHallsChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    /**
     * Does nothing; every block this generator places is written in method_12088.
     */
    @Override
    public void method_12108(class_3233 serverWorldAccess, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structureAccessor, class_2791 chunk) {
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int x = chunkPos.method_8326() + localX;
                int z = chunkPos.method_8328() + localZ;
                this.generateColumn(chunk, x, z);
            }
        }
        // Work is synchronous, so the returned future is already complete.
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12110(class_3233 serverWorldAccess, class_5138 structureAccessor, class_7138 noiseConfig, class_2791 chunk) {
    }

    private void generateColumn(class_2791 chunk, int x, int z) {
        int baseY = 57;
        // The rounded sum lies in -11..11, so surfaceY spans 46..68. At x = 0, z = 0 the sum is 0
        // + 6, so surfaceY is 63.
        int heightVariation = (int)Math.round(Math.sin(x * 0.025) * 5.0 + Math.cos(z * 0.03) * 6.0);
        int surfaceY = baseY + heightVariation;

        // The top block is field_10093, the three below it are field_10115, and everything from y
        // 0 up is field_28888.
        for (int y = TERRAIN_BOTTOM_Y; y <= surfaceY; y++) {
            class_2680 state = y == surfaceY
                ? class_2246.field_10093.method_9564()
                : y >= surfaceY - 3 ? class_2246.field_10115.method_9564() : class_2246.field_28888.method_9564();
            set(chunk, x, y, z, state);
        }

        // floorMod gives 0..15 even for negative x and z, so the grid repeats without a seam at 0.
        int gridX = Math.floorMod(x, 16);
        int gridZ = Math.floorMod(z, 16);
        
        // Grid positions 0..3 on both axes form a pool two blocks deep, at surfaceY + 1 and
        // surfaceY + 2. At grid (0, 0) the lower block becomes field_10174 instead.
        if (Math.abs(gridX) <= 3 && Math.abs(gridZ) <= 3) {
            for (int y = surfaceY + 1; y <= surfaceY + 2; y++) {
                set(chunk, x, y, z, class_2246.field_10382.method_9564());
            }
            if (gridX == 0 && gridZ == 0) {
                set(chunk, x, surfaceY + 1, z, class_2246.field_10174.method_9564());
            }
        }

        // Matches whole lines where gridX or gridZ is 4, not only the pool's edge. field_10242 is
        // placed only where the hash is a multiple of 7.
        if ((Math.abs(gridX) == 4 || Math.abs(gridZ) == 4) && feature(x, z, 7)) {
            set(chunk, x, surfaceY + 1, z, class_2246.field_10242.method_9564());
        }

        // Runs last, so it overwrites whatever earlier steps put at surfaceY + 1. At (0, 0) the
        // hash is 0, so field_10135 replaces the field_10174 at y 64.
        if (feature(x, z, 23)) {
            set(chunk, x, surfaceY + 1, z, class_2246.field_10135.method_9564());
        }
    }

    private static boolean feature(int x, int z, int spacing) {
        // floorMod keeps the remainder non-negative, so negative hashes are tested correctly.
        return Math.floorMod(hash(x, z), spacing) == 0;
    }

    // Deterministic integer hash of a column position.
    private static int hash(int x, int z) {
        // Int multiplication wraps on overflow, and equal inputs always give equal output; for
        // example hash(0, 0) is 0.
        int value = x * 73428767 ^ z * 1274126177;
        value ^= value >>> 13;
        value *= 1103515245;
        return value ^ (value >>> 16);
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        class_2680[] states = new class_2680[world.method_31605()];
        // Uses the same height formula and layers as generateColumn; entries above surfaceY or
        // below y 0 are AIR.
        int heightVariation = (int)Math.round(Math.sin(x * 0.025) * 5.0 + Math.cos(z * 0.03) * 6.0);
        int surfaceY = 57 + heightVariation;
        
        for (int i = 0; i < states.length; i++) {
            int y = world.method_31607() + i;
            if (y < TERRAIN_BOTTOM_Y || y > surfaceY) {
                states[i] = AIR;
            } else {
                states[i] = (y == surfaceY) ? class_2246.field_10093.method_9564() 
                    : (y >= surfaceY - 3 ? class_2246.field_10115.method_9564() : class_2246.field_28888.method_9564());
            }
        }

        return new class_4966(world.method_31607(), states);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        int heightVariation = (int)Math.round(Math.sin(x * 0.025) * 5.0 + Math.cos(z * 0.03) * 6.0);
        // One above the top block, so 64 at (0, 0).
        return 57 + heightVariation + 1;
    }

    @Override
    public void method_12107(class_3233 serverWorldAccess) {
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
    }

    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        // Writes outside y 0..255 are skipped silently, even though surfaceY + 2 never exceeds 70.
        if (y >= 0 && y < 256) {
            chunk.method_12010(new class_2338(x, y, z), state, 0);
        }
    }

    @Override
    public int method_12104() {
        // Constant, the same value the other generators in this package return.
        return 384;
    }

    @Override
    public int method_16398() {
        // Literal 64, equal to BASE_SURFACE_Y but written separately from it.
        return 64;
    }

    @Override
    public int method_33730() {
        return -64;
    }
}
