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
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3233;
import net.minecraft.class_3749;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5539;
import net.minecraft.class_5819;
import net.minecraft.class_6574;
import net.minecraft.class_6748;
import net.minecraft.class_7138;

/**
 * The whole layout is a pure function of block coordinates and the world's random state, so chunks
 * can be generated in any order and still line up.
 */
public class MazeChunkGenerator extends class_2794 {
   public static final MapCodec<MazeChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
      class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)
   ).apply(instance, MazeChunkGenerator::new));

   private static final int FLOOR_Y = 64;
   private static final int WALL_TOP_Y = FLOOR_Y + 6;
   private static final int CELL_SIZE = 4; // Wall on one side at (0,0), path in (1-3, 1-3)
   private static final int REGION_CELLS = 16;
   /**
    * 4 * 16 = 64 blocks per maze region. Open or closed edges are decided per region from a seed
    * derived from that region.
    */
   private static final int REGION_SIZE = CELL_SIZE * REGION_CELLS;
   private static final int LIGHT_HEIGHT = FLOOR_Y + 5; // One block below the ceiling
   private static final int VOID_BLOCK_CHANCE = 250; // 1 in 250 eligible cell centres get a Void block

   // Pillar room configuration
   private static final int PILLAR_ROOM_SIZE = 200;  // 200 blocks per side
   private static final int PILLAR_SPACING = 8;  // Pillars every 8 blocks
   private static final int PILLAR_HEIGHT = 4;   // 4 blocks tall
   private static final int PILLAR_ROOM_CHANCE = 250; // 1 in 250 regions has a pillar room

   public MazeChunkGenerator(class_1966 biomeSource) {
      super(biomeSource);
   }

   protected MapCodec<? extends class_2794> method_28506() {
      return CODEC;
   }


   @Override
   public void method_12108(class_3233 worldGenRegion, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureManager, class_2791 chunkAccess) {
   }

   @Override
   public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunk) {
      // Generation runs synchronously, and the future is already complete when returned.
      generateMaze(chunk, randomState);
      return CompletableFuture.completedFuture(chunk);
   }

   @Override
   public void method_12110(class_3233 region, class_5138 structureManager, class_7138 randomState, class_2791 chunk) {
   }


   @Override
   public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
      // Every column reports the same fixed profile, independent of walls and pillar rooms, except
      // cell centres chosen for a Void block.
      class_2680[] states = new class_2680[level.method_31605()];
      boolean voidBlock = shouldPlaceVoidBlock(x, z);
      for (int i = 0; i < states.length; i++) {
         int y = level.method_31607() + i;
         if (voidBlock) {
            states[i] = class_2246.field_10124.method_9564();
         } else if (y == FLOOR_Y) {
            states[i] = class_2246.field_10340.method_9564();
         } else if (y > FLOOR_Y && y <= WALL_TOP_Y) {
            states[i] = class_2246.field_10340.method_9564();
         } else {
            states[i] = class_2246.field_10124.method_9564();
         }
      }
      return new class_4966(level.method_31607(), states);
   }

   @Override
   public int method_16397(int x, int z, class_2902.class_2903 heightmapType, class_5539 level, class_7138 randomState) {
      // A fixed height of 65 for every column and heightmap type.
      return FLOOR_Y + 1;
   }


   @Override
   public void method_12107(class_3233 region) {
   }

   @Override
   public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
   }

   private void generateMaze(class_2791 chunk, class_7138 randomState) {
      class_1923 chunkPos = chunk.method_12004();
      int startX = chunkPos.method_8326();
      int startZ = chunkPos.method_8328();

      // Check if we're inside a pillar room region
      if (isInsidePillarRoom(startX, startZ)) {
         generatePillarRoom(chunk);
         return;
      }

      for (int localX = 0; localX < 16; localX++) {
         for (int localZ = 0; localZ < 16; localZ++) {
            int x = startX + localX;
            int z = startZ + localZ;

            // Floor
            if (shouldPlaceVoidBlock(x, z)) {
               // Place a single Void block with nothing beneath it
               chunk.method_12010(new class_2338(x, FLOOR_Y, z), ModBlocks.VOID_BLOCK.method_9564(), 0);
            } else {
               // Floor layers are at y 64..62, with bedrock one below at y 61.
               for (int y = FLOOR_Y; y >= FLOOR_Y - 2; y--) {
                  chunk.method_12010(new class_2338(x, y, z), class_2246.field_10340.method_9564(), 0); // Stone
               }
               chunk.method_12010(new class_2338(x, FLOOR_Y - 3, z), class_2246.field_9987.method_9564(), 0); // Bedrock
            }

            // Full-height wall, or ceiling with an optional light below it
            boolean wall = isWall(x, z, randomState);
            if (wall) {
               // Wall columns are solid from y 65 to 70.
               for (int y = FLOOR_Y + 1; y <= WALL_TOP_Y; y++) {
                  chunk.method_12010(new class_2338(x, y, z), class_2246.field_10340.method_9564(), 0);
               }
            } else {
               // Open columns get only the y 70 ceiling, leaving five air blocks (65..69) with an
               // optional light at y 69.
               chunk.method_12010(new class_2338(x, WALL_TOP_Y, z), class_2246.field_10340.method_9564(), 0); // Ceiling
               if (shouldPlaceLight(x, z)) {
                  chunk.method_12010(new class_2338(x, LIGHT_HEIGHT, z), net.minecraft.class_2246.field_16541.method_9564().method_11657(class_3749.field_16545, true), 0);
               }
            }
         }
      }
   }

   /**
    * Find the nearest pillar room to a given position
    * @param origin The position to search around
    * @return The center position of the nearest pillar room, or null if none nearby
    */
   public static class_2338 findNearestPillarRoom(class_2338 origin) {
      // Regions here are pillar-room regions of 200 blocks. A radius of 100 checks 201 * 201 =
      // 40401 regions, about 20000 blocks each way, and returns null if none is found.
      int originRegionX = Math.floorDiv(origin.method_10263(), PILLAR_ROOM_SIZE);
      int originRegionZ = Math.floorDiv(origin.method_10260(), PILLAR_ROOM_SIZE);
      int searchRadius = 100;

      class_2338 nearest = null;
      long nearestDistance = Long.MAX_VALUE;

      for (int regionX = originRegionX - searchRadius; regionX <= originRegionX + searchRadius; regionX++) {
         for (int regionZ = originRegionZ - searchRadius; regionZ <= originRegionZ + searchRadius; regionZ++) {
            // The seed, type 500 and the modulus must stay identical to isInsidePillarRoom, or
            // this points at rooms that are never generated.
            long value = hash(5883924028901555951L, regionX, regionZ, 500);
            if (Math.floorMod(value, PILLAR_ROOM_CHANCE) != 0) {
               continue;
            }

            int roomX = regionX * PILLAR_ROOM_SIZE;
            int roomZ = regionZ * PILLAR_ROOM_SIZE;
            class_2338 center = new class_2338(roomX + PILLAR_ROOM_SIZE / 2, FLOOR_Y + 1, roomZ + PILLAR_ROOM_SIZE / 2);
            long dx = center.method_10263() - origin.method_10263();
            long dz = center.method_10260() - origin.method_10260();
            // Long arithmetic keeps the squared distance from overflowing int at this search
            // range. On a tie, the first region scanned is kept.
            long distance = dx * dx + dz * dz;
            if (distance < nearestDistance) {
               nearestDistance = distance;
               nearest = center;
            }
         }
      }

      return nearest;
   }

   /**
    * Check if coordinates are inside a pillar room (special deterministic region)
    */
   private boolean isInsidePillarRoom(int x, int z) {
      int roomRegionX = Math.floorDiv(x, PILLAR_ROOM_SIZE);
      int roomRegionZ = Math.floorDiv(z, PILLAR_ROOM_SIZE);

      // Check if this region should have a pillar room
      long value = hash(5883924028901555951L, roomRegionX, roomRegionZ, 500);
      if (Math.floorMod(value, PILLAR_ROOM_CHANCE) != 0) {
         return false;
      }

      // Check if we're within this room's bounds
      int localX = Math.floorMod(x, PILLAR_ROOM_SIZE);
      int localZ = Math.floorMod(z, PILLAR_ROOM_SIZE);
      return localX >= 0 && localX < PILLAR_ROOM_SIZE && localZ >= 0 && localZ < PILLAR_ROOM_SIZE;
   }

   /**
    * Generate a pillar room - large open space with walls and pillars
    */
   private void generatePillarRoom(class_2791 chunk) {
      class_1923 chunkPos = chunk.method_12004();
      int startX = chunkPos.method_8326();
      int startZ = chunkPos.method_8328();

      for (int localX = 0; localX < 16; localX++) {
         for (int localZ = 0; localZ < 16; localZ++) {
            int x = startX + localX;
            int z = startZ + localZ;

            int roomX = Math.floorMod(x, PILLAR_ROOM_SIZE);
            int roomZ = Math.floorMod(z, PILLAR_ROOM_SIZE);

            // Floor with underground
            for (int y = FLOOR_Y; y >= FLOOR_Y - 2; y--) {
               chunk.method_12010(new class_2338(x, y, z), class_2246.field_10340.method_9564(), 0);
            }
            chunk.method_12010(new class_2338(x, FLOOR_Y - 3, z), class_2246.field_9987.method_9564(), 0);

            // Walls around the edges of the room
            boolean outerWall = (roomX == 0 || roomX == PILLAR_ROOM_SIZE - 1 ||
                                 roomZ == 0 || roomZ == PILLAR_ROOM_SIZE - 1);

            // Entrance gates on each side (center 4 blocks)
            int gateStart = PILLAR_ROOM_SIZE / 2 - 2;
            // gateStart = 98 and gateEnd = 101, giving a four-block opening centred on each side.
            int gateEnd = PILLAR_ROOM_SIZE / 2 + 1;
            boolean isGate = (roomX == 0 && roomZ >= gateStart && roomZ <= gateEnd) ||
                            (roomX == PILLAR_ROOM_SIZE - 1 && roomZ >= gateStart && roomZ <= gateEnd) ||
                            (roomZ == 0 && roomX >= gateStart && roomX <= gateEnd) ||
                            (roomZ == PILLAR_ROOM_SIZE - 1 && roomX >= gateStart && roomX <= gateEnd);

            if (outerWall && !isGate) {
               // Wall up to just below ceiling height, with no ceiling above it
               for (int y = FLOOR_Y + 1; y < FLOOR_Y + PILLAR_HEIGHT + 2; y++) {
                  chunk.method_12010(new class_2338(x, y, z), class_2246.field_10340.method_9564(), 0);
               }
            } else {
               if (isPillarBlock(roomX, roomZ)) {
                  // Pillars
                  for (int y = FLOOR_Y + 1; y < FLOOR_Y + PILLAR_HEIGHT + 1; y++) {
                     chunk.method_12010(new class_2338(x, y, z), class_2246.field_10340.method_9564(), 0);
                  }
               }

               if (isPillarBeam(roomX, roomZ)) {
                  chunk.method_12010(new class_2338(x, FLOOR_Y + PILLAR_HEIGHT + 1, z), class_2246.field_10340.method_9564(), 0);
               }

               if (shouldPlacePillarRoomLight(roomX, roomZ)) {
                  chunk.method_12010(
                     new class_2338(x, FLOOR_Y + PILLAR_HEIGHT + 1, z),
                     net.minecraft.class_2246.field_16541.method_9564().method_11657(class_3749.field_16545, true),
                     0
                  );
               }

               chunk.method_12010(new class_2338(x, FLOOR_Y + PILLAR_HEIGHT + 2, z), class_2246.field_10340.method_9564(), 0);
            }
         }
      }
   }

   private boolean isPillarBlock(int roomX, int roomZ) {
      // A 4-block margin keeps pillars and beams away from the outer wall.
      if (roomX < 4 || roomZ < 4 || roomX >= PILLAR_ROOM_SIZE - 4 || roomZ >= PILLAR_ROOM_SIZE - 4) {
         return false;
      }
      int gridX = Math.floorMod(roomX, PILLAR_SPACING);
      int gridZ = Math.floorMod(roomZ, PILLAR_SPACING);
      // Each pillar is a plus shape with 3-block arms centred on grid offset 4. For example, roomX
      // = 12 gives blocks at roomZ offsets 3..5 within each 8-block cell.
      return (gridX == PILLAR_SPACING / 2 && gridZ >= PILLAR_SPACING / 2 - 1 && gridZ <= PILLAR_SPACING / 2 + 1) ||
             (gridZ == PILLAR_SPACING / 2 && gridX >= PILLAR_SPACING / 2 - 1 && gridX <= PILLAR_SPACING / 2 + 1);
   }

   private boolean isPillarBeam(int roomX, int roomZ) {
      if (roomX < 4 || roomZ < 4 || roomX >= PILLAR_ROOM_SIZE - 4 || roomZ >= PILLAR_ROOM_SIZE - 4) {
         return false;
      }
      int gridX = Math.floorMod(roomX, PILLAR_SPACING);
      int gridZ = Math.floorMod(roomZ, PILLAR_SPACING);
      // Beams run along every line at grid offset 4, so they join the pillar tops into a grid at y
      // 69.
      return gridX == PILLAR_SPACING / 2 || gridZ == PILLAR_SPACING / 2;
   }

   private boolean shouldPlacePillarRoomLight(int roomX, int roomZ) {
      if (isPillarBlock(roomX, roomZ)) {
         return false;
      }

      // Lights sit at offset (2,2) of each 8x8 pillar cell, away from the offset-4 beam lines.
      // Roughly one cell in five is lit.
      if (Math.floorMod(roomX, PILLAR_SPACING) != PILLAR_SPACING / 2 - 2) {
         return false;
      }
      if (Math.floorMod(roomZ, PILLAR_SPACING) != PILLAR_SPACING / 2 - 2) {
         return false;
      }

      long value = hash(1327217903L, Math.floorDiv(roomX, PILLAR_SPACING), Math.floorDiv(roomZ, PILLAR_SPACING), 900);
      return Math.floorMod(value, 5) == 0;
   }

   private boolean isWall(int x, int z, class_7138 randomState) {
      int regionX = Math.floorDiv(x, REGION_SIZE);
      int regionZ = Math.floorDiv(z, REGION_SIZE);
      int localX = Math.floorMod(x, REGION_SIZE);
      int localZ = Math.floorMod(z, REGION_SIZE);
      int cellX = localX / CELL_SIZE;
      int cellZ = localZ / CELL_SIZE;
      int insideX = localX % CELL_SIZE;
      int insideZ = localZ % CELL_SIZE;

      // Offsets 3 also fall through to false below, so only the row or column at offset 0 of a
      // cell can become wall.
      if (insideX >= 1 && insideX <= 2 && insideZ >= 1 && insideZ <= 2) {
         return false;
      }

      // The column at offset 0 is the wall shared with the western cell. It is open when that cell
      // has a horizontal connection. The corner (0,0) is decided here as well.
      if (insideX == 0) {
         int leftCellX = cellX - 1;
         // The first cell of a region has no western neighbour, so region borders stay open and
         // adjacent regions always connect.
         if (leftCellX < 0) {
            return false;
         }
         return !hasHorizontalConnection(regionX, regionZ, leftCellX, cellZ, randomState);
      }

      if (insideZ == 0) {
         int upperCellZ = cellZ - 1;
         if (upperCellZ < 0) {
            return false;
         }
         return !hasVerticalConnection(regionX, regionZ, cellX, upperCellZ, randomState);
      }

      return false;
   }

   private boolean hasHorizontalConnection(int regionX, int regionZ, int cellX, int cellZ, class_7138 randomState) {
      if (cellX < 0 || cellX >= REGION_CELLS - 1) {
         return false;
      }
      long seed = mazeSeed(regionX, regionZ, randomState);
      long value = hash(seed, cellX, cellZ, 1);
      // The low two bits are zero for one hash value in four, so about three edges in four are
      // open.
      return (value & 3L) != 0L;
   }

   private boolean hasVerticalConnection(int regionX, int regionZ, int cellX, int cellZ, class_7138 randomState) {
      if (cellZ < 0 || cellZ >= REGION_CELLS - 1) {
         return false;
      }
      long seed = mazeSeed(regionX, regionZ, randomState);
      long value = hash(seed, cellX, cellZ, 2);
      return (value & 3L) != 0L;
   }

   /**
    * This is keyed by the "lannorix:maze" id and region coordinates, so the same world seed
    * yields the same maze. It is recomputed on every call.
    */
   private long mazeSeed(int regionX, int regionZ, class_7138 randomState) {
      class_6574 factory = randomState.method_41560(class_2960.method_60655("lannorix", "maze"));
      class_5819 random = factory.method_38418(regionX, 0, regionZ);
      return random.method_43055();
   }

   /**
    * A pure mixer. The type tag gives independent values at the same coordinates for each use: 1
    * and 2 for edges, 99 for lights, 777 for void blocks, 500 for rooms and 900 for room lights.
    */
   private static long hash(long seed, int x, int z, int type) {
      long value = seed;
      value ^= x * 7146057691288625177L;
      value ^= z * 2232777461L;
      value ^= type * -7046029254386353131L;
      value ^= value >>> 30;
      value *= -4658895280553007687L;
      value ^= value >>> 27;
      value *= -7723592293110705685L;
      value ^= value >>> 31;
      return value;
   }

   /**
    * Determine if a light fixture should be placed at these coordinates
    * Lights are placed at specific positions in open maze passages with some randomness
    */
   private boolean shouldPlaceLight(int x, int z) {
      // floorMod keeps negative coordinates on the same 4-block grid as positive ones.
      int localX = Math.floorMod(x, CELL_SIZE);
      int localZ = Math.floorMod(z, CELL_SIZE);

      // Only place light at center of path (position 1,1)
      if (localX != 1 || localZ != 1) {
         return false;
      }

      // Use deterministic randomness based on cell position
      long value = hash(81985529216486895L, Math.floorDiv(x, CELL_SIZE), Math.floorDiv(z, CELL_SIZE), 99);
      return Math.floorMod(value, 3) == 0;
   }

   /**
    * Determine if a VOID block should be placed at these coordinates
    */
   private boolean shouldPlaceVoidBlock(int x, int z) {
      // Only place VOID blocks on the floor
      int localX = Math.floorMod(x, CELL_SIZE);
      int localZ = Math.floorMod(z, CELL_SIZE);

      // Only on empty floor spaces
      if (localX != 1 || localZ != 1) {
         return false;
      }

      // Lit cells are excluded, so a cell centre never gets both a light and a Void block.
      if (shouldPlaceLight(x, z)) {
         return false;
      }

      // Unlike generateMaze, this tests the exact block, not the chunk corner.
      if (isInsidePillarRoom(x, z)) {
         return false;
      }

      // Different seed than light fixtures
      long value = hash(8796038849182564079L, Math.floorDiv(x, CELL_SIZE), Math.floorDiv(z, CELL_SIZE), 777);
      return Math.floorMod(value, VOID_BLOCK_CHANCE) == 0;
   }

   public int method_12104() { return 256; }
   public int method_16398() { return 64; }
   public int method_33730() { return 0; }
}
