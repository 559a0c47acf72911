/*
 * Generates a flat, mirrored lattice: every column gets MIRROR at y 64, and the plane is split
 * into 48-block cells whose centres carry a hollow 11×11 FRAME box above the plane and a reflected
 * copy below it. Some cells also get ECHO pillars along the cross through their centre, and a
 * small disk around x = 0, z = 0 gets blocks of its own. Each column is built from its own world
 * coordinates alone, so chunks can be filled in any order and still line up. The column and height
 * queries describe only the mirror plane, not what is built on it.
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

public final class EchoLatticeChunkGenerator extends class_2794 {
    /**
     * Serializes only the biome source, read back through the inherited field_12761; the generator
     * has no other settings.
     */
    public static final MapCodec<EchoLatticeChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)
    ).apply(instance, EchoLatticeChunkGenerator::new));

    private static final int MIRROR_Y = 64;
    /**
     * Cell size; cell centres fall at multiples of 48 plus 24, e.g. 24, 72 or -24.
     */
    private static final int CELL = 48;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680 MIRROR = class_2246.field_27115.method_9564();
    private static final class_2680 FRAME = class_2246.field_28892.method_9564();
    private static final class_2680 LIGHT = class_2246.field_10174.method_9564();
    private static final class_2680 ECHO = class_2246.field_27159.method_9564();

    public EchoLatticeChunkGenerator(class_1966 biomeSource) {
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
                // Passes world coordinates rather than chunk-local ones, so build can find the
                // cell from the absolute position.
                build(chunk, chunkPos.method_8326() + localX, chunkPos.method_8328() + localZ);
            }
        }
        // All work is done synchronously, so an already-completed future is returned.
        return CompletableFuture.completedFuture(chunk);
    }

    private static void build(class_2791 chunk, int x, int z) {
        set(chunk, x, MIRROR_Y, z, MIRROR);
        // floorDiv rounds toward negative infinity, so x = -10 gives -1 * 48 + 24 = -24;
        // truncating division would give 24 and put negative columns in the wrong cell.
        int cx = Math.floorDiv(x, CELL) * CELL + CELL / 2;
        int cz = Math.floorDiv(z, CELL) * CELL + CELL / 2;
        int dx = Math.abs(x - cx);
        int dz = Math.abs(z - cz);
        // Only columns inside the 11×11 square around the cell centre get the frame.
        if (dx <= 5 && dz <= 5) {
            for (int y = 0; y <= 10; y++) {
                // Keeps the four side walls and the top and bottom caps, leaving the box hollow;
                // the upper copy spans y 66..76 and the mirrored copy y 62..52, one block clear of
                // the plane on each side.
                if (dx == 5 || dz == 5 || y == 0 || y == 10) {
                    set(chunk, x, MIRROR_Y + 2 + y, z, FRAME);
                    set(chunk, x, MIRROR_Y - 2 - y, z, FRAME);
                }
            }
            // Lights at the centre and the four corners, at y 71 and its mirror 57; they are set
            // after the frame, so at the corners they replace FRAME.
            if ((dx == 0 && dz == 0) || (dx == 5 && dz == 5)) {
                set(chunk, x, MIRROR_Y + 7, z, LIGHT);
                set(chunk, x, MIRROR_Y - 7, z, LIGHT);
            }
        }
        // ECHO runs along both axes through the centre across the whole cell, but only in cells
        // whose centre sum is divisible by 3: cx = cz = 24 gives 456 + 744 = 1200, which
        // qualifies. Set after the frame, it replaces frame blocks where the two overlap.
        if ((dx == 0 || dz == 0) && Math.floorMod(cx * 19 + cz * 31, 3) == 0) {
            for (int y = 1; y <= 4; y++) {
                set(chunk, x, MIRROR_Y + y, z, ECHO);
            }
        }
        // Disk of radius 5 around the origin, one block above the plane: x = 3, z = 4 gives 25 and
        // is included; the inner disk x² + z² ≤ 4 also gets a light at y 66.
        if ((long) x * x + (long) z * z <= 25) {
            set(chunk, x, MIRROR_Y + 1, z, class_2246.field_9978.method_9564());
            if (x * x + z * z <= 4) {
                set(chunk, x, MIRROR_Y + 2, z, LIGHT);
            }
        }
    }

    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        // Drops writes outside y 0..127, the same range method_33730 and method_12104 report.
        if (y >= 0 && y < 128) {
            chunk.method_12010(new class_2338(x, y, z), state, 0);
        }
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        // One entry per block of the level's height, starting at its lowest y; only the entry
        // whose y equals MIRROR_Y is MIRROR, so frames and pillars never appear here.
        class_2680[] states = new class_2680[level.method_31605()];
        for (int i = 0; i < states.length; i++) {
            states[i] = level.method_31607() + i == MIRROR_Y ? MIRROR : AIR;
        }
        return new class_4966(level.method_31607(), states);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmapType, class_5539 level, class_7138 randomState) {
        // Same answer for every x and z: the first block above the mirror plane.
        return MIRROR_Y + 1;
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
    }

    @Override
    public int method_12104() {
        // Matches the upper bound enforced by set.
        return 128;
    }

    @Override
    public int method_16398() {
        // Equals MIRROR_Y.
        return 64;
    }

    @Override
    public int method_33730() {
        // Matches the lower bound enforced by set.
        return 0;
    }
}
