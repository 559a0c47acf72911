/*
 * Shapes dunes from two repeating linear ridge patterns over x and z, with a rare hashed pillar on
 * top. generateColumn writes each column during method_12088. method_26261 and method_16397 repeat
 * the same ridge, top and pillar arithmetic inline, so they describe the same column without
 * reading the chunk. No state links these three, so their formulas must stay identical.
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

public final class GlassDesertChunkGenerator extends class_2794 {
    public static final MapCodec<GlassDesertChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance ->
        instance.group(class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761)).apply(instance, GlassDesertChunkGenerator::new)
    );

    private static final int BASE_SURFACE_Y = 64;
    private static final int TERRAIN_BOTTOM_Y = 0;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    public GlassDesertChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
    }

    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    public void method_12108(class_3233 level, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureAccessor, class_2791 chunk) {
        // No carvers.
    }

    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureAccessor, class_2791 chunk) {
        class_1923 pos = chunk.method_12004();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int x = pos.method_8326() + localX;
                int z = pos.method_8328() + localZ;
                generateColumn(chunk, x, z);
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    public void method_12110(class_3233 level, class_5138 structureAccessor, class_7138 randomState, class_2791 chunk) {
        // No separate surface pass.
    }

    private void generateColumn(class_2791 chunk, int x, int z) {
        int surfaceY = 55;
        // & 31 takes the low five bits, also for negative sums, so ridge runs from -15 to 16 and
        // repeats every 32 steps of x + 3z.
        int ridge = ((x + z * 3) & 31) - 15;
        // crossRidge runs from -3 to 4. For x 0, z 0: ridge -15, crossRidge -3, top 55 + 15 + 3 =
        // 73. For x 15, z 0: ridge 0, crossRidge 1 - 3 = -2, top 57.
        int crossRidge = ((x * 7 + z * 5) & 7) - 3;
        // top therefore ranges from 55 to 75.
        int top = surfaceY + Math.abs(ridge) + Math.abs(crossRidge);

        for (int y = TERRAIN_BOTTOM_Y; y <= top; y++) {
            // The top cell is field_10033 when hash & 15 is below 3 (3 columns in 16) and
            // field_10102 otherwise. The five cells beneath are field_9979 and the rest
            // field_10344.
            class_2680 state = y == top
                ? ((hash(x, z) & 15) < 3 ? class_2246.field_10033.method_9564() : class_2246.field_10102.method_9564())
                : y >= top - 5 ? class_2246.field_9979.method_9564() : class_2246.field_10344.method_9564();
            set(chunk, x, y, z, state);
        }

        // Pillars rise only where ridge is -15..-6, in about one such column in 19. They add 8 to
        // 15 field_10033 cells, so the tallest reaches 74 + 15 = 89.
        if (ridge < -5 && feature(x, z, 19)) {
            int height = 8 + (hash(x * 11, z * 11) & 7);
            for (int y = top + 1; y <= top + height; y++) {
                set(chunk, x, y, z, class_2246.field_10033.method_9564());
            }
        }
    }

    private static boolean feature(int x, int z, int divisor) {
        return Math.floorMod(hash(x, z), divisor) == 0;
    }

    private static int hash(int x, int z) {
        int value = x * 73428767 ^ z * 1274126177;
        value ^= value >>> 13;
        value *= 1103515245;
        return value ^ (value >>> 16);
    }

    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        class_2680[] states = new class_2680[level.method_31605()];
        // Top and pillar follow the same ridge pattern as generateColumn.
        int ridge = ((x + z * 3) & 31) - 15;
        int crossRidge = ((x * 7 + z * 5) & 7) - 3;
        int top = 55 + Math.abs(ridge) + Math.abs(crossRidge);
        // pillarTop equals top when there is no pillar, so one range check below covers both
        // cases.
        int pillarTop = ridge < -5 && feature(x, z, 19) ? top + 8 + (hash(x * 11, z * 11) & 7) : top;

        for (int i = 0; i < states.length; i++) {
            int y = level.method_31607() + i;
            // Cells above top and up to pillarTop can only be pillar, hence field_10033; the
            // branches at and below top repeat the layering of generateColumn.
            states[i] = y < TERRAIN_BOTTOM_Y || y > pillarTop
                ? AIR
                : y > top ? class_2246.field_10033.method_9564()
                : y == top
                    ? ((hash(x, z) & 15) < 3 ? class_2246.field_10033.method_9564() : class_2246.field_10102.method_9564())
                    : y >= top - 5 ? class_2246.field_9979.method_9564() : class_2246.field_10344.method_9564();
        }
        return new class_4966(level.method_31607(), states);
    }

    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 level, class_7138 randomState) {
        int ridge = ((x + z * 3) & 31) - 15;
        int crossRidge = ((x * 7 + z * 5) & 7) - 3;
        int top = 55 + Math.abs(ridge) + Math.abs(crossRidge);
        // Same pillar arithmetic as method_26261; the result is one above the highest solid cell.
        int pillarTop = ridge < -5 && feature(x, z, 19) ? top + 8 + (hash(x * 11, z * 11) & 7) : top;
        return pillarTop + 1;
    }

    public void method_12107(class_3233 level) {
        // No mob spawning.
    }

    public void method_40450(List<String> structures, class_7138 randomState, class_2338 pos) {
        // No debug info.
    }

    private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
        // Drops writes outside y 0..255; columns top out at 89, so nothing placed here is cut off.
        if (y < 0 || y >= 256) {
            return;
        }
        chunk.method_12010(new class_2338(x, y, z), state, 0);
    }

    public int method_12104() {
        return 384;
    }

    public int method_16398() {
        return BASE_SURFACE_Y;
    }

    public int method_33730() {
        return -64;
    }
}
