/*
 * Fills the world with water up to y 60 over a floor at y 50, or at y 30 in trench cells, choosing
 * per 32 by 32 block grid cell from the integer hash. method_12088 runs generateColumn over the
 * chunk's columns. columnState answers the same question for a single position, and method_26261
 * and method_16397 call it instead of repeating the logic. A change to the floor, water or
 * field_10463 rules in generateColumn therefore needs the same change in columnState. Nothing
 * reads the seed or the random state.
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

/** Still Depths: a flooded world with scattered deep trenches. */
public final class StillDepthsChunkGenerator extends class_2794 {

    /**
     * Serialises only the biome source; all depths derive from static constants.
     */
    public static final MapCodec<StillDepthsChunkGenerator> CODEC = RecordCodecBuilder.mapCodec((instance) ->
            instance.group(
                    class_1966.field_24713.fieldOf("biome_source").forGetter((generator) -> generator.field_12761)
            ).apply(instance, StillDepthsChunkGenerator::new));

    /**
     * Reference height for every depth: water tops out at 60, the shallow floor is at 50 and the
     * trench floor at 30, and method_16398 returns this value.
     */
    private static final int BASE_SURFACE_Y = 64;
    private static final int TERRAIN_BOTTOM_Y = 0;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public StillDepthsChunkGenerator(class_1966 biomeSource) {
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
        // Visits each of the chunk's 256 columns from its base x and z, then returns an already
        // completed future.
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
        int waterLevel = BASE_SURFACE_Y - 4;
        int normalFloorY = BASE_SURFACE_Y - 14;
        int trenchFloorY = BASE_SURFACE_Y - 34;

        // floorDiv rounds toward negative infinity, so cells stay 32 wide across 0: x = -1 falls
        // in cell -1 and x = 31 in cell 0, and trench edges follow this grid.
        int gridX = Math.floorDiv(x, 32);
        int gridZ = Math.floorDiv(z, 32);
        // Values 0 to 2 of the 8 possible make a trench.
        int trenchPattern = hash(gridX, gridZ) & 7;
        int floorY;
        if (trenchPattern < 3) {
            floorY = trenchFloorY;
        } else {
            floorY = normalFloorY;
        }

        for (int y = 0; y <= floorY; y++) {
            class_2680 state;
            if (y == floorY) {
                state = floorY == trenchFloorY
                        ? class_2246.field_10255.method_9564()  // deep trench floor
                        : class_2246.field_10102.method_9564(); // shallow floor
            } else {
                state = class_2246.field_28888.method_9564();
            }
            set(chunk, x, y, z, state);
        }

        // Water starts just above the floor, so trench columns hold 30 blocks of water from 31 to
        // 60 and shallow ones hold 10, from 51 to 60.
        for (int y = floorY + 1; y <= waterLevel; y++) {
            set(chunk, x, y, z, class_2246.field_10382.method_9564());
        }

        // Sparse kelp columns on shallow floors.
        if (floorY == normalFloorY && feature(x, z, 13)) {
            // The & 4 gives only 0 or 4, so the column is 3 or 7 tall and reaches y 53 or 57,
            // overwriting the water placed just before it.
            int kelpHeight = 3 + (hash(x * 5, z * 5) & 4);
            for (int y = floorY + 1; y <= floorY + kelpHeight && y < waterLevel; y++) {
                set(chunk, x, y, z, class_2246.field_10463.method_9564());
            }
        }
    }

    /**
     * The block that generateColumn places at x, y, z.
     */
    private class_2680 columnState(int x, int y, int z) {
        int waterLevel = BASE_SURFACE_Y - 4;
        int normalFloorY = BASE_SURFACE_Y - 14;
        int trenchFloorY = BASE_SURFACE_Y - 34;
        // Same trench choice as generateColumn, taken from the hash of the 32-block cell.
        int floorY = (hash(Math.floorDiv(x, 32), Math.floorDiv(z, 32)) & 7) < 3 ? trenchFloorY : normalFloorY;
        // Positions below 0 or above 60 are air, because generateColumn writes nothing there.
        if (y < TERRAIN_BOTTOM_Y || y > waterLevel) {
            return AIR;
        }
        if (y < floorY) {
            return class_2246.field_28888.method_9564();
        }
        if (y == floorY) {
            return floorY == trenchFloorY ? class_2246.field_10255.method_9564() : class_2246.field_10102.method_9564();
        }
        // Repeats the height formula from generateColumn, so a shallow column whose hash hits
        // reports field_10463 from 51 up to 53 or 57, with water above.
        if (floorY == normalFloorY && feature(x, z, 13) && y <= floorY + 3 + (hash(x * 5, z * 5) & 4) && y < waterLevel) {
            return class_2246.field_10463.method_9564();
        }
        // Any remaining position between the floor and 60 is water.
        return class_2246.field_10382.method_9564();
    }

    /**
     * True for about one column in every spacing; floorMod keeps negative hashes in 0 to spacing -
     * 1.
     */
    private static boolean feature(int x, int z, int spacing) {
        return Math.floorMod(hash(x, z), spacing) == 0;
    }

    /**
     * Deterministic 32-bit mix with wrapping multiplies and xor-shifts; generateColumn and
     * columnState agree only because both call it with the same arguments.
     */
    private static int hash(int x, int z) {
        int value = (x * 73428767) ^ (z * 1274126177);
        value ^= value >>> 13;
        value *= 1103515245;
        return value ^ (value >>> 16);
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        class_2680[] states = new class_2680[level.method_31605()];
        for (int index = 0; index < states.length; index++) {
            int y = level.method_31607() + index;
            // Air below TERRAIN_BOTTOM_Y and above the water surface. Index 0 is level.method_31607().
            states[index] = columnState(x, y, z);
        }
        return new class_4966(level.method_31607(), states);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmapType, class_5539 level, class_7138 randomState) {
        // One above the highest block that the heightmap type counts.
        for (int y = BASE_SURFACE_Y - 4; y >= TERRAIN_BOTTOM_Y; y--) {
            // Scans down from the water surface at 60, so no higher position is checked; a
            // predicate that accepts the field_10382 state gives 61 anywhere except above the
            // tallest field_10463 columns, and one that accepts only the floor block gives 51, or
            // 31 in a trench.
            if (heightmapType.method_16402().test(columnState(x, y, z))) {
                return y + 1;
            }
        }
        // Reached only when no position from 0 to 60 passes the predicate.
        return level.method_31607();
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
    }

    /**
     * Drops writes outside y 0 to 255; the field_10463 loop relies on later writes replacing the
     * water.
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
