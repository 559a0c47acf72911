/*
 * Builds a fixed dam landscape in which every block depends only on its world X and Z and a few
 * constants. No seed or random state is read, so a column always comes out the same. method_12088
 * walks the 16 by 16 columns of a chunk, and generateColumn sends each column to one of three
 * bands along X: the reservoir side below 140, the dam from 140 to 178, and the downstream valley
 * beyond that. Heights come from sums of sine and cosine waves, and sparse details are picked by a
 * coordinate hash. getColumnState and method_16397 reuse the same height formulas to answer
 * per-column queries without a chunk, in a simplified form.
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

public final class TheDamChunkGenerator extends class_2794
{
    /**
     * Serializes only the biome source, read back from the inherited field_12761; the class keeps
     * no other instance state, so nothing else needs saving.
     */
    public static final MapCodec<TheDamChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(
        instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)
        ).apply(instance, TheDamChunkGenerator::new)
    );

    private static final int MIN_GENERATION_Y = 0;
    /**
     * Layout in block coordinates: the dam spans x 140..178 around x 160, its wall rises from y 42
     * (six below the valley floor) to the crest at 112, and reservoir water tops out at y 91.
     */
    private static final int VALLEY_FLOOR = 48;
    private static final int DAM_CENTER_X = 160;
    private static final int DAM_FRONT_X = 140;
    private static final int DAM_BACK_X = 178;
    private static final int DAM_TOP_Y = 112;
    private static final int RESERVOIR_LEVEL = 91;
    private static final int DAM_BASE_Y = VALLEY_FLOOR - 6;

    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680 STONE = class_2246.field_10340.method_9564();
    private static final class_2680 DEEPSLATE = class_2246.field_28888.method_9564();
    private static final class_2680 COBBLESTONE = class_2246.field_10445.method_9564();
    private static final class_2680 SMOOTH_STONE = class_2246.field_10360.method_9564();
    private static final class_2680 GRAVEL = class_2246.field_10255.method_9564();
    private static final class_2680 DIRT = class_2246.field_10566.method_9564();
    private static final class_2680 WATER = class_2246.field_10382.method_9564();
    private static final class_2680 IRON = class_2246.field_10085.method_9564();
    private static final class_2680 GLASS = class_2246.field_10033.method_9564();
    private static final class_2680 LIGHT = class_2246.field_31037.method_9564();
    private static final class_2680 OAK_PLANKS = class_2246.field_10161.method_9564();
    private static final class_2680 OAK_LOG = class_2246.field_10431.method_9564();
    private static final class_2680 MOSSY_COBBLE = class_2246.field_9989.method_9564();
    private static final class_2680 ANDESITE = class_2246.field_10115.method_9564();
    private static final class_2680 WATERLOGGED_SLAB = class_2246.field_10454.method_9564();

    public TheDamChunkGenerator(class_1966 biomeSource)
    { super(biomeSource); }

    @Override protected MapCodec<? extends class_2794> method_28506()
    { return CODEC; }

    /**
     * Left empty, so no blocks are placed in this stage or the next one; method_12088 writes all
     * of them.
     */
    @Override public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureManager, class_2791 chunk) { }

    @Override public void method_12110(class_3233 region, class_5138 structureManager, class_7138 randomState, class_2791 chunk) { }

    /**
     * Fills synchronously: each of the 256 columns is written from its world X and Z, and an
     * already completed future is returned.
     */
    @Override public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunk)
    {
        class_1923 chunkPos = chunk.method_12004();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                // Every formula takes world coordinates, not chunk-local ones, so the same column
                // gives the same result whichever chunk asks.
                int x = chunkPos.method_8326() + localX;
                int z = chunkPos.method_8328() + localZ;
                generateColumn(chunk, x, z);
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    // The world is split along X: reservoir, then the dam, then the downstream valley.
    private void generateColumn(class_2791 chunk, int x, int z)
    {
        // Example: x=139 goes to the reservoir, x=140 and x=178 to the dam, and x=179 downstream.
        if (x < DAM_FRONT_X) {
            generateReservoirSide(chunk, x, z);
            return;
        }
        if (x <= DAM_BACK_X) {
            generateDam(chunk, x, z);
            return;
        }
        generateDownstream(chunk, x, z);
    }

    private void generateReservoirSide(class_2791 chunk, int x, int z)
    {
        // The height is clamped to 30..88, so the ground always ends at least three blocks under
        // the water line.
        int terrainHeight = reservoirTerrainHeight(x, z);

        for (int y = 0; y <= terrainHeight; y++) {
            class_2680 state;
            // Layers from the bottom: deepslate below y 12, then stone up to ten below the
            // surface, six rows of gravel, and a four-row stone cap. With height 60 this gives
            // stone 12..50, gravel 51..56 and stone 57..60.
            if (y < terrainHeight - 9) {
                state = y < 12 ? DEEPSLATE : STONE;
            } else if (y < terrainHeight - 3) {
                state = GRAVEL;
            } else {
                state = STONE;
            }
            set(chunk, x, y, z, state);
        }

        // Reached only when the height sits at the clamp ceiling of 88. The top block then becomes
        // dirt and the two blocks under it become gravel.
        if (terrainHeight >= RESERVOIR_LEVEL - 3) {
            for (int y = terrainHeight - 2; y <= terrainHeight; y++) {
                if (y >= 0) set(chunk, x, y, z, y == terrainHeight ? DIRT : GRAVEL);
            }
        }

        // The height never exceeds 88, so every reservoir column gets water from just above the
        // ground up to y 91.
        if (terrainHeight < RESERVOIR_LEVEL) {
            for (int y = terrainHeight + 1; y <= RESERVOIR_LEVEL; y++) {
                set(chunk, x, y, z, WATER);
            }
        }

        // On low ground (below 55), a column whose hash is a multiple of 47 gets mossy cobblestone
        // in place of its lowest water block.
        if (terrainHeight < 55 && feature(x, z, 47)) {
            set(chunk, x, terrainHeight + 1, z, MOSSY_COBBLE);
        }

        if (terrainHeight >= RESERVOIR_LEVEL - 1 && terrainHeight <= RESERVOIR_LEVEL + 2 && feature(x, z, 317)) {
            generateDeadTree(chunk, x, terrainHeight + 1, z);
        }
    }

    private int reservoirTerrainHeight(int x, int z)
    {
        // The height is a sum of parts: a z-only ripple of up to ±19 for the valley, a rise of
        // 0.055 per block away from the dam centre capped at 18, and a diagonal ±7 rock term.
        // Example x=0, z=0: 48 + 6 + 8.8 + 3 = 65.8, which rounds to 66.
        double valley = Math.sin(z * 0.018) * 13.0 + Math.cos(z * 0.041) * 6.0;
        double distanceFromDam = Math.abs(DAM_CENTER_X - x);
        double largeTerrain = Math.min(distanceFromDam * 0.055, 18.0);
        double rock = Math.sin(x * 0.071 + z * 0.033) * 4.0 + Math.cos(x * 0.029 - z * 0.061) * 3.0;
        int height = (int) Math.round(VALLEY_FLOOR + valley + largeTerrain + rock);
        return clamp(height, 30, RESERVOIR_LEVEL - 3);
    }

    private void generateDam(class_2791 chunk, int x, int z)
    {
        // The dam axis meanders with z by up to 7 blocks, using the same sin(z*0.018) as the
        // reservoir valley. At z=0 the centre stays at 160; at z=87 (sin 1.566 ≈ 1) it moves to
        // 167.
        int centerOffset = (int) Math.round(Math.sin(z * 0.018) * 7.0);
        int effectiveCenter = DAM_CENTER_X + centerOffset;
        int distance = Math.abs(x - effectiveCenter);

        // Every column gets foundation; columns more than 20 blocks from the axis get nothing else.
        generateDamFoundation(chunk, x, z, effectiveCenter);
        if (distance > 20) {
            return;
        }

        // The wall narrows linearly from the base to the crest.
        for (int y = DAM_BASE_Y; y <= DAM_TOP_Y; y++) {
            // At y 77 the progress is 35/70 = 0.5 and the half-width 15.5 rounds up to 16. The
            // half-width is 20 at the base and 11 at the crest.
            double progress = (y - DAM_BASE_Y) / (double) (DAM_TOP_Y - DAM_BASE_Y);
            int allowedHalfWidth = (int) Math.round(20.0 - progress * 9.0);
            if (distance <= allowedHalfWidth) {
                class_2680 state;
                // The top three rows (110..112) are smooth stone across the full width. Below
                // them, a seven-wide andesite core runs through the middle.
                if (y >= DAM_TOP_Y - 2) state = SMOOTH_STONE;
                else if (distance <= 3) state = ANDESITE;
                else state = STONE;
                set(chunk, x, y, z, state);
            }
        }

        // Re-sets the crest row and adds an iron block every sixth z along the 23-wide top.
        // floorMod keeps that spacing regular for negative z.
        if (Math.abs(x - effectiveCenter) <= 11) {
            set(chunk, x, DAM_TOP_Y, z, SMOOTH_STONE);
            if (Math.floorMod(z, 6) == 0) set(chunk, x, DAM_TOP_Y + 1, z, IRON);
        }

        // Two cobblestone pillars stand 8 blocks either side of the axis. Each is two blocks deep
        // in z, repeats every 24, and runs from the valley floor up to y 108.
        if ((x == effectiveCenter - 8 || x == effectiveCenter + 8) && Math.floorMod(z, 24) < 2) {
            for (int y = VALLEY_FLOOR; y < DAM_TOP_Y - 3; y++) set(chunk, x, y, z, COBBLESTONE);
        }

        // Runs after the pillars, so the channels at ±9 overwrite the pillars at ±8 between y 68
        // and 94.
        generateSpillway(chunk, x, z, effectiveCenter);

        // Lights sit at y 109, inside the wall body three below the crest, every 18 blocks along z
        // and within 7 of the axis.
        if (Math.floorMod(z, 18) == 0 && Math.abs(x - effectiveCenter) <= 7) {
            set(chunk, x, DAM_TOP_Y - 3, z, LIGHT);
        }
    }

    private void generateDamFoundation(class_2791 chunk, int x, int z, int effectiveCenter)
    {
        int distance = Math.abs(x - effectiveCenter);
        if (distance <= 28) {
            // The base is 42 and the floor bound is 44, so Math.max always wins. For example,
            // distance 8 gives 42 - 2 = 40, which is raised to 44. The fill is therefore y 0..44,
            // with andesite in the top six rows (39..44); the wall loop later overwrites 42..44
            // wherever the wall reaches.
            int foundationHeight = DAM_BASE_Y - distance / 4;
            foundationHeight = Math.max(foundationHeight, VALLEY_FLOOR - 4);
            for (int y = 0; y <= foundationHeight; y++) {
                if (y < foundationHeight - 5) set(chunk, x, y, z, STONE);
                else set(chunk, x, y, z, ANDESITE);
            }
        }

        if (x > DAM_BACK_X && x < DAM_BACK_X + 30 && Math.floorMod(z + 10, 22) <= 3) {
            for (int y = DAM_BASE_Y; y <= DAM_TOP_Y - 8; y++) set(chunk, x, y, z, COBBLESTONE);
        }
    }

    /**
     * Four three-wide channels are centred 3 and 9 blocks either side of the axis. Water is placed
     * first over y 78..94, then smooth stone over 68..78, so y 78 ends as the channel bed and the
     * water spans 79..94, three above the reservoir level.
     */
    private void generateSpillway(class_2791 chunk, int x, int z, int effectiveCenter)
    {
        int[] spillways = {-9, -3, 3, 9};
        for (int offset : spillways) {
            if (Math.abs(x - (effectiveCenter + offset)) <= 1) {
                for (int y = VALLEY_FLOOR + 30; y <= RESERVOIR_LEVEL + 3; y++) set(chunk, x, y, z, WATER);
                for (int y = VALLEY_FLOOR + 20; y < VALLEY_FLOOR + 31; y++) set(chunk, x, y, z, SMOOTH_STONE);
            }
        }
    }

    private void generateDownstream(class_2791 chunk, int x, int z)
    {
        // The height is clamped to 35..82.
        int terrainHeight = downstreamTerrainHeight(x, z);

        // Layers: stone ends nine below the top, followed by six rows of gravel and then three
        // rows of andesite.
        for (int y = 0; y <= terrainHeight; y++) {
            class_2680 state;
            if (y < terrainHeight - 8) state = STONE;
            else if (y < terrainHeight - 2) state = GRAVEL;
            else state = ANDESITE;
            set(chunk, x, y, z, state);
        }

        // A river nine blocks wide wanders up to ±8 around x 203. Water fills from one above the
        // ground, never lower than y 53, up to y 57, so ground at or above 57 stays dry.
        int riverCenter = (int) Math.round(Math.sin(z * 0.03) * 8.0);
        if (Math.abs(x - (DAM_BACK_X + 25 + riverCenter)) < 5) {
            int riverTop = Math.max(terrainHeight + 1, VALLEY_FLOOR + 5);
            for (int y = riverTop; y <= VALLEY_FLOOR + 9; y++) set(chunk, x, y, z, WATER);
        }

        // Replaces the surface block itself, not the one above it, on raised ground (above 50) in
        // columns whose hash is a multiple of 41.
        if (terrainHeight > VALLEY_FLOOR + 2 && feature(x, z, 41)) {
            set(chunk, x, terrainHeight, z, MOSSY_COBBLE);
        }

        // Adds a two-block gravel ridge on top of the ground along z -3..3, from x 187 to 252.
        if (Math.abs(z) < 4 && x > DAM_BACK_X + 8 && x < DAM_BACK_X + 75) {
            for (int y = terrainHeight + 1; y <= terrainHeight + 2; y++) set(chunk, x, y, z, GRAVEL);
        }
    }

    private int downstreamTerrainHeight(int x, int z)
    {
        // The ground rises 0.06 per block past the dam's back edge, capped at 22, plus valley and
        // rock waves. Example x=203, z=0: 48 + 3.4 + 1.5 + 0.3 ≈ 53.2, which rounds to 53.
        double valley = Math.sin(z * 0.022) * 10.0 + Math.cos(x * 0.035) * 5.0;
        double distance = Math.min((x - DAM_BACK_X) * 0.060, 22.0);
        double rock = Math.sin(x * 0.081 + z * 0.047) * 4.0 + Math.cos(z * 0.064) * 3.0;
        return clamp((int) Math.round(VALLEY_FLOOR + valley + distance + rock), 35, 82);
    }

    private void generateDeadTree(class_2791 chunk, int x, int y, int z)
    {
        int height = 4 + Math.floorMod(hash(x, z), 5);
        for (int i = 0; i < height; i++) set(chunk, x, y + i, z, OAK_LOG);
        if (feature(x, z, 2)) {
            set(chunk, x + 1, y + height - 2, z, OAK_LOG);
            set(chunk, x + 2, y + height - 2, z, OAK_LOG);
        }
    }

    /**
     * Builds a column starting at the level's method_31607() with method_31605() entries, each
     * taken from getColumnState; no chunk is involved.
     */
    @Override public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState)
    {
        class_2680[] states = new class_2680[level.method_31605()];
        for (int i = 0; i < states.length; i++) {
            int y = level.method_31607() + i;
            states[i] = getColumnState(x, y, z);
        }
        return new class_4966(level.method_31607(), states);
    }

    // Simplified column layout used for column sampling.
    private class_2680 getColumnState(int x, int y, int z)
    {
        // Uses the generator's height formulas and layers but leaves out the dirt cap, moss,
        // spillways, pillars, lights, andesite core, river and ridge. The dam foundation here is
        // stone up to y 41 instead of 44, and anything below y 0 is air.
        if (y < 0) return AIR;

        if (x < DAM_FRONT_X) {
            int terrain = reservoirTerrainHeight(x, z);
            if (y <= terrain) {
                if (y < terrain - 9) return y < 12 ? DEEPSLATE : STONE;
                if (y < terrain - 3) return GRAVEL;
                return STONE;
            }
            if (y <= RESERVOIR_LEVEL) return WATER;
            return AIR;
        }

        if (x <= DAM_BACK_X) {
            int centerOffset = (int) Math.round(Math.sin(z * 0.018) * 7.0);
            int effectiveCenter = DAM_CENTER_X + centerOffset;
            int distance = Math.abs(x - effectiveCenter);
            double progress = (y - DAM_BASE_Y) / (double) (DAM_TOP_Y - DAM_BASE_Y);
            int allowedHalfWidth = (int) Math.round(20.0 - progress * 9.0);
            if (y >= DAM_BASE_Y && y <= DAM_TOP_Y && distance <= allowedHalfWidth) {
                if (y >= DAM_TOP_Y - 2) return SMOOTH_STONE;
                return STONE;
            }
            if (y >= 0 && y < DAM_BASE_Y && distance <= 28) return STONE;
            return AIR;
        }

        int terrain = downstreamTerrainHeight(x, z);
        if (y <= terrain) {
            if (y < terrain - 8) return STONE;
            if (y < terrain - 2) return GRAVEL;
            return ANDESITE;
        }
        return AIR;
    }

    @Override public int method_16397(int x, int z, class_2902.class_2903 heightmapType, class_5539 level, class_7138 randomState)
    {
        // Reservoir terrain stays below 91, so reservoir columns report 92, one above the water.
        // Dam columns report 113 at every x in the band, and downstream columns report one above
        // the terrain.
        if (x < DAM_FRONT_X) return Math.max(reservoirTerrainHeight(x, z), RESERVOIR_LEVEL) + 1;
        if (x <= DAM_BACK_X) return DAM_TOP_Y + 1;
        return downstreamTerrainHeight(x, z) + 1;
    }

    @Override public void method_12107(class_3233 region) { }

    @Override public void method_40450(List<String> text, class_7138 randomState, class_2338 pos) { }

    @Override public int method_12104() { return 384; }
    @Override public int method_16398() { return RESERVOIR_LEVEL; }
    @Override public int method_33730() { return -64; }

    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state)
    {
        // Writes outside y -64..159 are skipped without notice.
        if (y >= -64 && y < 160) {
            chunk.method_12010(new class_2338(x, y, z), state, 0);
        }
    }

    private static int clamp(int value, int min, int max)
    { return Math.max(min, Math.min(max, value)); }

    /**
     * True for columns whose hash is an exact multiple of spacing; floorMod keeps negative hashes
     * in range, so a larger spacing picks fewer columns.
     */
    private static boolean feature(int x, int z, int spacing)
    { return Math.floorMod(hash(x, z), spacing) == 0; }

    // Deterministic integer hash of a column position.
    private static int hash(int x, int z)
    {
        // The int multiplications wrap on overflow as part of the mixing. The result can be
        // negative, which is why callers use floorMod.
        int value = x * 73428767 ^ z * 1274126177;
        value ^= value >>> 13;
        value *= 1103515245;
        return value ^ (value >>> 16);
    }
}
