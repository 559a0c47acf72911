/*
 * Generates a sparse lattice of single blocks. Only columns whose world x and z are both multiples
 * of 5 get blocks, and in those only every fifth y from 16 to 80. fragmentBlock picks each block
 * by hashing its coordinates and checking its height band. Because of that, the chunk fill in
 * method_12088 and the column view in method_26261 arrive at the same block for the same position
 * without sharing any state. The remaining overrides return fixed values or do nothing.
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

public final class FragmentedRealmChunkGenerator extends class_2794 {
    /**
     * Serializes only the biome source, under the key biome_source, reading it back through the
     * inherited field_12761; the generator has no other configurable state.
     */
    public static final MapCodec<FragmentedRealmChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance ->
        instance.group(class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)).apply(instance, FragmentedRealmChunkGenerator::new)
    );

    /**
     * The lattice step is used on x, z and y alike.
     */
    private static final int SPACING = 5;
    private static final int WALK_Y = 64;
    private static final int LAYER_MIN_Y = 16;
    private static final int LAYER_MAX_Y = 80;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public FragmentedRealmChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    public void method_12108(class_3233 level, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureAccessor, class_2791 chunk) {
        // No carvers.
    }

    public void method_12110(class_3233 level, class_5138 structureAccessor, class_7138 randomState, class_2791 chunk) {
        // No separate surface pass.
    }

    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureAccessor, class_2791 chunk) {
        class_1923 pos = chunk.method_12004();
        int startX = pos.method_8326();
        int startZ = pos.method_8328();

        for (int localX = 0; localX < 16; localX++) {
            int x = startX + localX;
            // floorMod keeps negative coordinates on the same grid, so x = -5 passes while x = -3
            // is skipped.
            if (Math.floorMod(x, SPACING) != 0) {
                continue;
            }

            // A 16-wide chunk holds three or four grid positions per axis: a chunk starting at x 0
            // gets 0, 5, 10 and 15, while one starting at 16 gets 20, 25 and 30.
            for (int localZ = 0; localZ < 16; localZ++) {
                int z = startZ + localZ;
                if (Math.floorMod(z, SPACING) != 0) {
                    continue;
                }

                // Layers fall on 16, 21, ..., 76; the next step, 81, exceeds LAYER_MAX_Y, so each
                // grid column receives 13 blocks.
                for (int y = LAYER_MIN_Y; y <= LAYER_MAX_Y; y += SPACING) {
                    set(chunk, x, y, z, fragmentBlock(x, y, z));
                }
            }
        }

        return CompletableFuture.completedFuture(chunk);
    }

    private static class_2680 fragmentBlock(int x, int y, int z) {
        // floorMod maps the possibly negative hash into 0..99, so the thresholds below read as
        // percentages.
        int choice = Math.floorMod(hash(x, y, z), 100);
        // This band covers layers 56 to 76: 55% field_10219, 23% field_10566, 14% field_10253 and
        // 8% field_10520.
        if (y >= 56) {
            if (choice < 55) return class_2246.field_10219.method_9564();
            if (choice < 78) return class_2246.field_10566.method_9564();
            if (choice < 92) return class_2246.field_10253.method_9564();
            return class_2246.field_10520.method_9564();
        }
        // The middle band holds layers 31 to 51. The lowest band holds layers 16, 21 and 26, with
        // three outcomes at 55, 23 and 22 percent.
        if (y >= 28) {
            if (choice < 45) return class_2246.field_10340.method_9564();
            if (choice < 68) return class_2246.field_10566.method_9564();
            if (choice < 84) return class_2246.field_10445.method_9564();
            return class_2246.field_10115.method_9564();
        }
        if (choice < 55) return class_2246.field_28888.method_9564();
        if (choice < 78) return class_2246.field_29031.method_9564();
        return class_2246.field_27165.method_9564();
    }


    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        class_2680[] states = new class_2680[level.method_31605()];
        // Recomputes the grid and layer test of the fill loop, so a queried column agrees with
        // what method_12088 places; every other cell is AIR.
        boolean onGrid = Math.floorMod(x, SPACING) == 0 && Math.floorMod(z, SPACING) == 0;
        for (int i = 0; i < states.length; i++) {
            // Index 0 is the level's lowest y, so index i stands for y = lowest + i.
            int y = level.method_31607() + i;
            states[i] = onGrid && y >= LAYER_MIN_Y && y <= LAYER_MAX_Y && Math.floorMod(y - LAYER_MIN_Y, SPACING) == 0
                ? fragmentBlock(x, y, z)
                : AIR;
        }
        return new class_4966(level.method_31607(), states);
    }

    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 level, class_7138 randomState) {
        boolean onGrid = Math.floorMod(x, SPACING) == 0 && Math.floorMod(z, SPACING) == 0;
        // Grid columns report 65, one above WALK_Y; every other column reports the level's lowest
        // y, since method_26261 gives those columns only AIR.
        return onGrid ? WALK_Y + 1 : level.method_31607();
    }

    public void method_12107(class_3233 level) {
        // No mob spawning.
    }

    public void method_40450(List<String> structures, class_7138 randomState, class_2338 pos) {
        // No debug info.
    }

    public int method_12104() {
        // Matches the upper cutoff in set, which drops any write at y 96 or above.
        return 96;
    }

    public int method_16398() {
        return WALK_Y;
    }

    public int method_33730() {
        return 0;
    }

    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        // Drops writes outside y 0..95 instead of passing them to the chunk; every layer placed
        // here lies inside that range.
        if (y < 0 || y >= 96) {
            return;
        }
        chunk.method_12010(new class_2338(x, y, z), state, 0);
    }

    private static int hash(int x, int y, int z) {
        // The multiplications wrap on overflow. The xor-shift and the further multiply spread the
        // bits so neighbouring coordinates give unrelated values. The result depends only on x, y
        // and z, which lets both generation paths recompute it.
        int value = x * 73428767 ^ y * 912931 ^ z * 1274126177;
        value ^= value >>> 13;
        value *= 1103515245;
        return value ^ (value >>> 16);
    }
}
