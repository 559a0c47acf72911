package com.lannorix.worldgen;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;

/**
 * Grows one plain oak tree: a trunk of five logs under a rounded canopy of leaves, seven blocks
 * tall and five wide. Breaking its logs or leaves in the false plains is what DreamEventHandlers
 * and DimensionAnomalyManager react to.
 */
public final class FalsePlainsTreeGenerator {
    private static final int TRUNK_HEIGHT = 5;
    private static final class_2680 LOG = class_2246.field_10431.method_9564();
    private static final class_2680 LEAVES = class_2246.field_10503.method_9564();

    private FalsePlainsTreeGenerator() {
    }

    /**
     * base is the first free block above the ground. A chunk is queued again every time it loads,
     * and the heightmap then lands on top of the tree already grown there, so a base standing on a
     * log or on leaves is skipped and trees never stack. An empty column, with air below the base,
     * gets no tree either.
     */
    public static void generateTree(class_3218 level, class_2338 base) {
        class_2680 ground = level.method_8320(base.method_10074());
        if (ground.method_26215() || ground.method_26164(class_3481.field_15475) || ground.method_26164(class_3481.field_15503)) {
            return;
        }

        for (int dy = 0; dy < TRUNK_HEIGHT; dy++) {
            level.method_8652(base.method_10086(dy), LOG, 3);
        }

        // Two wide layers around the top of the trunk, then two narrow ones above it. Corners are
        // left out of the wide layers and of the topmost one to round the canopy off.
        for (int dy = TRUNK_HEIGHT - 2; dy <= TRUNK_HEIGHT + 1; dy++) {
            int radius = dy < TRUNK_HEIGHT ? 2 : 1;
            boolean roundCorners = dy < TRUNK_HEIGHT || dy == TRUNK_HEIGHT + 1;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (roundCorners && Math.abs(dx) == radius && Math.abs(dz) == radius) {
                        continue;
                    }
                    class_2338 pos = base.method_10069(dx, dy, dz);
                    // Leaves only fill air, so the trunk and anything else already there stay.
                    if (level.method_8320(pos).method_26215()) {
                        level.method_8652(pos, LEAVES, 3);
                    }
                }
            }
        }
    }
}
