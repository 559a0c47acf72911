/*
 * Generates a flat plane in which every column gets the fill block field_28888 from y 0 to 69 and,
 * at y 70, a surface block chosen from the low four bits of a deterministic hash of its x and z.
 * Some columns also get one extra block at y 71. method_12088 writes these blocks into a chunk
 * column by column through generateColumn. surfaceY and terrainBlock recompute the same layout
 * without a chunk, so method_26261 and method_16397 can answer column and height queries that
 * agree with the blocks that were written. The hash is the only input, so the same coordinates
 * always give the same column, and no state is kept between calls.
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

public final class WrongSkyChunkGenerator extends class_2794 {
    /**
     * Serializes only the biome source, under the key biome_source, read back from the inherited
     * field_12761. Decoding passes it to the constructor, so the generator has no other
     * configurable state.
     */
    public static final MapCodec<WrongSkyChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)
            ).apply(instance, WrongSkyChunkGenerator::new));

    /**
     * Returned from method_16398. The plane itself is built at the literal 70 in generateColumn,
     * not from this value.
     */
    private static final int BASE_SURFACE_Y = 64;
    /**
     * Lowest y that method_26261 reports as terrain, which matches generateColumn starting at y 0.
     */
    private static final int TERRAIN_BOTTOM_Y = 0;
    /**
     * Cached state used by method_26261 for every cell outside 0..surfaceY.
     */
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public WrongSkyChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    /**
     * Does nothing here. All blocks come from method_12088.
     */
    public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureManager, class_2791 chunk) {
    }

    /**
     * Visits the 256 columns of the chunk and offsets local 0..15 by method_8326 and method_8328
     * to get world x and z, since the hash and set both work in world coordinates. The work runs
     * synchronously, so the result is an already completed future holding the same chunk.
     */
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunk) {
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

    /**
     * Does nothing here.
     */
    public void method_12110(class_3233 region, class_5138 structureManager, class_7138 randomState, class_2791 chunk) {
    }

    private void generateColumn(class_2791 chunk, int x, int z) {
        int planeY = 70;
        // Masking with 15 gives 0..15 even for a negative hash. Values 0 to 4 pick field_10107, 5
        // to 9 pick field_10172, 10 to 12 pick field_28896, and 13 to 15 pick field_27165.
        int surfacePattern = hash(x, z) & 15;
        for (int y = 0; y <= planeY; y++) {
            class_2680 state;
            if (y == planeY) {
                if (surfacePattern < 5) {
                    state = class_2246.field_10107.method_9564();
                } else if (surfacePattern < 10) {
                    state = class_2246.field_10172.method_9564();
                } else if (surfacePattern < 13) {
                    state = class_2246.field_28896.method_9564();
                } else {
                    state = class_2246.field_27165.method_9564();
                }
            } else {
                state = class_2246.field_28888.method_9564();
            }
            set(chunk, x, y, z, state);
        }
        // The extra block repeats the surface block. For x 0 and z 0 the hash is 0, so the pattern
        // is 0 and floorMod(0, 11) is 0, which puts an extra field_10107 at y 71.
        if (surfacePattern < 5 && feature(x, z, 11)) {
            set(chunk, x, planeY + 1, z, class_2246.field_10107.method_9564());
        }
        if (surfacePattern >= 10 && surfacePattern < 13 && feature(x, z, 13)) {
            set(chunk, x, planeY + 1, z, class_2246.field_28896.method_9564());
        }
    }

    /**
     * Must mirror the two extra-block conditions in generateColumn. If they drift apart, height
     * and column queries will disagree with the placed blocks.
     */
    private int surfaceY(int x, int z) {
        int surfacePattern = hash(x, z) & 15;
        if ((surfacePattern < 5 && feature(x, z, 11))
                || (surfacePattern >= 10 && surfacePattern < 13 && feature(x, z, 13))) {
            return 71;
        }
        return 70;
    }

    /**
     * Matches generateColumn: y 70 is the plane's top block, y 71 is the extra block where one
     * exists, and y 69 and below use the fill block.
     */
    private class_2680 terrainBlock(int x, int y, int z, int surfaceY) {
        int surfacePattern = hash(x, z) & 15;
        // A y above 70 is reached only at y 71, in columns whose surfaceY is 71. There the pattern
        // is either below 5 or in 10..12, so the second branch stands for the field_28896 case.
        if (y > 70) {
            return surfacePattern < 5 ? class_2246.field_10107.method_9564() : class_2246.field_28896.method_9564();
        }
        if (y == 70) {
            if (surfacePattern < 5) {
                return class_2246.field_10107.method_9564();
            } else if (surfacePattern < 10) {
                return class_2246.field_10172.method_9564();
            } else if (surfacePattern < 13) {
                return class_2246.field_28896.method_9564();
            }
            return class_2246.field_27165.method_9564();
        }
        return class_2246.field_28888.method_9564();
    }

    private static boolean feature(int x, int z, int spacing) {
        // floorMod keeps the remainder in 0..spacing-1 even for a negative hash, so a column
        // qualifies exactly when its hash is a multiple of spacing.
        return Math.floorMod(hash(x, z), spacing) == 0;
    }

    // Deterministic per-column hash used to pick surface blocks and features.
    private static int hash(int x, int z) {
        // The int products wrap on overflow, and the unsigned shifts fold high bits into low ones.
        // The result can be negative, which callers handle with & 15 and floorMod.
        int value = x * 73428767 ^ z * 1274126177;
        value ^= value >>> 13;
        value *= 0x41C64E6D;
        return value ^ value >>> 16;
    }

    /**
     * Builds one state per height index, where index 0 is y = method_31607. For a level reporting
     * -64 and 384, indices 64 to 134 hold the column up to y 70, index 135 also holds terrain when
     * surfaceY is 71, and the rest are AIR.
     */
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        class_2680[] states = new class_2680[level.method_31605()];
        int surfaceY = surfaceY(x, z);
        for (int index = 0; index < states.length; index++) {
            int y = level.method_31607() + index;
            states[index] = y >= TERRAIN_BOTTOM_Y && y <= surfaceY ? terrainBlock(x, y, z, surfaceY) : AIR;
        }
        return new class_4966(level.method_31607(), states);
    }

    public int method_16397(int x, int z, class_2902.class_2903 heightmapType, class_5539 level, class_7138 randomState) {
        // One above the top block, so 71 or 72 depending on the column.
        return surfaceY(x, z) + 1;
    }

    /**
     * Does nothing here.
     */
    public void method_12107(class_3233 region) {
    }

    /**
     * Adds no lines to the list.
     */
    public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
    }

    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        // Writes outside 0..255 are dropped. Every y that generateColumn passes lies in 0..71, so
        // none of them are.
        if (y < 0 || y >= 256) {
            return;
        }
        chunk.method_12010(new class_2338(x, y, z), state, 0);
    }

    /**
     * Fixed value that depends on neither the level nor surfaceY, as are the two values below.
     */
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
