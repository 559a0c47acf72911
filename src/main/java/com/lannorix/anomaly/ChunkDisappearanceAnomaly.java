/*
 * Rewrites the 16 by 16 column aligned to the player's chunk at construction time, over the
 * level's full height, all inside start. It first rings the border with field_10499 wherever a
 * cell fails method_15769, then sets every such cell in the column to field_10124 and finishes at
 * once.
 */
package com.lannorix.anomaly;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class ChunkDisappearanceAnomaly implements GlobalAnomaly {
    private final class_3222 source;
    private final int minX;
    private final int minZ;
    private boolean finished;

    public ChunkDisappearanceAnomaly(class_3222 source) {
        this.source = source;
        // Align to the start of the chunk the player stands in
        this.minX = source.method_24515().method_10263() >> 4 << 4;
        // The arithmetic shift floors negatives too: for example, -5 >> 4 is -1, giving -16, while
        // 37 gives 32.
        this.minZ = source.method_24515().method_10260() >> 4 << 4;
    }

    /**
     * Decided only by method_5799 on the player; the column itself is not inspected.
     */
    public static boolean canTrigger(class_3222 player) {
        return player.method_5799();
    }

    @Override
    public String id() {
        return "chunk_disappearance";
    }

    @Override
    public class_3222 player() {
        return source;
    }

    @Override
    public class_3218 level() {
        return source.method_51469();
    }

    @Override
    public void start() {
        // The border ring is placed before any interior cell changes; finished is then set,
        // leaving tick and finish empty.
        sealWaterEdges();
        clearFluids();
        finished = true;
    }

    @Override
    public void tick() {
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void finish() {
    }

    private void sealWaterEdges() {
        class_3218 level = level();
        int maxX = minX + 15;
        int maxZ = minZ + 15;
        // y runs from method_31607 up to, but not including, method_31600; each layer covers the x
        // and z edge rows of the column.
        for (int y = level.method_31607(); y < level.method_31600(); y++) {
            sealIfFluid(level, minX, y, minZ);
            sealIfFluid(level, minX, y, maxZ);
            sealIfFluid(level, maxX, y, minZ);
            sealIfFluid(level, maxX, y, maxZ);
            for (int x = minX; x <= maxX; x++) {
                sealIfFluid(level, x, y, minZ);
                sealIfFluid(level, x, y, maxZ);
            }
            for (int z = minZ; z <= maxZ; z++) {
                sealIfFluid(level, minX, y, z);
                sealIfFluid(level, maxX, y, z);
            }
        }
    }

    private static void sealIfFluid(class_3218 level, int x, int y, int z) {
        class_2338 pos = new class_2338(x, y, z);
        if (!level.method_8316(pos).method_15769()) {
            level.method_8652(pos, class_2246.field_10499.method_9564(), 2);
        }
    }

    private void clearFluids() {
        class_3218 level = level();
        for (int x = minX; x <= minX + 15; x++) {
            for (int z = minZ; z <= minZ + 15; z++) {
                // Walks all 256 columns top-down over the same height range, border cells
                // included.
                for (int y = level.method_31600() - 1; y >= level.method_31607(); y--) {
                    class_2338 pos = new class_2338(x, y, z);
                    if (!level.method_8316(pos).method_15769()) {
                        level.method_8652(pos, class_2246.field_10124.method_9564(), 2);
                    }
                }
            }
        }
    }
}
