/*
 * Builds a sky-island world from block coordinates alone: method_12088 visits each column of the
 * chunk, and buildColumn hashes the column and its 96-block cell to place the central stage, an
 * elliptical shard, a road strip, or nothing. All writes go through set, which drops anything
 * outside y -64..319. The seed is never read, so every world gets the same layout. The height
 * queries report only the stage, not the shards or roads.
 */
package com.lannorix.dimension;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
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
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public final class BackdropChunkGenerator extends class_2794 {
    /**
     * Only the biome source is saved, under biome_source, because all layout comes from constants
     * and coordinates.
     */
    public static final MapCodec<BackdropChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)
    ).apply(instance, BackdropChunkGenerator::new));

    private static final int STAGE_Y = 72;
    private static final int CELL = 96;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public BackdropChunkGenerator(class_1966 biomeSource) {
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
    public void method_12110(class_3233 region, class_5138 structureManager, class_7138 randomState, class_2791 chunk) {
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                buildColumn(chunk, chunkPos.method_8326() + localX, chunkPos.method_8328() + localZ);
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    private void buildColumn(class_2791 chunk, int x, int z) {
        // Shifting by CELL/2 before dividing centres each cell on a multiple of 96 and keeps
        // localX in -48..47. For example, x=100 gives cellX=1 and localX=4, and x=-50 gives
        // cellX=-1 and localX=46; floorDiv and floorMod keep this right for negative coordinates.
        int cellX = Math.floorDiv(x + CELL / 2, CELL);
        int cellZ = Math.floorDiv(z + CELL / 2, CELL);
        int localX = Math.floorMod(x + CELL / 2, CELL) - CELL / 2;
        int localZ = Math.floorMod(z + CELL / 2, CELL) - CELL / 2;

        // The 19x19 stage around the origin returns early, so no shard or road ever lands on it.
        if (Math.abs(x) <= 9 && Math.abs(z) <= 9) {
            placeRoad(chunk, x, z, STAGE_Y, true);
            return;
        }

        // Per-cell shard values are a centre offset of -30..30, a height of 64..108 and radii of
        // 12..29 and 8..21. Offset plus radius can reach 59 while localX stops at 47, so a shard
        // near a cell edge is cut off there instead of spilling into the neighbouring cell.
        int shardX = Math.floorMod(hash(cellX, cellZ), 61) - 30;
        int shardZ = Math.floorMod(hash(cellZ, cellX), 61) - 30;
        int shardY = 64 + Math.floorMod(hash(cellX * 3, cellZ * 5), 45);
        int radiusX = 12 + Math.floorMod(hash(cellX * 7, cellZ), 18);
        int radiusZ = 8 + Math.floorMod(hash(cellX, cellZ * 11), 14);
        double dx = (localX - shardX) / (double) radiusX;
        double dz = (localZ - shardZ) / (double) radiusZ;
        // About one column in nine inside the ellipse is left as a hole by the second hash check.
        boolean shard = dx * dx + dz * dz <= 1.0 && Math.floorMod(hash(x, z), 9) != 0;

        if (shard) {
            placeRoad(chunk, x, z, shardY, false);

            // One in four columns in the outer 3 columns of the ellipse along X gets a pillar 8 to
            // 20 blocks tall above the shard top.
            if (Math.abs(localX - shardX) > radiusX - 3 && Math.floorMod(hash(x, z), 4) == 0) {
                for (int y = shardY + 1; y <= shardY + 8 + Math.floorMod(hash(x, z), 13); y++) {
                    set(chunk, x, y, z, class_2246.field_28900.method_9564());
                }
            }

            if (Math.floorMod(hash(x * 5, z * 3), 127) == 0) {
                set(chunk, x, shardY + 1, z, class_2246.field_22110.method_9564());
            }

            // There is at most one chest per cell, at the shard's exact centre, in about one cell
            // in six. A centre column that fell into a hole gets no chest.
            if (localX == shardX && localZ == shardZ && Math.floorMod(hash(cellX * 7, cellZ * 13), 6) == 0) {
                placeLoreChest(chunk, x, shardY + 1, z);
            }
        }

        // Three-wide strips run along the cell centre lines: along X where cellX is a multiple of
        // 3, and along Z where cellZ is. They are written after the shard, so at the same height
        // they overwrite it.
        boolean roadX = Math.abs(localZ) <= 1 && Math.floorMod(cellX, 3) == 0;
        boolean roadZ = Math.abs(localX) <= 1 && Math.floorMod(cellZ, 3) == 0;
        if (roadX || roadZ) {
            // Road height is 70..76 per cell. About one column in 17 is left as a gap, and one in
            // 41 of the rest hangs a column down to roadY-9.
            int roadY = 70 + Math.floorMod(hash(cellX, cellZ), 7);
            if (Math.floorMod(hash(x, z), 17) != 0) {
                placeRoad(chunk, x, z, roadY, false);
                if (Math.floorMod(hash(x, z), 41) == 0) {
                    for (int y = roadY - 1; y >= roadY - 9; y--) {
                        set(chunk, x, y, z, class_2246.field_10576.method_9564());
                    }
                }
            }
        }
    }

    private static void placeRoad(class_2791 chunk, int x, int z, int y, boolean safe) {
        set(chunk, x, y, z, safe ? class_2246.field_28892.method_9564() : class_2246.field_29222.method_9564());
        set(chunk, x, y - 1, z, class_2246.field_28888.method_9564());
        // Only the stage's outer ring, where |x| or |z| is exactly 9, gets the extra rim block
        // above.
        if (safe && (Math.abs(x) == 9 || Math.abs(z) == 9)) {
            set(chunk, x, y + 1, z, class_2246.field_10576.method_9564());
        }
    }

    private static void placeLoreChest(class_2791 chunk, int x, int y, int z) {
        class_2338 pos = new class_2338(x, y, z);
        class_2680 state = class_2246.field_10034.method_9564();
        set(chunk, x, y, z, state);
        class_2595 chest = new class_2595(pos, state);
        class_1799 book = new class_1799(class_1802.field_8360);
        book.method_57379(class_9334.field_49606, new class_9302(
                class_9262.method_57137("stage notes"),
                "orrin",
                0,
                List.of(
                        class_9262.method_57137(class_2561.method_43470("stage left is a lie.")),
                        class_9262.method_57137(class_2561.method_43470("if the curtain moves without wind, you're already being watched.")),
                        class_9262.method_57137(class_2561.method_43470("the audience never claps when it sees the face behind the glass.\n- orrin"))
                ),
                false
        ));
        chest.method_5447(0, book);
        chunk.method_12007(chest);
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        // The array holds one entry per level height, starting from the level's minimum Y. Only
        // the stage row is set, at index 136 when the minimum is -64.
        class_2680[] states = new class_2680[level.method_31605()];
        for (int i = 0; i < states.length; i++) states[i] = AIR;
        if (Math.abs(x) <= 9 && Math.abs(z) <= 9) {
            states[STAGE_Y - level.method_31607()] = class_2246.field_28892.method_9564();
        }
        return new class_4966(level.method_31607(), states);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 level, class_7138 randomState) {
        // The value is the same for every column and heightmap type, including columns under
        // shards and roads.
        return STAGE_Y + 1;
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
    }

    @Override
    public int method_12104() {
        return 384;
    }

    @Override
    public int method_16398() {
        return STAGE_Y;
    }

    @Override
    public int method_33730() {
        return -64;
    }

    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        if (y < -64 || y >= 320) return;
        chunk.method_12010(new class_2338(x, y, z), state, 0);
    }

    private static int hash(int x, int z) {
        // The multiplications wrap as ints, so the result can be negative, and every caller uses
        // floorMod to get a non-negative remainder. hash(a,b) generally differs from hash(b,a),
        // which gives shardX and shardZ separate values.
        int value = x * 73428767 ^ z * 1274126177;
        value ^= value >>> 13;
        value *= 1103515245;
        return value ^ (value >>> 16);
    }
}
