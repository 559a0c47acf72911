/*
 * Lays a flat slab in every column and divides the plane into 16 by 16 cells, each typed by a hash
 * of its cell coordinates. method_12088 passes each world column of the chunk to generateColumn.
 * generateColumn fills y 0..58, then adds border walls, interior fixtures or a centre field_10174
 * according to the cell type. method_26261 and method_16397 describe only the slab; the remaining
 * overrides return constants or do nothing.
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

public final class OfficeMazeChunkGenerator extends class_2794 {

    /**
     * Serializes only the biome source, under "biome_source". The constructor rebuilds the
     * generator from it because there is no other state.
     */
    public static final MapCodec<OfficeMazeChunkGenerator> CODEC =
        RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source")
            .forGetter(g -> g.field_12761)
        ).apply(instance, OfficeMazeChunkGenerator::new));

    private static final int FLOOR_Y = 58;
    private static final int TERRAIN_BOTTOM_Y = 0;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public OfficeMazeChunkGenerator(class_1966 biomeSource) {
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
        // Generation runs synchronously, so the future is returned already complete.
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12110(class_3233 serverWorldAccess, class_5138 structureAccessor, class_7138 noiseConfig, class_2791 chunk) {
    }

    private void generateColumn(class_2791 chunk, int x, int z) {
        int floorY = FLOOR_Y;
        int cellSize = 16;
        // floorDiv and floorMod keep negative coordinates consistent. For x = -1 they give cellX
        // -1 and localX 15, where / and % would give 0 and -1 and split a cell.
        int cellX = Math.floorDiv(x, cellSize);
        int cellZ = Math.floorDiv(z, cellSize);
        int localX = Math.floorMod(x, cellSize);
        int localZ = Math.floorMod(z, cellSize);

        // Fills y 0..58 with field_28888, including y 58, which the next call overwrites with
        // field_10056. That order must stay, or the floor top is lost.
        for (int y = TERRAIN_BOTTOM_Y; y <= floorY; y++) {
            set(chunk, x, y, z, class_2246.field_28888.method_9564());
        }

        set(chunk, x, floorY, z, class_2246.field_10056.method_9564());

        // Every column of a cell computes the same cellType in 0..15, so the whole cell agrees on
        // its walls and fixtures. Cell (0, 0) hashes to 0 and is type 0.
        int cellType = hash(cellX, cellZ) & 0xF;

        // Border columns have local 0 or 15 on either axis. Types 0..7 raise a field_10056 wall at
        // y 59..61, types 8..11 a field_10285 wall, and types 12..15 leave the border open.
        if (localX == 0 || localX == cellSize - 1 || localZ == 0 || localZ == cellSize - 1) {
            if (cellType < 8) {
                for (int y = floorY + 1; y <= floorY + 3; y++) {
                    set(chunk, x, y, z, class_2246.field_10056.method_9564());
                }
            } else if (cellType < 12) {
                for (int y = floorY + 1; y <= floorY + 3; y++) {
                    set(chunk, x, y, z, class_2246.field_10285.method_9564());
                }
            }
        }

        // Covers the inner 8 by 8 square, local 4..11. Types 8..11 put field_16328 at y 59 on all
        // 64 columns, types 12..15 place a single field_23985 at local (7, 7), y 60, and types
        // 0..7 add nothing here.
        if (localX >= 4 && localX <= 11 && localZ >= 4 && localZ <= 11) {
            if (cellType >= 8 && cellType < 12) {
                set(chunk, x, floorY + 1, z, class_2246.field_16328.method_9564());
            } else if (cellType >= 12) {
                if (localX == 7 && localZ == 7) {
                    set(chunk, x, floorY + 2, z, class_2246.field_23985.method_9564());
                }
            }
        }

        // Tested with cell coordinates at local (8, 8) only, so each cell has at most one
        // field_10174, at y 62. Cell (0, 0) hashes to 0 and gets one.
        if (localX == 8 && localZ == 8) {
            if (feature(cellX, cellZ, 3)) {
                set(chunk, x, floorY + 4, z, class_2246.field_10174.method_9564());
            }
        }
    }

    private static boolean feature(int x, int z, int spacing) {
        // floorMod keeps the remainder non-negative, so negative hashes are tested correctly.
        return Math.floorMod(hash(x, z), spacing) == 0;
    }

    // Deterministic integer hash of a column or cell position.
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
        // Reproduces the slab from generateColumn: y 0..57 field_28888, y 58 field_10056, and AIR
        // elsewhere. Entry i stands for y = world.method_31607() + i.
        class_2680[] states = new class_2680[world.method_31605()];
        for (int i = 0; i < states.length; i++) {
            int y = world.method_31607() + i;
            if (y >= TERRAIN_BOTTOM_Y && y <= FLOOR_Y) {
                states[i] = (y == FLOOR_Y) ? class_2246.field_10056.method_9564() : class_2246.field_28888.method_9564();
            } else {
                states[i] = AIR;
            }
        }

        return new class_4966(world.method_31607(), states);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        // Constant 59, one above the slab, for every column and heightmap type.
        return FLOOR_Y + 1;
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
        return FLOOR_Y;
    }

    @Override
    public int method_33730() {
        return -64;
    }
}
