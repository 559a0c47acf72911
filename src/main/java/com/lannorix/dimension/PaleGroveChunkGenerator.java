/*
 * Fills each column with field_29032 up to y 62 and picks the block at y 62 from the low four bits
 * of a per-column hash, sometimes stacking a second field_10166 at y 63. method_12088 sends each
 * world column of the chunk to generateColumn. surfaceY and terrainBlock recompute the same
 * choices, so method_26261 and method_16397 report the column generateColumn writes. Any change to
 * the band thresholds or the feature spacing must be made in all three places to keep them in
 * step.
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

public final class PaleGroveChunkGenerator extends class_2794 {

    public static final MapCodec<PaleGroveChunkGenerator> CODEC =
        RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source")
            .forGetter(g -> g.field_12761)
        ).apply(instance, PaleGroveChunkGenerator::new));

    private static final int BASE_SURFACE_Y = 64;
    private static final int TERRAIN_BOTTOM_Y = 0;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public PaleGroveChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    @Override
    public void method_12108(class_3233 serverWorldAccess, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structureAccessor, class_2791 chunk) {
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) {
        // Columns use world coordinates, so the hash pattern runs on across chunk borders.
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
        // sy is 62, the top of every column unless the stacking step below raises it to 63.
        int sy = BASE_SURFACE_Y - 2;
        // hv in 0..15 picks the top block in four equal bands: 0..3 field_10166, 4..7 field_27114,
        // 8..11 field_10611, and 12..15 field_29032. The last band gives a column with no distinct
        // top.
        int hv = (hash(x, z) & 0xF);
        
        for (int y = TERRAIN_BOTTOM_Y; y <= sy; y++) {
            class_2680 state;
            if (y == sy) {
                if (hv < 4) {
                    state = class_2246.field_10166.method_9564();
                } else if (hv < 8) {
                    state = class_2246.field_27114.method_9564();
                } else if (hv < 12) {
                    state = class_2246.field_10611.method_9564();
                } else {
                    state = class_2246.field_29032.method_9564();
                }
            } else {
                state = class_2246.field_29032.method_9564();
            }
            set(chunk, x, y, z, state);
        }

        // Only field_10166 tops can get a second block. feature reuses the same hash, so the
        // column needs hash & 0xF below 4 and a hash that is a multiple of 7. At (0, 0) the hash
        // is 0, so y 62 and y 63 are both field_10166.
        if (hv < 4) {
            if (feature(x, z, 7)) {
                set(chunk, x, sy + 1, z, class_2246.field_10166.method_9564());
            }
        }
    }

    /**
     * Y of the highest block written by generateColumn: BASE_SURFACE_Y - 2, or one more where a
     * second field_10166 is stacked.
     */
    private int surfaceY(int x, int z) {
        int sy = BASE_SURFACE_Y - 2;
        // Must test the same condition as the stacking step in generateColumn. If one is changed
        // alone, method_16397 and method_26261 no longer match the placed blocks.
        return (hash(x, z) & 0xF) < 4 && feature(x, z, 7) ? sy + 1 : sy;
    }

    /**
     * Used only by method_26261. Mirrors generateColumn: y 62 takes the hash-banded top block,
     * 0..61 field_29032, and y 63 (only up to surfaceY) the stacked field_10166.
     */
    private class_2680 terrainBlock(int x, int y, int z, int surfaceY) {
        int top = BASE_SURFACE_Y - 2;
        // Callers pass y only up to surfaceY, so a y above 62 reaches this line only in a stacked
        // column.
        if (y > top) {
            return class_2246.field_10166.method_9564();
        }
        if (y < top) {
            return class_2246.field_29032.method_9564();
        }
        // These bands must stay equal to generateColumn's choice of top block.
        int hv = hash(x, z) & 0xF;
        if (hv < 4) {
            return class_2246.field_10166.method_9564();
        } else if (hv < 8) {
            return class_2246.field_27114.method_9564();
        } else if (hv < 12) {
            return class_2246.field_10611.method_9564();
        }
        return class_2246.field_29032.method_9564();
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
        // Computed once per column. Entries below y 0 or above surfaceY are AIR, the rest come
        // from terrainBlock, and entry i stands for y = world.method_31607() + i.
        int surfaceY = surfaceY(x, z);
        for (int i = 0; i < states.length; i++) {
            int y = world.method_31607() + i;
            if (y < TERRAIN_BOTTOM_Y || y > surfaceY) {
                states[i] = AIR;
            } else {
                states[i] = terrainBlock(x, y, z, surfaceY);
            }
        }
        return new class_4966(world.method_31607(), states);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        // One above the top block: 63 normally, and 64 where the stacked field_10166 sits, as at
        // (0, 0).
        return surfaceY(x, z) + 1;
    }

    @Override
    public void method_12107(class_3233 serverWorldAccess) {
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
    }

    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        // Writes outside y 0..255 are skipped silently.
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
        return BASE_SURFACE_Y;
    }

    @Override
    public int method_33730() {
        return -64;
    }
}
