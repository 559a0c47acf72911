/*
 * Collects chunks in a queue and grows trees in them later, when tick runs. Only chunks whose
 * level is a server level with the key DreamEventHandlers.FALSE_PLAINS_KEY get trees. Other chunks
 * are dropped from the queue without work.
 */
package com.lannorix.worldgen;

import com.lannorix.event.DreamEventHandlers;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

public class FalsePlainsTreeScheduler {

    private static final Queue<class_2818> QUEUE = new ArrayDeque<>();

    public static void add(class_2818 chunk) {
        QUEUE.add(chunk);
    }

    /**
     * Drains the whole queue in one call, however many chunks have built up.
     */
    public static void tick() {
        while (!QUEUE.isEmpty()) {
            class_2818 chunk = QUEUE.poll();

            if (!(chunk.method_12200() instanceof class_3218 level)) continue;
            if (!level.method_27983().equals(DreamEventHandlers.FALSE_PLAINS_KEY)) continue;

            generateTrees(chunk, level);
        }
    }

    private static void generateTrees(class_2818 chunk, class_3218 level) {
        int baseX = chunk.method_12004().method_8326();
        int baseZ = chunk.method_12004().method_8328();

        // Four trees per chunk, one in each quadrant
        for (int xOff = 4; xOff < 16; xOff += 8) {
            // Offsets 4 and 12 on each axis give four points, (4,4), (4,12), (12,4) and (12,12),
            // measured from the chunk's start corner.
            for (int zOff = 4; zOff < 16; zOff += 8) {

                int x = baseX + xOff;
                int z = baseZ + zOff;
                int y = level.method_8624(class_2902.class_2903.field_13202, x, z);

                FalsePlainsTreeGenerator.generateTree(
                        level,
                        new class_2338(x, y, z)
                );
            }
        }
    }
}
