/*
 * Builds each chunk column by column from absolute coordinates: generateAt folds x and z into a
 * position inside a 48-block module, and generateHouseModule runs a fixed sequence of layers in
 * which later layers overwrite earlier ones in the same column. Blocks come from a palette picked
 * once in the constructor from the codec's palette name. Each room's furniture style comes from a
 * hash of its module and room indexes, so output depends only on position and palette. The column
 * and height queries return fixed flat answers rather than describing the built house.
 */
package com.lannorix.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.lannorix.block.ModBlocks;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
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

/**
 * Chunk generator for the Endless House dimension.
 * Builds a single-storey furnished house layout that repeats every 48 blocks in both directions.
 * The house has:
 * - Outer walls with windows
 * - Two crossing hallways
 * - Rooms separated by divider walls with doorways
 * - Various room types (bedroom, study, storage, etc.)
 * - Ceiling lights
 */
public class EndlessHouseChunkGenerator extends class_2794 {
    /**
     * The palette key is optional and defaults to house; the stored name, not the resolved
     * palette, is encoded back, so an unrecognized name survives a round trip even though
     * paletteFor used the default set for it.
     */
    public static final MapCodec<EndlessHouseChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761),
                    Codec.STRING.optionalFieldOf("palette", "house").forGetter(generator -> generator.paletteName)
            ).apply(instance, EndlessHouseChunkGenerator::new));

    private static final int MODULE_SIZE = 48;
    private static final int FLOOR_Y = 64;
    private static final int WALL_HEIGHT = 6;
    /**
     * Resolves to 71: walls fill y 65..70 and the ceiling sits directly above them.
     */
    private static final int CEILING_Y = FLOOR_Y + WALL_HEIGHT + 1;
    /**
     * Level of the VOID_RETURN row under every column; it equals the lowest y set accepts, so that
     * write is never dropped.
     */
    private static final int VOID_Y = -64;
    /**
     * Both hallway bands cover local 21..27; the same bounds decide where the hallways are cleared
     * and where dividers and rooms stop.
     */
    private static final int HALLWAY_MIN_Z = 17 + 4; // 21
    private static final int HALLWAY_MAX_Z = 23 + 4; // 27
    private static final int SECONDARY_HALL_MIN_X = 17 + 4; // 21
    private static final int SECONDARY_HALL_MAX_X = 23 + 4; // 27
    private static final int WALL = 1;

    private static final class_2680 LIGHT_WARM = class_2246.field_10174.method_9564();
    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680 VOID_RETURN = ModBlocks.VOID_BLOCK.method_9564();

    private final String paletteName;
    /**
     * Resolved once from paletteName; every palette-driven block below reads from it.
     */
    private final HousePalette palette;

    private record HousePalette(
            class_2680 floor,
            class_2680 floorBorder,
            class_2680 wall,
            class_2680 wallAccent,
            class_2680 ceiling,
            class_2680 glass,
            class_2680 carpet,
            class_2680 bed,
            class_2680 light
    ) {}

    public EndlessHouseChunkGenerator(class_1966 biomeSource, String paletteName) {
        super(biomeSource);
        this.paletteName = paletteName;
        this.palette = paletteFor(paletteName);
    }

    /**
     * Only library and hotel are matched; any other name, house included, gets the default set.
     */
    private static HousePalette paletteFor(String paletteName) {
        return switch (paletteName) {
            case "library" -> new HousePalette(
                    class_2246.field_9975.method_9564(),
                    class_2246.field_10075.method_9564(),
                    class_2246.field_10504.method_9564(),
                    class_2246.field_10010.method_9564(),
                    class_2246.field_10075.method_9564(),
                    class_2246.field_27115.method_9564(),
                    class_2246.field_10043.method_9564(),
                    class_2246.field_10527.method_9564(),
                    class_2246.field_10174.method_9564()
            );
            case "hotel" -> new HousePalette(
                    class_2246.field_10075.method_9564(),
                    class_2246.field_22126.method_9564(),
                    class_2246.field_9986.method_9564(),
                    class_2246.field_10266.method_9564(),
                    class_2246.field_22126.method_9564(),
                    class_2246.field_10272.method_9564(),
                    class_2246.field_10536.method_9564(),
                    class_2246.field_10069.method_9564(),
                    class_2246.field_10174.method_9564()
            );
            default -> new HousePalette(
                    class_2246.field_10075.method_9564(),
                    class_2246.field_9975.method_9564(),
                    class_2246.field_28892.method_9564(),
                    class_2246.field_28900.method_9564(),
                    class_2246.field_9975.method_9564(),
                    class_2246.field_10033.method_9564(),
                    class_2246.field_28680.method_9564(),
                    class_2246.field_10120.method_9564(),
                    class_2246.field_10174.method_9564()
            );
        };
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    @Override
    public void method_12108(
            class_3233 region,
            long seed,
            class_7138 randomState,
            class_4543 biomeManager,
            class_5138 structureManager,
            class_2791 chunk
    ) {
    }

    @Override
    public CompletableFuture<class_2791> method_12088(
            class_6748 blender,
            class_7138 randomState,
            class_5138 structureManager,
            class_2791 chunk
    ) {
        // Runs synchronously and returns an already-completed future.
        generateEndlessHouse(chunk);
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structureManager, class_7138 randomState, class_2791 chunk) {
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        // Every entry is AIR for any x and z; the array holds one entry per block of the level's
        // height, starting at its lowest y.
        class_2680[] states = new class_2680[level.method_31605()];
        for (int i = 0; i < states.length; i++) {
            states[i] = AIR;
        }
        return new class_4966(level.method_31607(), states);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmapType, class_5539 level, class_7138 randomState) {
        // Reports the top of the floor for every column.
        return FLOOR_Y + 1;
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
    }

    /**
     * Fills every column of the chunk with the house layout.
     * Generation depends only on the block position, so the same coordinate
     * always produces the same blocks and the modules repeat seamlessly.
     */
    private void generateEndlessHouse(class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        int startX = chunkPos.method_8326();
        int startZ = chunkPos.method_8328();

        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int x = startX + localX;
                int z = startZ + localZ;
                generateAt(chunk, x, z);
            }
        }
    }

    /**
     * Generates the house at any (x, z) coordinate
     * Uses modulo to create infinite house pattern
     */
    private void generateAt(class_2791 chunk, int x, int z) {
        // floorMod keeps the local position in 0..47 for negative coordinates too: x = -1 maps to
        // 47, so modules line up across zero.
        int localX = Math.floorMod(x, MODULE_SIZE);
        int localZ = Math.floorMod(z, MODULE_SIZE);

        generateHouseModule(chunk, x, z, localX, localZ);

        // Void block at the bottom of the world for returning from the house
        set(chunk, x, VOID_Y, z, VOID_RETURN);
    }

    /**
     * Generates furniture, rooms, and layout for the current module position
     */
    private void generateHouseModule(class_2791 chunk, int x, int z, int localX, int localZ) {
        set(chunk, x, FLOOR_Y, z, palette.floor());

        // A border ring one block inside the module edge; local 0 and 47 keep plain floor because
        // the outer walls stand on them.
        if (localX == 1 || localX == 46 || localZ == 1 || localZ == 46) {
            set(chunk, x, FLOOR_Y, z, palette.floorBorder());
        }

        set(chunk, x, CEILING_Y, z, palette.ceiling());

        // Each module edge gets its own wall; a corner column such as (0, 0) is built twice, and
        // the later call, positioned by localX, decides its windows.
        if (localX == 0) generateOuterWall(chunk, x, z, localZ);
        if (localX == MODULE_SIZE - 1) generateOuterWall(chunk, x, z, localZ);
        if (localZ == 0) generateOuterWall(chunk, x, z, localX);
        if (localZ == MODULE_SIZE - 1) generateOuterWall(chunk, x, z, localX);

        // Clearing runs after the outer walls, so where a hallway meets local 0 or 47 it removes
        // the wall; the neighbouring module's matching wall is cleared as well, so hallways
        // continue from module to module.
        boolean hallway = (localZ >= HALLWAY_MIN_Z && localZ <= HALLWAY_MAX_Z);
        if (hallway) clearInterior(chunk, x, z);

        boolean secondaryHallway = (localX >= SECONDARY_HALL_MIN_X && localX <= SECONDARY_HALL_MAX_X);
        if (secondaryHallway) clearInterior(chunk, x, z);

        // The remaining layers write into this column in turn, so where two of them touch the same
        // block the later one wins.
        generateRoomDividers(chunk, x, z, localX, localZ);
        generateArchways(chunk, x, z, localX, localZ);
        generateLighting(chunk, x, z, localX, localZ, hallway, secondaryHallway);
        generateWindows(chunk, x, z, localX, localZ);
        generateFurnishings(chunk, x, z, localX, localZ);
    }

    private enum RoomStyle { BEDROOM, STORAGE, STUDY, LOUNGE, KITCHEN }

    private void generateFurnishings(class_2791 chunk, int x, int z, int localX, int localZ) {
        // Columns on outer walls, divider lines or hallway bands get index -1 and receive no
        // furniture.
        int roomX = roomIndex(localX);
        int roomZ = roomIndex(localZ);
        if (roomX < 0 || roomZ < 0) return;

        int roomMinX = roomMin(roomX);
        int roomMinZ = roomMin(roomZ);
        // Offsets from the room's first row and column, so every furnish method places items
        // relative to the room corner.
        int dx = localX - roomMinX;
        int dz = localZ - roomMinZ;
        int width = roomWidth(roomX);
        int depth = roomWidth(roomZ);
        // Style is the same across a room because none of roomStyle's inputs change within it.
        RoomStyle style = roomStyle(x, z, roomX, roomZ);

        switch (style) {
            case BEDROOM -> furnishBedroom(chunk, x, z, dx, dz, width, depth);
            case STORAGE -> furnishStorage(chunk, x, z, dx, dz, width, depth);
            case STUDY -> furnishStudy(chunk, x, z, dx, dz, width, depth);
            case LOUNGE -> furnishLounge(chunk, x, z, dx, dz, width, depth);
            case KITCHEN -> furnishKitchen(chunk, x, z, dx, dz, width, depth);
        }
    }

    /**
     * Maps a local coordinate to one of four room bands; the gaps at 0, 11, 21..27, 36 and 47 are
     * the outer walls, dividers and hallway.
     */
    private static int roomIndex(int local) {
        if (local >= 1 && local <= 10) return 0;
        if (local >= 12 && local <= 20) return 1;
        if (local >= 28 && local <= 35) return 2;
        if (local >= 37 && local <= 46) return 3;
        return -1;
    }

    /**
     * Only called after generateFurnishings has rejected negative indexes, so the throwing branch
     * is not reached from there.
     */
    private static int roomMin(int roomIndex) {
        return switch (roomIndex) {
            case 0 -> 1;
            case 1 -> 12;
            case 2 -> 28;
            case 3 -> 37;
            default -> throw new IllegalArgumentException("Unknown room index: " + roomIndex);
        };
    }

    /**
     * Feeds far-side offsets such as width - 2 in the furnish methods: index 0 gives 10, so those
     * items land at dx 8.
     */
    private static int roomWidth(int roomIndex) {
        return roomIndex == 0 ? 10 : roomIndex == 1 ? 9 : 8;
    }

    /**
     * Combines module coordinates and room indexes into one long, then scrambles it with two
     * xor-shifts and a multiply, so rooms with nearby inputs can still get different styles;
     * floorMod keeps the index in 0..4 even when the result is negative.
     */
    private static RoomStyle roomStyle(int x, int z, int roomX, int roomZ) {
        // floorDiv puts x = -1 in module -1, not 0, consistent with the floorMod in generateAt.
        long moduleX = Math.floorDiv(x, MODULE_SIZE);
        long moduleZ = Math.floorDiv(z, MODULE_SIZE);
        long value = moduleX * 341873128712L + moduleZ * 132897987541L
                + roomX * 31L + roomZ * 17L;
        value ^= value >>> 33;
        value *= 0xFF51AFD7ED558CCDL;
        value ^= value >>> 33;
        return RoomStyle.values()[Math.floorMod(value, RoomStyle.values().length)];
    }

    private void furnishBedroom(class_2791 chunk, int x, int z, int dx, int dz, int width, int depth) {
        // The bed takes two blocks along z, at dz 2 and 3, each with a different part value. With
        // width 10 and depth 9 the carpet strip covers dx 2..7, dz 6..7.
        if (dx == 2 && dz == 2) {
            setBed(chunk, x, z, class_2742.field_12557);
        } else if (dx == 2 && dz == 3) {
            setBed(chunk, x, z, class_2742.field_12560);
        } else if (dx >= 2 && dx <= width - 3 && dz >= depth - 3 && dz <= depth - 2) {
            set(chunk, x, FLOOR_Y + 1, z, palette.carpet());
        } else if (dx == width - 2 && dz == 2) {
            set(chunk, x, FLOOR_Y + 1, z, class_2246.field_10034.method_9564());
        } else if (dx == width - 2 && dz == depth - 2) {
            set(chunk, x, FLOOR_Y + 1, z, class_2246.field_16328.method_9564());
        }
    }

    private void furnishStorage(class_2791 chunk, int x, int z, int dx, int dz, int width, int depth) {
        // Paired items sit at dz 2 and depth - 2 on two sides; with width 8 and depth 8 the carpet
        // row is dz 4, spanning dx 3..4.
        if (dx == 2 && (dz == 2 || dz == depth - 2)) {
            set(chunk, x, FLOOR_Y + 1, z, class_2246.field_10034.method_9564());
        } else if (dx == width - 3 && (dz == 2 || dz == depth - 2)) {
            set(chunk, x, FLOOR_Y + 1, z, class_2246.field_16328.method_9564());
        } else if (dx >= 3 && dx <= width - 4 && dz == depth / 2) {
            set(chunk, x, FLOOR_Y + 1, z, palette.carpet());
        }
    }

    private void furnishStudy(class_2791 chunk, int x, int z, int dx, int dz, int width, int depth) {
        // A line of blocks along dx = width - 2 from dz 2 to depth - 2; integer depth / 2 puts the
        // carpet on dz 4 when depth is 9.
        if (dx == width - 2 && dz >= 2 && dz <= depth - 2) {
            set(chunk, x, FLOOR_Y + 1, z, class_2246.field_10504.method_9564());
        } else if (dx == 2 && dz == 2) {
            set(chunk, x, FLOOR_Y + 1, z, class_2246.field_16330.method_9564());
        } else if (dx == 2 && dz == depth - 2) {
            set(chunk, x, FLOOR_Y + 1, z, class_2246.field_10034.method_9564());
        } else if (dx >= 3 && dx <= width - 3 && dz == depth / 2) {
            set(chunk, x, FLOOR_Y + 1, z, palette.carpet());
        }
    }

    private void furnishLounge(class_2791 chunk, int x, int z, int dx, int dz, int width, int depth) {
        // Branches are tested in order, so (2, 2) gets the item even though it lies inside the
        // carpet rectangle dx 2..width-3, dz 2..depth-3.
        if (dx == 2 && dz == 2) {
            set(chunk, x, FLOOR_Y + 1, z, class_2246.field_10034.method_9564());
        } else if (dx == width - 2 && dz == depth - 2) {
            set(chunk, x, FLOOR_Y + 1, z, class_2246.field_9980.method_9564());
        } else if (dx >= 2 && dx <= width - 3 && dz >= 2 && dz <= depth - 3) {
            set(chunk, x, FLOOR_Y + 1, z, palette.carpet());
        }
    }

    private void furnishKitchen(class_2791 chunk, int x, int z, int dx, int dz, int width, int depth) {
        // A counter row at dz 2 alternating by dx % 3: with width 9 it spans dx 2..7, and dx 3 and
        // 6 get the first block, the rest the second. The carpet branch has no upper dz bound, so
        // it covers every row from depth - 3 onward.
        if (dz == 2 && dx >= 2 && dx <= width - 2) {
            class_2680 appliance = (dx % 3 == 0) ? class_2246.field_10181.method_9564()
                    : class_2246.field_16328.method_9564();
            set(chunk, x, FLOOR_Y + 1, z, appliance);
        } else if (dx == 2 && dz == depth - 2) {
            set(chunk, x, FLOOR_Y + 1, z, class_2246.field_10034.method_9564());
        } else if (dx >= 3 && dx <= width - 3 && dz >= depth - 3) {
            set(chunk, x, FLOOR_Y + 1, z, palette.carpet());
        }
    }

    /**
     * Both halves use the palette's bed state with the same fixed facing and differ only in the
     * part value passed in.
     */
    private void setBed(class_2791 chunk, int x, int z, class_2742 part) {
        set(chunk, x, FLOOR_Y + 1, z,
                palette.bed()
                        .method_11657(class_2244.field_11177, class_2350.field_11035)
                        .method_11657(class_2244.field_9967, part));
    }

    private void generateOuterWall(class_2791 chunk, int x, int z, int position) {
        // position is the coordinate along the wall; positions 3..6 of every 10, e.g. 13..16, get
        // glass on y 66..68, and the rest stay solid from y 65 to 70.
        boolean window = Math.floorMod(position, 10) >= 3 && Math.floorMod(position, 10) <= 6;

        for (int y = FLOOR_Y + 1; y < FLOOR_Y + 1 + WALL_HEIGHT; y++) {
            class_2680 state = palette.wall();
            if (window && y >= FLOOR_Y + 2 && y <= FLOOR_Y + 4) {
                state = palette.glass();
            }
            set(chunk, x, y, z, state);
        }
    }

    private void generateRoomDividers(class_2791 chunk, int x, int z, int localX, int localZ) {
        // Create interior dividing walls to create distinct rooms

        if (localZ == 11 || localZ == 36) {
            // Doorways are two blocks wide, and the secondary hallway band is skipped too. The row
            // also runs over local 0 and 47, where the divider replaces the outer wall's column,
            // accent band included.
            boolean doorway = (localX == 5 || localX == 6 || localX == 15 || localX == 16
                    || localX == 27 || localX == 28 || localX == 40 || localX == 41);
            boolean hallway = (localX >= SECONDARY_HALL_MIN_X && localX <= SECONDARY_HALL_MAX_X);
            if (!doorway && !hallway) {
                generateVerticalWall(chunk, x, z);
            }
        }

        if (localX == 11 || localX == 36) {
            boolean doorway = (localZ == 5 || localZ == 6 || localZ == 15 || localZ == 16
                    || localZ == 27 || localZ == 28 || localZ == 40 || localZ == 41);
            // Same rule turned 90 degrees: dividers at localX 11 or 36 skip the doorway positions
            // and the main hallway band.
            boolean hallway = (localZ >= HALLWAY_MIN_Z && localZ <= HALLWAY_MAX_Z);
            if (!doorway && !hallway) {
                generateVerticalWall(chunk, x, z);
            }
        }
    }

    private void generateArchways(class_2791 chunk, int x, int z, int localX, int localZ) {
        // Clear archways in divider walls at doorway positions
        boolean horizontalDoor = (localZ == 11 || localZ == 36) &&
                (localX == 5 || localX == 6 || localX == 15 || localX == 16
                        || localX == 27 || localX == 28 || localX == 40 || localX == 41);

        boolean verticalDoor = (localX == 11 || localX == 36) &&
                (localZ == 5 || localZ == 6 || localZ == 15 || localZ == 16
                        || localZ == 27 || localZ == 28 || localZ == 40 || localZ == 41);

        // Clears y 65..70 at exactly the doorway positions the dividers skip, removing anything an
        // earlier layer left in those columns.
        if (horizontalDoor || verticalDoor) {
            clearInterior(chunk, x, z);
        }
    }

    private void generateLighting(class_2791 chunk, int x, int z, int localX, int localZ,
                                 boolean hallway, boolean secondaryHallway) {
        // Ceiling lights every 16 blocks
        boolean ceilingLight = ((localX % 16) == 8 && (localZ % 16) == 8);

        // Local coordinates are never negative, so % yields 8 only at 8, 24 and 40; that gives a
        // 3×3 grid of nine lights per module, each replacing the ceiling block at y 71.
        if (ceilingLight) {
            set(chunk, x, CEILING_Y, z, LIGHT_WARM);
        }
    }

    private void generateWindows(class_2791 chunk, int x, int z, int localX, int localZ) {
        // Windows on outer walls at regular intervals
        if (localZ == 0 || localZ == MODULE_SIZE - 1) {
            // A second pattern on top of generateOuterWall's: positions 4..7 of every 12 get glass
            // at y 66..68, so a column is glazed if either pattern hits it. None of 21..27 falls
            // in 4..7 modulo 12, so the hallway openings stay clear.
            int pattern = Math.floorMod(localX, 12);
            if (pattern >= 4 && pattern <= 7) {
                for (int y = FLOOR_Y + 2; y <= FLOOR_Y + 4; y++) {
                    set(chunk, x, y, z, palette.glass());
                }
            }
        }
        if (localX == 0 || localX == MODULE_SIZE - 1) {
            int pattern = Math.floorMod(localZ, 12);
            if (pattern >= 4 && pattern <= 7) {
                for (int y = FLOOR_Y + 2; y <= FLOOR_Y + 4; y++) {
                    set(chunk, x, y, z, palette.glass());
                }
            }
        }
    }

    private void generateVerticalWall(class_2791 chunk, int x, int z) {
        for (int y = FLOOR_Y + 1; y < FLOOR_Y + 1 + WALL_HEIGHT; y++) {
            class_2680 state = palette.wall();
            // Only the y 68 band uses wallAccent; the rest of y 65..70 is plain wall.
            if (y == FLOOR_Y + 4) {
                state = palette.wallAccent();
            }
            set(chunk, x, y, z, state);
        }
    }

    private void clearInterior(class_2791 chunk, int x, int z) {
        // Clears y 65..70 only, leaving the floor at 64 and the ceiling at 71.
        for (int y = FLOOR_Y + 1; y < CEILING_Y; y++) {
            set(chunk, x, y, z, AIR);
        }
    }

    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        // y must lie in -64..319, matching method_33730 and method_12104.
        if (y < -64 || y >= 320) {
            return;
        }
        chunk.method_12010(new class_2338(x, y, z), state, 0);
    }

    @Override
    public int method_12104() {
        // 384 rows starting at -64 end at 319, the highest y set accepts.
        return 384;
    }

    @Override
    public int method_16398() {
        // Equals FLOOR_Y.
        return 64;
    }

    @Override
    public int method_33730() {
        // Equals VOID_Y, so the VOID_RETURN row is the lowest layer.
        return -64;
    }
}
