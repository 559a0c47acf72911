/*
 * Generates terrain from integer hashes of block coordinates, with no noise or biome input.
 * method_12088 walks all 256 columns of a chunk and hands each to generateColumn, which picks a
 * crater depth, stacks layered blocks up to the surface and may add one block or a pillar on top;
 * set limits writes to y 0 through 255. method_26261 and method_16397 answer column and height
 * queries from a different model, with round craters centred on a 144-block grid. hash and feature
 * are the shared deterministic sources, so the same coordinates always give the same blocks.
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

public final class MoonGardenChunkGenerator extends class_2794 {
   /**
    * Only the biome source is serialized; it is read from the inherited field and passed back
    * through the constructor.
    */
   public static final MapCodec<MoonGardenChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
      class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)
   ).apply(instance, MoonGardenChunkGenerator::new));

   private static final int BASE_SURFACE_Y = 64;
   private static final int TERRAIN_BOTTOM_Y = 0;
   private static final class_2680 AIR = class_2246.field_10124.method_9564();

   public MoonGardenChunkGenerator(class_1966 biomeSource) {
      super(biomeSource);
   }

   protected MapCodec<? extends class_2794> method_28506() {
      return CODEC;
   }

   @Override
   public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureManager, class_2791 chunk) {
   }

   @Override
   public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunk) {
      class_1923 chunkPos = chunk.method_12004();
      for (int localX = 0; localX < 16; localX++) {
         for (int localZ = 0; localZ < 16; localZ++) {
            int x = chunkPos.method_8326() + localX;
            int z = chunkPos.method_8328() + localZ;
            generateColumn(chunk, x, z);
         }
      }
      // All blocks are written synchronously above, so the future is already complete.
      return CompletableFuture.completedFuture(chunk);
   }

   @Override
   public void method_12110(class_3233 region, class_5138 structureManager, class_7138 randomState, class_2791 chunk) {
   }

   private void generateColumn(class_2791 chunk, int x, int z) {
      int baseY = BASE_SURFACE_Y + 4;
      // Uses the low 5 bits (0..31); values below 12 make a crater, about 12 columns in 32.
      int craterPattern = hash(x, z) & 31;
      int craterDepth = 0;
      if (craterPattern < 12) {
         // hash & 12 keeps only bits 2 and 3, so the depth is 8, 12, 16 or 20, and a column
         // without a crater keeps depth 0.
         craterDepth = 8 + (hash(x * 5, z * 5) & 12);
      }

      // For example, depth 12 gives surfaceY 68 - 12 = 56, with four filler layers at 52..55 and
      // the lower material from 0 to 51.
      int surfaceY = baseY - craterDepth;
      for (int y = TERRAIN_BOTTOM_Y; y <= surfaceY; y++) {
         class_2680 state;
         if (y == surfaceY) {
            // Only depths 12, 16 and 20 get the alternate surface; depth 8 keeps the ordinary top
            // block.
            if (craterDepth > 10) {
               state = feature(x, z, 7) ? class_2246.field_9989.method_9564() : class_2246.field_28681.method_9564();
            } else {
               state = class_2246.field_10286.method_9564();
            }
         } else if (y >= surfaceY - 4) {
            state = class_2246.field_10286.method_9564();
         } else {
            state = class_2246.field_29032.method_9564();
         }
         set(chunk, x, y, z, state);
      }

      if (craterDepth > 10 && feature(x, z, 11)) {
         set(chunk, x, surfaceY + 1, z, class_2246.field_27161.method_9564());
      }

      // Crater depth is either 0 or at least 8, so this check means "no crater"; about one such
      // column in 19 gets a pillar.
      if (craterDepth < 4 && feature(x, z, 19)) {
         // The two low bits add 0..3, so pillars are 3 to 6 blocks tall.
         int pillarHeight = 3 + (hash(x * 7, z * 7) & 3);
         for (int y = surfaceY + 1; y <= surfaceY + pillarHeight; y++) {
            set(chunk, x, y, z, class_2246.field_10505.method_9564());
         }
      }
   }

   private static boolean feature(int x, int z, int spacing) {
      // floorMod keeps the remainder non-negative for negative hashes, so the == 0 test works on
      // both sides of the origin.
      return Math.floorMod(hash(x, z), spacing) == 0;
   }

   private static int hash(int x, int z) {
      // Multiplication binds tighter than ^, and int overflow wraps, mixing both coordinates
      // before the shift steps.
      int value = x * 73428767 ^ z * 1274126177;
      value ^= value >>> 13;
      value *= 1103515245;
      return value ^ (value >>> 16);
   }

   @Override
   public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
      class_2680[] states = new class_2680[level.method_31605()];
      // Rounds to the nearest multiple of 144; x = 200 gives 200 / 144 ≈ 1.39, which rounds to 1,
      // so cellX is 144 and dx is 56.
      int cellX = (int) Math.round(x / 144.0) * 144;
      int cellZ = (int) Math.round(z / 144.0) * 144;
      double dx = x - cellX;
      double dz = z - cellZ;
      double distance = Math.sqrt(dx * dx + dz * dz);
      // Radius is 23 to 40 per cell; depth falls linearly from 18 at the centre, so the top is 52
      // at the centre and 61 at half the radius.
      int craterRadius = 23 + Math.floorMod(hash(cellX, cellZ), 18);

      int top = 70;
      if (distance < craterRadius) {
         double depth = 18.0 * (1.0 - distance / craterRadius);
         top -= (int) Math.round(depth);
      }

      for (int index = 0; index < states.length; index++) {
         // Index 0 maps to the level's lowest y, so this array matches the base y given to the
         // column at the end.
         int y = level.method_31607() + index;
         if (y < TERRAIN_BOTTOM_Y || y > top) {
            states[index] = AIR;
            continue;
         }

         if (y == top) {
            states[index] = feature(x, z, 17) ? class_2246.field_9989.method_9564() : class_2246.field_28681.method_9564();
         } else if (y >= top - 4) {
            states[index] = class_2246.field_10286.method_9564();
         } else {
            states[index] = class_2246.field_29032.method_9564();
         }
      }

      return new class_4966(level.method_31607(), states);
   }

   @Override
   public int method_16397(int x, int z, class_2902.class_2903 heightmapType, class_5539 level, class_7138 randomState) {
      // Repeats the crater math of method_26261; the two must stay identical or the reported
      // heights will disagree with the column contents.
      int cellX = (int) Math.round(x / 144.0) * 144;
      int cellZ = (int) Math.round(z / 144.0) * 144;
      double dx = x - cellX;
      double dz = z - cellZ;
      double distance = Math.sqrt(dx * dx + dz * dz);
      int craterRadius = 23 + Math.floorMod(hash(cellX, cellZ), 18);
      int top = 70;
      if (distance < craterRadius) {
         double depth = 18.0 * (1.0 - distance / craterRadius);
         top -= (int) Math.round(depth);
      }
      // Returns the first y above the solid top block.
      return top + 1;
   }

   @Override
   public void method_12107(class_3233 region) {
   }

   @Override
   public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
   }

   private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
      // Clips writes to y 0 through 255, so pillars rising above that range are cut off.
      if (y >= TERRAIN_BOTTOM_Y && y < 256) {
         chunk.method_12010(new class_2338(x, y, z), state, 0);
      }
   }

   public int method_12104() {
      return 384;
   }

   public int method_16398() {
      // Written as a literal equal to BASE_SURFACE_Y, so changing one does not change the other.
      return 64;
   }

   public int method_33730() {
      return -64;
   }
}
