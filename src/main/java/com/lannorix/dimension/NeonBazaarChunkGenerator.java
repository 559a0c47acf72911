/*
 * Builds terrain from a per-column integer hash: method_12088 walks the 16 by 16 columns of the
 * chunk and hands each world (x, z) to generateColumn. generateColumn uses the low five hash bits
 * to choose a solid platform, a run of field_23985 above y 65, a field_10538 pillar, or nothing.
 * All variation comes from hash, so a given column always gets the same blocks, and no state is
 * shared between calls. The other overrides return constants or do nothing, and method_26261
 * reports a column of AIR.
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

public final class NeonBazaarChunkGenerator extends class_2794 {

    /**
     * Serializes only the biome source, under "biome_source". Decoding passes it back to the
     * constructor, because the generator keeps no other state.
     */
    public static final MapCodec<NeonBazaarChunkGenerator> CODEC =
        RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source")
            .forGetter(g -> g.field_12761)
        ).apply(instance, NeonBazaarChunkGenerator::new));

    private static final int BASE_SURFACE_Y = 64;
    private static final int TERRAIN_BOTTOM_Y = 0;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public NeonBazaarChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    /**
     * Does nothing; every block this generator places is written in method_12088.
     */
    @Override
    public void method_12108(class_3233 serverWorldAccess, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structureAccessor, class_2791 chunk) {
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                // Choices hash world coordinates, so neighbouring chunks continue the same pattern
                // across their shared edge.
                int x = chunkPos.method_8326() + localX;
                int z = chunkPos.method_8328() + localZ;
                this.generateColumn(chunk, x, z);
            }
        }
        // All work is done synchronously, so the returned future is already complete.
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12110(class_3233 serverWorldAccess, class_5138 structureAccessor, class_7138 noiseConfig, class_2791 chunk) {
    }

    private void generateColumn(class_2791 chunk, int x, int z) {
        int baseY = 65;
        // The low five bits give 0..31. Values 0..15 build a platform, 16..23 a field_23985 run,
        // and 24..31 a possible pillar. At (0, 0) the hash is 0, so that column is a platform.
        int platformPattern = hash(x, z) & 0x1F;
        // The mask & 6 keeps bits 1 and 2, giving 0, 2, 4 or 6. Platforms therefore rise 5, 7, 9
        // or 11 blocks, and surfaceY is 70, 72, 74 or 76. Non-platform columns get 0 and surfaceY
        // 65, which only the platform branch reads.
        int platformHeight = platformPattern < 16 ? 5 + (hash(x * 5, z * 5) & 6) : 0;
        int surfaceY = baseY + platformHeight;

        if (platformPattern < 16) {
            for (int y = TERRAIN_BOTTOM_Y; y <= surfaceY; y++) {
                // Three hash bits pick the top block in pairs, with field_10286 for 6 and 7. The
                // two blocks below the top are field_10286, and everything from y 0 up is
                // field_23869.
                class_2680 state = y == surfaceY
                    ? switch (hash(x * 3, z * 3) & 7) {
                        case 0,1 -> class_2246.field_10206.method_9564();
                        case 2,3 -> class_2246.field_10434.method_9564();
                        case 4,5 -> class_2246.field_10308.method_9564();
                        default -> class_2246.field_10286.method_9564();
                    }
                    : y >= surfaceY - 2 ? class_2246.field_10286.method_9564() : class_2246.field_23869.method_9564();
                set(chunk, x, y, z, state);
            }

            // Both toppers test the same hash as platformPattern with different moduli, so a
            // column can get either, both or neither. At (0, 0) the hash is 0, so both appear, at
            // y 71 and 72.
            if (feature(x, z, 11)) set(chunk, x, surfaceY + 1, z, class_2246.field_10455.method_9564());
            if (feature(x, z, 19)) set(chunk, x, surfaceY + 2, z, class_2246.field_10174.method_9564());
        } else if (platformPattern < 24) {
            // The mask & 5 keeps bits 0 and 2, so the run is 8, 9, 12 or 13 blocks long, starting
            // at y 66 with nothing placed beneath it.
            int chainLength = 8 + (hash(x * 7, z * 7) & 5);
            for (int y = baseY + 1; y <= baseY + chainLength; y++) {
                set(chunk, x, y, z, class_2246.field_23985.method_9564());
            }
        }

        // Runs after the if/else chain and only for patterns 24..31, which the chain left
        // untouched. feature(x, z, 13) holds where the hash is a multiple of 13.
        if (platformPattern >= 24 && feature(x, z, 13)) {
            // The mask & 4 gives 0 or 4, so pillars span y 66..71 or y 66..75.
            int pillarHeight = 6 + (hash(x * 9, z * 9) & 4);
            for (int y = baseY + 1; y <= baseY + pillarHeight; y++) {
                set(chunk, x, y, z, class_2246.field_10538.method_9564());
            }
        }
    }

    private static boolean feature(int x, int z, int spacing) {
        // floorMod keeps the remainder in 0..spacing-1 even for negative hashes, so the test works
        // for either sign.
        return Math.floorMod(hash(x, z), spacing) == 0;
    }

    // Deterministic integer hash of a column position.
    private static int hash(int x, int z) {
        // Int multiplication wraps on overflow, so any input gives a defined value. The shifts and
        // the multiply spread high bits into the low bits that callers mask, and for example
        // hash(0, 0) is 0.
        int value = x * 73428767 ^ z * 1274126177;
        value ^= value >>> 13;
        value *= 1103515245;
        return value ^ (value >>> 16);
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        // The length comes from world.method_31605() and the base from world.method_31607(); every
        // entry is the shared AIR state.
        class_2680[] states = new class_2680[world.method_31605()];
        for (int i = 0; i < states.length; i++) {
            states[i] = AIR;
        }

        return new class_4966(world.method_31607(), states);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        // Constant 65 for every column and heightmap type, independent of the hash.
        return BASE_SURFACE_Y + 1;
    }

    @Override
    public void method_12107(class_3233 serverWorldAccess) {
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
    }

    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        // Writes outside y 0..255 are skipped silently, so nothing is placed at negative y or at
        // 256 and above.
        if (y >= 0 && y < 256) {
            chunk.method_12010(new class_2338(x, y, z), state, 0);
        }
    }

    @Override
    public int method_12104() {
        // Constant, matching the 384, 64-style surface and -64 values the other generators in this
        // package return.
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
