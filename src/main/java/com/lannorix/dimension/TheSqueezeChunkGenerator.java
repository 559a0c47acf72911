/*
 * Generates a flat maze on one layer: solid fill below a floor at y 48, a three-block band of
 * either air or wall, and a ceiling at y 52. The world is divided into 12 by 12 cells, each with a
 * two-wide cross at local 5..6. A lane that reaches a neighbouring cell is open only if the edge
 * they share is open. isPassage decides this from salted coordinate hashes, so every column
 * depends on its X and Z alone and neighbouring chunks agree. method_26261 and method_16397 answer
 * column queries with a simplified copy of the same layout.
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
import net.minecraft.class_6089;
import net.minecraft.class_6748;
import net.minecraft.class_7138;

public final class TheSqueezeChunkGenerator extends class_2794
{
    public static final MapCodec<TheSqueezeChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(
        instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)
        ).apply(instance, TheSqueezeChunkGenerator::new)
    );

    /**
     * Passages are three blocks high (y 49..51), between the floor at 48 and the ceiling at 52.
     */
    private static final int CELL_SIZE = 12;
    private static final int FLOOR_Y = 48;
    private static final int CEILING_Y = 52;
    private static final int MIN_Y = 0;
    private static final int HEIGHT = 128;

    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680 FOUNDATION = class_2246.field_28900.method_9564();
    private static final class_2680 FLOOR = class_2246.field_23873.method_9564();
    private static final class_2680 FLOOR_MARK = class_2246.field_29222.method_9564();
    private static final class_2680 WALL = class_2246.field_28896.method_9564();
    private static final class_2680 WALL_WORN = class_2246.field_29031.method_9564();
    private static final class_2680 CEILING = class_2246.field_23874.method_9564();
    private static final class_2680 DIM_LIGHT = class_2246.field_31037.method_9564()
        .method_11657(class_6089.field_31187, 3);

    public TheSqueezeChunkGenerator(class_1966 biomeSource)
    { super(biomeSource); }

    @Override protected MapCodec<? extends class_2794> method_28506()
    { return CODEC; }

    @Override public void method_12108(class_3233 region, long seed,
            class_7138 randomState, class_4543 biomeManager,
            class_5138 structureManager, class_2791 chunk) { }

    /**
     * Writes all 256 columns synchronously and returns an already completed future.
     */
    @Override public CompletableFuture<class_2791> method_12088(
            class_6748 blender, class_7138 randomState,
            class_5138 structureManager, class_2791 chunk)
    {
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

    private static void generateColumn(class_2791 chunk, int x, int z)
    {
        // Example: x = -1 gives cell -1 and local 11, because floorDiv and floorMod round toward
        // negative infinity; plain / and % would give 0 and -1 and break the grid at the origin.
        boolean passage = isPassage(x, z);
        int cellX = Math.floorDiv(x, CELL_SIZE);
        int cellZ = Math.floorDiv(z, CELL_SIZE);
        int localX = Math.floorMod(x, CELL_SIZE);
        int localZ = Math.floorMod(z, CELL_SIZE);

        set(chunk, x, MIN_Y, z, class_2246.field_9987.method_9564());
        for (int y = MIN_Y + 1; y < FLOOR_Y - 1; y++)
            set(chunk, x, y, z, FOUNDATION);
        set(chunk, x, FLOOR_Y - 1, z, FOUNDATION);

        set(chunk, x, FLOOR_Y, z,
            passage && (localX == 5 || localZ == 5) ? FLOOR_MARK : FLOOR);
        // The wall block is chosen once per cell, so all of a cell's walls are either worn or
        // plain. It uses its own salt (17), separate from the edge and light salts.
        class_2680 wall = Math.floorMod(hash(cellX, cellZ, 17), 7) == 0
            ? WALL_WORN : WALL;
        for (int y = FLOOR_Y + 1; y < CEILING_Y; y++)
            set(chunk, x, y, z, passage ? AIR : wall);

        // A light appears only in the 2x2 centre of a cell whose salt-43 hash is a multiple of 13;
        // every other ceiling block is plain.
        boolean junction = localX >= 5 && localX <= 6
            && localZ >= 5 && localZ <= 6;
        set(chunk, x, CEILING_Y, z,
            passage && junction
                && Math.floorMod(hash(cellX, cellZ, 43), 13) == 0
                    ? DIM_LIGHT : CEILING);
    }

    // Each cell has a two-block-wide crossing in its middle; the lanes leading
    // to neighbouring cells are opened or closed per shared edge.
    private static boolean isPassage(int x, int z)
    {
        int cellX = Math.floorDiv(x, CELL_SIZE);
        int cellZ = Math.floorDiv(z, CELL_SIZE);
        int localX = Math.floorMod(x, CELL_SIZE);
        int localZ = Math.floorMod(z, CELL_SIZE);
        boolean verticalLane = localX == 5 || localX == 6;
        boolean horizontalLane = localZ == 5 || localZ == 6;
        // Example: x=30, z=14 is cell (2,1) at local (6,2), a vertical lane on the low-z side, so
        // it asks edgeOpenSouth(2,0). x=30, z=10 (cell (2,0), local (6,10)) asks about that same
        // edge, so both sides of a boundary agree.
        if (verticalLane && horizontalLane) return true;
        if (verticalLane) {
            if (localZ < 5) return edgeOpenSouth(cellX, cellZ - 1);
            return edgeOpenSouth(cellX, cellZ);
        }
        if (horizontalLane) {
            if (localX < 5) return edgeOpenEast(cellX - 1, cellZ);
            return edgeOpenEast(cellX, cellZ);
        }
        // Columns outside both lanes, such as local (0,0), are always wall.
        return false;
    }

    private static boolean edgeOpenEast(int cellX, int cellZ)
    {
        // An east edge is open when its salted hash lands in 58 of the 100 residues, and always
        // when cellZ is a multiple of 5. This makes every fifth row of cells an unbroken corridor
        // along x.
        return Math.floorMod(hash(cellX, cellZ, 101), 100) < 58
            || Math.floorMod(cellZ, 5) == 0;
    }

    private static boolean edgeOpenSouth(int cellX, int cellZ)
    {
        // A south edge is open when its salted hash lands in 58 of the 100 residues, and always
        // when cellX is a multiple of 5. This makes every fifth column of cells an unbroken
        // corridor along z.
        return Math.floorMod(hash(cellX, cellZ, 211), 100) < 58
            || Math.floorMod(cellX, 5) == 0;
    }

    private static int hash(int x, int z, int salt)
    {
        // The salt term lets one cell get separate picks for walls (17), lights (43), east edges
        // (101) and south edges (211).
        int value = x * 73428767 ^ z * 1274126177 ^ salt * 912931;
        value ^= value >>> 13;
        value *= 1103515245;
        return value ^ (value >>> 16);
    }

    private static void set(class_2791 chunk, int x, int y, int z,
            class_2680 state)
    {
        // The bounds come from the chunk itself: writes below method_31607() or at or above
        // method_31600() are skipped.
        if (y >= chunk.method_31607() && y < chunk.method_31600())
            chunk.method_12010(new class_2338(x, y, z), state, 0);
    }

    @Override public void method_12110(class_3233 region,
            class_5138 structureManager, class_7138 randomState,
            class_2791 chunk) { }

    @Override public class_4966 method_26261(int x, int z,
            class_5539 level, class_7138 randomState)
    {
        // Mirrors the layer bands but reports every floor as FLOOR and every wall as WALL, with no
        // marks, worn walls or lights.
        class_2680[] states = new class_2680[level.method_31605()];
        for (int index = 0; index < states.length; index++) {
            int y = level.method_31607() + index;
            if (y == MIN_Y) states[index] = class_2246.field_9987.method_9564();
            else if (y < FLOOR_Y) states[index] = FOUNDATION;
            else if (y == FLOOR_Y)
                states[index] = isPassage(x, z) ? FLOOR : FLOOR;
            else if (y < CEILING_Y)
                states[index] = isPassage(x, z) ? AIR : WALL;
            else if (y == CEILING_Y) states[index] = CEILING;
            else states[index] = AIR;
        }
        return new class_4966(level.method_31607(), states);
    }

    /**
     * Reports y 49, one above the floor, for every column, whether it is a passage or a wall.
     */
    @Override public int method_16397(int x, int z, class_2902.class_2903 type,
            class_5539 level, class_7138 randomState)
    { return FLOOR_Y + 1; }

    @Override public void method_12107(class_3233 region) { }

    @Override public void method_40450(List<String> list,
            class_7138 randomState, class_2338 pos) { }

    @Override public int method_12104()
    { return HEIGHT; }

    @Override public int method_16398()
    { return 0; }

    @Override public int method_33730()
    { return 0; }
}
