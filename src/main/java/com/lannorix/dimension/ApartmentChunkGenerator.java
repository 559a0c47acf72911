package com.lannorix.dimension;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.lannorix.block.ModBlocks;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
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

/**
 * The Apartment Chunk Generator - generates 16x16 buildings in an infinite grid.
 *
 * Layout:
 * - Buildings: 16x16 footprint, 5 stories with single-block walls
 * - Bridges: 4x4 tunnels connecting buildings horizontally and vertically
 * - Spacing: Buildings spaced 32 blocks apart (16 block building + 16 block bridge)
 */
public class ApartmentChunkGenerator extends class_2794 {

    /**
     * Only the biome source is serialized; every layout value is a constant, so nothing else needs
     * to round-trip.
     */
    public static final com.mojang.serialization.MapCodec<ApartmentChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)
    ).apply(instance, ApartmentChunkGenerator::new));

    // Building dimensions
    private static final int BUILDING_SIZE = 16;
    /**
     * Each 32-block grid cell holds one building at cell positions 8..23. The gaps 0..7 and 24..31
     * join with the neighbouring cell's gap to form a 16-block space between buildings.
     */
    private static final int BUILDING_SPACING = 32; // 16 building + 16 bridge
    /**
     * The bridge strip starts at (32 - 4) / 2 = 14 and covers cell positions 14..17, centred on
     * the building's middle.
     */
    private static final int BRIDGE_WIDTH = 4;
    private static final int BRIDGE_HEIGHT = 4;

    // Floor dimensions
    private static final int FLOOR_HEIGHT = 10; // Each floor is 10 blocks tall
    private static final int FLOOR_COUNT = 5;
    private static final int FIRST_FLOOR_Y = 8; // Floors start at y=8
    /**
     * 8 + (5 - 1) * 10 = 48. With each ceiling at floorY + 9, the top ceiling lands at y = 57.
     */
    private static final int LAST_FLOOR_Y = FIRST_FLOOR_Y + (FLOOR_COUNT - 1) * FLOOR_HEIGHT; // y=48

    // Building wall height
    private static final int BUILDING_WALL_HEIGHT = 8;

    // Y level of the void return blocks
    private static final int VOID_BARRIER_Y = -64;

    // Block palette
    private static final class_2680 STONE_BRICK = class_2246.field_10056.method_9564();
    private static final class_2680 BRICK = class_2246.field_10104.method_9564();
    private static final class_2680 GLASS = class_2246.field_10033.method_9564();
    private static final class_2680 LIGHT = class_2246.field_10174.method_9564();
    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    /**
     * Placed at VOID_BARRIER_Y under every building and bridge column.
     */
    private static final class_2680 VOID_RETURN = ModBlocks.VOID_BLOCK.method_9564();

    public ApartmentChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    @Override
    public void method_12108(class_3233 region, long seed, class_7138 random, class_4543 biomeManager, class_5138 structureManager, class_2791 chunk) {
        // No caves in apartments
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 random, class_5138 structureManager, class_2791 chunk) {
        // Every block of the chunk is placed here in one pass, which is why the carve and surface
        // overrides are empty.
        generateApartmentComplex(chunk);
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structureManager, class_7138 random, class_2791 chunk) {
        // Already generated in method_12088
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 heightAccessor, class_7138 random) {
        // Each column is reported as all AIR over the full height, whatever is actually generated.
        class_2680[] states = new class_2680[heightAccessor.method_31605()];
        for (int i = 0; i < states.length; i++) {
            states[i] = AIR;
        }
        return new class_4966(heightAccessor.method_31607(), states);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 heightAccessor, class_7138 random) {
        // The same value, 9, for every column: one above the first floor slab.
        return FIRST_FLOOR_Y + 1;
    }

    @Override
    public void method_12107(class_3233 region) {
        // Nothing to populate
    }

    @Override
    public void method_40450(List<String> info, class_7138 random, class_2338 pos) {
    }

    /**
     * Generates the apartment complex for a given chunk.
     *
     * Layout (per 32x32 cell):
     * - Buildings: 16x16 at cell positions 8-23 on both axes
     * - Horizontal bridges: 4 wide, 4 tall in the gaps beside buildings (z=14-17)
     * - Vertical bridges: 4 wide, 4 tall in the gaps beside buildings (x=14-17)
     */
    private void generateApartmentComplex(class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();

        // Calculate starting position for this chunk
        int startX = chunkPos.method_8326();
        int startZ = chunkPos.method_8328();

        // Generate each column in the chunk
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldX = startX + localX;
                int worldZ = startZ + localZ;

                generateAt(chunk, worldX, worldZ);
            }
        }
    }

    /**
     * Determines what to place at a specific world coordinate.
     */
    private void generateAt(class_2791 chunk, int worldX, int worldZ) {
        // Position within the 32-block grid cell
        int localX = Math.floorMod(worldX, BUILDING_SPACING);
        // floorMod keeps the result in 0..31 for negative coordinates (worldX = -1 gives 31), so
        // the grid continues unbroken across 0.
        int localZ = Math.floorMod(worldZ, BUILDING_SPACING);

        // Check if we're inside the building footprint of the cell
        boolean inBuilding = localX >= (BUILDING_SPACING - BUILDING_SIZE) / 2
                && localX < (BUILDING_SPACING + BUILDING_SIZE) / 2
                && localZ >= (BUILDING_SPACING - BUILDING_SIZE) / 2
                && localZ < (BUILDING_SPACING + BUILDING_SIZE) / 2;

        // Building columns return here, so all the bridge tests below only ever see gap columns.
        if (inBuilding) {
            // Generate building
            generateBuilding(chunk, worldX, worldZ);
            return;
        }

        // Check for bridges (only in the gaps, not overlapping buildings)
        // Horizontal bridges run along X at z=14-17
        // Only generate if we're NOT in a building's X-range
        int inBridgeZRange = (BUILDING_SPACING - BRIDGE_WIDTH) / 2;
        // The two strips never share a column outside a building: their overlap, 14..17 by 14..17,
        // lies inside the footprint. That keeps the inHorizontalBridge flag passed to
        // generateBridge unambiguous.
        boolean inHorizontalBridge = localZ >= inBridgeZRange
                && localZ < inBridgeZRange + BRIDGE_WIDTH
                && (localX < (BUILDING_SPACING - BUILDING_SIZE) / 2 || localX >= (BUILDING_SPACING + BUILDING_SIZE) / 2);

        // Vertical bridges run along Z at x=14-17
        // Only generate if we're NOT in a building's Z-range
        int inBridgeXRange = (BUILDING_SPACING - BRIDGE_WIDTH) / 2;
        boolean inVerticalBridge = localX >= inBridgeXRange
                && localX < inBridgeXRange + BRIDGE_WIDTH
                && (localZ < (BUILDING_SPACING - BUILDING_SIZE) / 2 || localZ >= (BUILDING_SPACING + BUILDING_SIZE) / 2);

        if (inHorizontalBridge || inVerticalBridge) {
            generateBridge(chunk, worldX, worldZ, inHorizontalBridge);
        }

        // Place void barrier if we're directly under a building or bridge
        boolean atBridge = inHorizontalBridge || inVerticalBridge;
        // Because building columns returned earlier, this only fires for bridge columns.
        if (inBuilding || atBridge) {
            setBlock(chunk, worldX, VOID_BARRIER_Y, worldZ, VOID_RETURN);
        }
    }

    /**
     * Generates a 16x16 5-story building at this location.
     */
    private void generateBuilding(class_2791 chunk, int worldX, int worldZ) {
        // Position within the 32-block grid cell
        int localX = Math.floorMod(worldX, BUILDING_SPACING);
        int localZ = Math.floorMod(worldZ, BUILDING_SPACING);

        // Convert to building coordinates (0-15)
        int buildingX = localX - (BUILDING_SPACING - BUILDING_SIZE) / 2;
        // Cell positions 8..23 map to building coordinates 0..15.
        int buildingZ = localZ - (BUILDING_SPACING - BUILDING_SIZE) / 2;

        // Generate each floor
        for (int floor = 0; floor < FLOOR_COUNT; floor++) {
            // Gives floorY = 8, 18, 28, 38, 48.
            int floorY = FIRST_FLOOR_Y + (floor * FLOOR_HEIGHT);
            generateFloor(chunk, worldX, worldZ, buildingX, buildingZ, floorY);
        }

        // Place void barrier under the building
        setBlock(chunk, worldX, VOID_BARRIER_Y, worldZ, VOID_RETURN);
    }

    /**
     * Generates a single floor of the building.
     */
    private void generateFloor(class_2791 chunk, int worldX, int worldZ, int bx, int bz, int floorY) {
        // Floor & Ceiling
        setBlock(chunk, worldX, floorY, worldZ, STONE_BRICK);
        // The ceiling sits at floorY + 9, directly under the next floor's slab at floorY + 10. For
        // example, 17 and 18.
        setBlock(chunk, worldX, floorY + FLOOR_HEIGHT - 1, worldZ, STONE_BRICK);

        // Outer walls on the building edges
        boolean isNorth = bz == 0;
        boolean isSouth = bz == 15;
        boolean isWest = bx == 0;
        boolean isEast = bx == 15;

        // Ensure position stays within bounds
        if (bx < 0 || bx >= 16 || bz < 0 || bz >= 16) {
            // The floor and ceiling above are set before this check, so they are placed even when
            // it returns.
            return;
        }

        // Main walls
        if (isNorth) {
            // A corner column passes two edge tests, and both calls run. The later call overwrites
            // the earlier one, and West/East take their window test from bz rather than bx.
            generateOuterWall(chunk, worldX, worldZ, floorY, isWindowPosition(bx), class_2350.field_11043);
        }
        if (isSouth) {
            generateOuterWall(chunk, worldX, worldZ, floorY, isWindowPosition(bx), class_2350.field_11035);
        }
        if (isWest) {
            generateOuterWall(chunk, worldX, worldZ, floorY, isWindowPosition(bz), class_2350.field_11039);
        }
        if (isEast) {
            generateOuterWall(chunk, worldX, worldZ, floorY, isWindowPosition(bz), class_2350.field_11034);
        }

        // Interior walls (single thick walls)
        // Horizontal interior wall at bz=11
        // Doorways at bx=10-13
        boolean horizontalInteriorWall = (bz == 11 && bx >= 2 && bx <= 21);
        if (horizontalInteriorWall) {
            boolean isDoor = (bx >= 10 && bx <= 13);

            if (!isDoor) {
                generateInteriorWall(chunk, worldX, worldZ, floorY, BRICK);
            }
        }

        // Vertical interior wall at bx=11
        // Doorways at bz=10-13
        boolean verticalInteriorWall = (bx == 11 && bz >= 2 && bz <= 21);
        if (verticalInteriorWall) {
            boolean isDoor = (bz >= 10 && bz <= 13);

            if (!isDoor) {
                generateInteriorWall(chunk, worldX, worldZ, floorY, BRICK);
            }
        }

        // Ceiling lights
        if ((bx == 6 && bz == 6) || (bx == 11 && bz == 6) ||
            (bx == 6 && bz == 11) || (bx == 11 && bz == 11)) {
            // This runs after the interior walls. At (6,11) and (11,6) the light replaces the
            // wall's top block at floorY + 8.
            setBlock(chunk, worldX, floorY + FLOOR_HEIGHT - 2, worldZ, LIGHT);
        }
    }

    /**
     * Generates an outer wall segment.
     */
    private void generateOuterWall(class_2791 chunk, int worldX, int worldZ, int floorY, boolean hasWindow, class_2350 direction) {
        // Check if this position should be a gateway
        if (isGatewayPosition(worldX, worldZ, direction)) {
            // A gateway column skips the plain wall and window entirely.
            generateGateway(chunk, worldX, worldZ, floorY, direction);
            return;
        }

        // Generate single-thick wall
        for (int y = floorY + 1; y <= floorY + FLOOR_HEIGHT - 2; y++) {
            setBlock(chunk, worldX, y, worldZ, BRICK);
        }

        // Add window if appropriate
        if (hasWindow) {
            // Glass overwrites the brick at floorY + 2..5. Sill and header then replace the bricks
            // just below and above, giving four panes framed by stone brick.
            for (int y = floorY + 2; y <= floorY + 5; y++) {
                setBlock(chunk, worldX, y, worldZ, GLASS);
            }
            // Window sill and header
            setBlock(chunk, worldX, floorY + 1, worldZ, STONE_BRICK);
            setBlock(chunk, worldX, floorY + 6, worldZ, STONE_BRICK);
        }
    }

    /**
     * Checks if a wall position contains a gateway (opening).
     */
    private boolean isGatewayPosition(int worldX, int worldZ, class_2350 direction) {
        // Offset from the building's corner at cell position 8
        int bx = Math.floorMod(worldX, BUILDING_SPACING) - (BUILDING_SPACING - BUILDING_SIZE) / 2;
        // Offsets are measured from cell position 8. For example, cell 13..18 gives 5..10.
        int bz = Math.floorMod(worldZ, BUILDING_SPACING) - (BUILDING_SPACING - BUILDING_SIZE) / 2;

        // Check if this position is at a wall edge and within the gateway span
        if (direction == class_2350.field_11043) {
            if (bz == 0) return bx >= 5 && bx <= 10;
        } else if (direction == class_2350.field_11035) {
            if (bz == 15) return bx >= 5 && bx <= 10;
        } else if (direction == class_2350.field_11039) {
            if (bx == 0) return bz >= 5 && bz <= 10;
        } else if (direction == class_2350.field_11034) {
            if (bx == 15) return bz >= 5 && bz <= 10;
        }
        return false;
    }

    /**
     * Generates a gateway opening with frame.
     */
    private void generateGateway(class_2791 chunk, int worldX, int worldZ, int floorY, class_2350 direction) {
        // Determine if this is the center of the gateway (air) or edges (frame)
        boolean isCenter = isGatewayCenter(worldX, worldZ, direction);

        if (isCenter) {
            // Air gap for entry (4 wide x 5 tall)
            for (int y = floorY + 1; y <= floorY + FLOOR_HEIGHT - 5; y++) {
                // Clears floorY + 1..5, five blocks. Heights floorY + 6..8 are not set for centre
                // columns.
                setBlock(chunk, worldX, y, worldZ, AIR);
            }
        } else {
            // Gateway frame (stone brick)
            for (int y = floorY + 1; y <= floorY + FLOOR_HEIGHT - 2; y++) {
                setBlock(chunk, worldX, y, worldZ, STONE_BRICK);
            }
        }
    }

    /**
     * Checks if this position is in the center gap of a gateway.
     */
    private boolean isGatewayCenter(int worldX, int worldZ, class_2350 direction) {
        int bx = Math.floorMod(worldX, BUILDING_SPACING) - (BUILDING_SPACING - BUILDING_SIZE) / 2;
        int bz = Math.floorMod(worldZ, BUILDING_SPACING) - (BUILDING_SPACING - BUILDING_SIZE) / 2;

        // The centre 6..9 lies inside the 5..10 span, so positions 5 and 10 become stone brick
        // frame.
        if (direction == class_2350.field_11043 || direction == class_2350.field_11035) {
            // North/South gateways: center is bx 6-9 (4 blocks)
            return bx >= 6 && bx <= 9;
        } else {
            // West/East gateways: center is bz 6-9 (4 blocks)
            return bz >= 6 && bz <= 9;
        }
    }

    /**
     * Generates an interior wall (solid floor-to-ceiling).
     */
    private void generateInteriorWall(class_2791 chunk, int worldX, int worldZ, int floorY, class_2680 block) {
        for (int y = floorY + 1; y <= floorY + FLOOR_HEIGHT - 2; y++) {
            setBlock(chunk, worldX, y, worldZ, block);
        }
    }

    /**
     * Determines if a wall position should have a window.
     */
    private boolean isWindowPosition(int position) {
        // Windows at positions 2-5 and 10-13
        int p = Math.floorMod(position, 8);
        // Along a 16-block wall, mod 8 selects positions 2..5 and 10..13: two 4-wide windows per
        // face per floor.
        return p >= 2 && p <= 5;
    }

    /**
     * Generates a 4x4 bridge tunnel connecting buildings.
     */
    private void generateBridge(class_2791 chunk, int worldX, int worldZ, boolean isHorizontal) {
        // Bridge runs from y=8 (floor level) to y=LAST_FLOOR_Y (top level)
        // Generate at all floor levels so players can walk from floor to floor
        for (int floorY = FIRST_FLOOR_Y; floorY <= LAST_FLOOR_Y; floorY += FLOOR_HEIGHT) {
            // Bridge levels share the building floor heights 8..48, so every storey connects.
            generateSingleBridge(chunk, worldX, worldZ, floorY, isHorizontal);
        }

        // Void barrier under bridge
        setBlock(chunk, worldX, VOID_BARRIER_Y, worldZ, VOID_RETURN);
    }

    /**
     * Generates a single bridge level.
     */
    private void generateSingleBridge(class_2791 chunk, int worldX, int worldZ, int floorY, boolean isHorizontal) {
        int localDim, localAlong;

        if (isHorizontal) {
            // Horizontal bridge: runs along X, width in Z
            localDim = Math.floorMod(worldZ, BUILDING_SPACING);
            // localAlong is used only to place the lights.
            localAlong = Math.floorMod(worldX, BUILDING_SPACING);
        } else {
            // Vertical bridge: runs along Z, width in X
            localDim = Math.floorMod(worldX, BUILDING_SPACING);
            localAlong = Math.floorMod(worldZ, BUILDING_SPACING);
        }

        // Check if we're within the 4-block wide bridge span (positions 14-17 in the 32-block cell)
        boolean inBridgeSpan = localDim >= (BUILDING_SPACING - BRIDGE_WIDTH) / 2
                && localDim < (BUILDING_SPACING - BRIDGE_WIDTH) / 2 + BRIDGE_WIDTH;

        // Repeats the strip test from generateAt, so nothing is placed outside the four strip
        // columns.
        if (!inBridgeSpan) return;

        // Floor and ceiling
        setBlock(chunk, worldX, floorY, worldZ, STONE_BRICK);
        // Ceiling at floorY + 4 leaves three blocks of headroom, floorY + 1..3.
        setBlock(chunk, worldX, floorY + BRIDGE_HEIGHT, worldZ, STONE_BRICK);

        // Side walls (glass)
        boolean isWall = (localDim == (BUILDING_SPACING - BRIDGE_WIDTH) / 2) ||
                         (localDim == (BUILDING_SPACING - BRIDGE_WIDTH) / 2 + BRIDGE_WIDTH - 1);

        // The two outer columns of the four (14 and 17) get glass; the inner two stay open.
        if (isWall) {
            for (int y = floorY + 1; y < floorY + BRIDGE_HEIGHT; y++) {
                setBlock(chunk, worldX, y, worldZ, GLASS);
            }
        }

        // Ceiling lights at cell positions 28 and 4 along the bridge
        if (localAlong == 28 || localAlong == 4) {
            setBlock(chunk, worldX, floorY + BRIDGE_HEIGHT, worldZ, LIGHT);
        }
    }

    private static void setBlock(class_2791 chunk, int x, int y, int z, class_2680 block) {
        // Writes only for y in -64 inclusive to 320 exclusive. Anything else is dropped without
        // error.
        if (y >= VOID_BARRIER_Y && y < 320) {
            chunk.method_12010(new class_2338(x, y, z), block, 0);
        }
    }

    @Override
    public int method_12104() {
        // Together with method_33730's -64, 384 reaches y = 320, the exclusive top setBlock uses.
        return 384;
    }

    @Override
    public int method_16398() {
        return FIRST_FLOOR_Y;
    }

    @Override
    public int method_33730() {
        return -64;
    }
}
