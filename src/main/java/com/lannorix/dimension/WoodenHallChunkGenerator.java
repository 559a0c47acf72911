/*
 * Builds an endless flat hall layout that repeats every 32 blocks on both axes, so each column
 * depends only on x and z mod 32. Every column gets a floor at y 64 over a layer at 63 and a
 * ceiling at 68. Between them are air, walls and doors lining two crossing passage bands, which
 * WoodenHallAtmosphere repeats when placing stalkers. method_26261 and method_16397 report a
 * simplified flat column instead of the full layout.
 */
package com.lannorix.dimension;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2750;
import net.minecraft.class_2756;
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

public final class WoodenHallChunkGenerator extends class_2794 {
    public static final MapCodec<WoodenHallChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)
    ).apply(instance, WoodenHallChunkGenerator::new));

    private static final int FLOOR_Y = 64;
    private static final int CEILING_Y = 68;
    private static final int HALL_MIN = 6;
    private static final int HALL_MAX = 8;
    private static final int WALL_A = 5;
    private static final int WALL_B = 9;
    private static final int DOOR_Y = 65;

    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680 FLOOR = class_2246.field_9975.method_9564();
    private static final class_2680 RED_THRESHOLD = class_2246.field_22126.method_9564();
    private static final class_2680 WALL = class_2246.field_10161.method_9564();
    private static final class_2680 WALL_DARK = class_2246.field_10436.method_9564();
    private static final class_2680 BEAM = class_2246.field_10010.method_9564();
    private static final class_2680 CEILING = class_2246.field_10075.method_9564();
    private static final class_2680 DOOR = class_2246.field_10149.method_9564();

    public WoodenHallChunkGenerator(class_1966 biomeSource) {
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
        class_1923 pos = chunk.method_12004();
        for (int dx = 0; dx < 16; dx++) {
            for (int dz = 0; dz < 16; dz++) {
                int x = pos.method_8326() + dx;
                int z = pos.method_8328() + dz;
                generateColumn(chunk, x, z);
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    private static void generateColumn(class_2791 chunk, int x, int z) {
        int mx = Math.floorMod(x, 32);
        int mz = Math.floorMod(z, 32);
        // The corridor is the 6–8 band of x mod 32 and the cross passage is the same band of z mod
        // 32. floorMod keeps negative coordinates on the same pattern.
        boolean corridor = mx >= HALL_MIN && mx <= HALL_MAX;
        boolean crossPassage = mz >= HALL_MIN && mz <= HALL_MAX;
        boolean passage = corridor || crossPassage;

        set(chunk, x, FLOOR_Y, z, passage && (mz == 12 || mz == 13) ? RED_THRESHOLD : FLOOR);
        set(chunk, x, FLOOR_Y - 1, z, class_2246.field_9987.method_9564());
        set(chunk, x, CEILING_Y, z, mx == 3 || mx == 12 || mz == 3 || mz == 12 ? BEAM : CEILING);

        for (int y = FLOOR_Y + 1; y < CEILING_Y; y++) {
            set(chunk, x, y, z, AIR);

            // Walls sit at offsets 5 and 9, just outside each band. They are left out where the
            // other passage crosses, which opens the junction. A column such as mx = 5, mz = 9 is
            // a corner.
            boolean sideWall = (mx == WALL_A || mx == WALL_B) && !crossPassage;
            boolean endWall = (mz == WALL_A || mz == WALL_B) && !corridor;
            if (!sideWall && !endWall) continue;

            int along = sideWall ? mz : mx;
            int doorStart = Math.floorMod(along, 8);
            int alongModule = Math.floorMod(along, 32);
            boolean wallCorner = sideWall && endWall;
            boolean centeredOnRoomWall = alongModule >= 12 && alongModule <= 20;
            // Only along ≡ 17 mod 32 satisfies both doorStart == 1 and the 12–20 range. That gives
            // each wall line one door per 32 blocks; for example, x = 5, z = 49 is a door.
            boolean opening = !wallCorner && centeredOnRoomWall && doorStart == 1;
            // A closed door fills y 65 (lower half) and 66 (upper half), facing by which wall
            // offset it is in, and y 67 above stays wall.
            if (opening && (y == DOOR_Y || y == DOOR_Y + 1)) {
                class_2350 facing = sideWall
                        ? (mx == WALL_A ? class_2350.field_11034 : class_2350.field_11039)
                        : (mz == WALL_A ? class_2350.field_11035 : class_2350.field_11043);
                class_2680 state = DOOR.method_11657(class_2323.field_10938, facing)
                        .method_11657(class_2323.field_10941, class_2750.field_12588)
                        .method_11657(class_2323.field_10945, false)
                        .method_11657(class_2323.field_10940, false)
                        .method_11657(class_2323.field_10946, y == DOOR_Y ? class_2756.field_12607 : class_2756.field_12609);
                set(chunk, x, y, z, state);
            } else {
                // Here y runs from 65 to 67, so only y 66 gets WALL_DARK.
                class_2680 material = y == DOOR_Y + 1 || y == CEILING_Y ? WALL_DARK : WALL;
                set(chunk, x, y, z, material);
            }
        }
    }

    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        // Bounds come from the chunk's own height range.
        if (y < chunk.method_31607() || y >= chunk.method_31600()) {
            return;
        }
        chunk.method_12010(new class_2338(x, y, z), state, 0);
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        // Only floor and ceiling are reported, with air elsewhere; walls, doors, beams and the
        // layer under the floor are left out. With a lowest y of -64, the floor is slot 128 and
        // the ceiling slot 132; the checks skip either one if it is out of range.
        class_2680[] states = new class_2680[level.method_31605()];
        Arrays.fill(states, AIR);
        int floorIndex = FLOOR_Y - level.method_31607();
        int ceilingIndex = CEILING_Y - level.method_31607();
        if (floorIndex >= 0 && floorIndex < states.length) states[floorIndex] = FLOOR;
        if (ceilingIndex >= 0 && ceilingIndex < states.length) states[ceilingIndex] = CEILING;
        return new class_4966(level.method_31607(), states);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmapType, class_5539 level, class_7138 randomState) {
        // Always 65, one above the floor, for every column and heightmap type.
        return FLOOR_Y + 1;
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public int method_12104() {
        return 384;
    }

    @Override
    public int method_16398() {
        return 64;
    }

    @Override
    public int method_33730() {
        return -64;
    }

    @Override
    public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
    }
}
