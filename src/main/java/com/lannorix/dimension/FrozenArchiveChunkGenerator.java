/*
 * Builds a solid base up to y 60 and raises features on some columns, chosen by a coordinate hash.
 * hash(x, z) & 31 puts each column in one of 32 buckets: 0 to 15 become shelves, 16 to 23 become
 * spikes and 24 to 31 stay at 60. generateColumn writes these blocks into the chunk during
 * method_12088. columnTop and columnState recompute the same choices from scratch, so method_26261
 * and method_16397 can describe any column without a chunk. The two paths share no state, so any
 * change to one must be repeated in the other to keep them agreeing.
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

public final class FrozenArchiveChunkGenerator extends class_2794 {
    public static final MapCodec<FrozenArchiveChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance ->
        instance.group(class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)).apply(instance, FrozenArchiveChunkGenerator::new)
    );

    private static final int BASE_SURFACE_Y = 64;
    private static final int TERRAIN_BOTTOM_Y = 0;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public FrozenArchiveChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    public void method_12108(class_3233 level, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureAccessor, class_2791 chunk) {
        // No carvers.
    }

    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureAccessor, class_2791 chunk) {
        class_1923 pos = chunk.method_12004();
        // Walks all 256 columns of the chunk in world coordinates; each column is built on its
        // own.
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int x = pos.method_8326() + localX;
                int z = pos.method_8328() + localZ;
                generateColumn(chunk, x, z);
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    public void method_12110(class_3233 level, class_5138 structureAccessor, class_7138 randomState, class_2791 chunk) {
        // No separate surface pass.
    }

    private void generateColumn(class_2791 chunk, int x, int z) {
        // Ground height is fixed here at 60, not BASE_SURFACE_Y; columnTop and columnState
        // hard-code the same 60.
        int surfaceY = 60;
        // The mask & 10 keeps only bits 1 and 3, so the extra height is 0, 2, 8 or 10 and a shelf
        // rises 8, 10, 16 or 18 blocks. Outside the shelf buckets, terrace is 0.
        int terrace = (hash(x, z) & 31) < 16 ? 8 + (hash(x * 5, z * 5) & 10) : 0;
        int shelfTop = surfaceY + terrace;
        for (int y = TERRAIN_BOTTOM_Y; y <= surfaceY; y++) {
            set(chunk, x, y, z, class_2246.field_28888.method_9564());
        }

        if ((hash(x, z) & 31) < 16) {
            for (int y = surfaceY + 1; y <= shelfTop; y++) {
                // The top cell is field_10384 for roughly one column in 13 and field_10225
                // otherwise. The three cells under it are field_10384 and deeper ones field_10225.
                // With terrace 8 the shelf spans 61 to 68, and 65 to 67 are field_10384.
                class_2680 state = y == shelfTop
                    ? (feature(x, z, 13) ? class_2246.field_10384.method_9564() : class_2246.field_10225.method_9564())
                    : (y >= shelfTop - 3 ? class_2246.field_10384.method_9564() : class_2246.field_10225.method_9564());
                set(chunk, x, y, z, state);
            }
            // terrace is at least 8 in this branch, so the test reduces to feature(x, z, 7).
            if (terrace > 6 && feature(x, z, 7)) {
                set(chunk, x, shelfTop + 1, z, class_2246.field_40276.method_9564());
            }
        } else if ((hash(x, z) & 31) < 24) {
            // & 5 keeps bits 0 and 2, giving spike lengths of 6, 7, 10 or 11 above y 60.
            int length = 6 + (hash(x * 7, z * 7) & 5);
            for (int y = surfaceY + 1; y <= surfaceY + length; y++) {
                set(chunk, x, y, z, class_2246.field_10225.method_9564());
            }
        }

        // This runs after the field_40276 placement, so field_16330 overwrites it when both tests
        // pass. terrace > 8 means a shelf of 10, 16 or 18; columnState follows the same
        // precedence.
        if ((hash(x, z) & 31) < 16 && terrace > 8 && feature(x, z, 17)) {
            set(chunk, x, shelfTop + 1, z, class_2246.field_16330.method_9564());
        }
    }

    private static boolean feature(int x, int z, int divisor) {
        // floorMod keeps negative hashes in range; the value tested is the same hash(x, z) that
        // selects the bucket.
        return Math.floorMod(hash(x, z), divisor) == 0;
    }

    private static int hash(int x, int z) {
        int value = x * 73428767 ^ z * 1274126177;
        value ^= value >>> 13;
        value *= 1103515245;
        return value ^ (value >>> 16);
    }

    /**
     * Returns the same column that generateColumn writes: ground up to y 60 plus any shelf or
     * spike for this column.
     */
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        class_2680[] states = new class_2680[level.method_31605()];
        for (int i = 0; i < states.length; i++) {
            int y = level.method_31607() + i;
            states[i] = columnState(x, y, z);
        }
        return new class_4966(level.method_31607(), states);
    }

    private static int columnTop(int x, int z) {
        int surfaceY = 60;
        int bucket = hash(x, z) & 31;
        if (bucket < 16) {
            int shelfTop = surfaceY + 8 + (hash(x * 5, z * 5) & 10);
            // shelfTop > 68 is the same condition as terrace > 8; either top feature adds one cell
            // above the shelf.
            return (shelfTop > 68 && feature(x, z, 17)) || feature(x, z, 7) ? shelfTop + 1 : shelfTop;
        }
        // Spike columns end at 66, 67, 70 or 71 and flat columns at 60.
        return bucket < 24 ? surfaceY + 6 + (hash(x * 7, z * 7) & 5) : surfaceY;
    }

    private static class_2680 columnState(int x, int y, int z) {
        int surfaceY = 60;
        // Anything below 0 or above columnTop is AIR, which keeps this view in step with the
        // height from method_16397.
        if (y < TERRAIN_BOTTOM_Y || y > columnTop(x, z)) {
            return AIR;
        }
        if (y <= surfaceY) {
            return class_2246.field_28888.method_9564();
        }
        // Above 60, a non-shelf column can only be a spike, which is solid field_10225 to its top.
        if ((hash(x, z) & 31) >= 16) {
            return class_2246.field_10225.method_9564();
        }
        int shelfTop = surfaceY + 8 + (hash(x * 5, z * 5) & 10);
        // This is the single cell above a shelf; field_16330 wins over field_40276, just as its
        // later write wins in generateColumn.
        if (y > shelfTop) {
            return shelfTop > 68 && feature(x, z, 17) ? class_2246.field_16330.method_9564() : class_2246.field_40276.method_9564();
        }
        if (y == shelfTop) {
            return feature(x, z, 13) ? class_2246.field_10384.method_9564() : class_2246.field_10225.method_9564();
        }
        return y >= shelfTop - 3 ? class_2246.field_10384.method_9564() : class_2246.field_10225.method_9564();
    }

    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 level, class_7138 randomState) {
        // One above the highest non-air cell that columnState can return.
        return columnTop(x, z) + 1;
    }

    public void method_12107(class_3233 level) {
        // No mob spawning.
    }

    public void method_40450(List<String> structures, class_7138 randomState, class_2338 pos) {
        // No debug info.
    }

    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        // Drops writes outside y 0..255; terrain here peaks at 79 (a shelf top of 78 plus one
        // block), so no placed block is cut off.
        if (y < 0 || y >= 256) {
            return;
        }
        chunk.method_12010(new class_2338(x, y, z), state, 0);
    }

    public int method_12104() {
        return 384;
    }

    public int method_16398() {
        return BASE_SURFACE_Y;
    }

    public int method_33730() {
        return -64;
    }
}
