/*
 * Picks one random player in the world at start and moves the first block of six listed types
 * found near them by up to one block on x and z, then clears the old spot. Afterwards it only
 * counts down five minutes, and finish undoes nothing.
 */
package com.lannorix.anomaly;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class MovedObjectAnomaly implements GlobalAnomaly {
    private final class_3222 player;
    private final class_3218 level;
    /**
     * Five minutes, 6000 ticks.
     */
    private int ticks = 5 * 60 * 20;

    public MovedObjectAnomaly(class_3222 player) {
        this.player = player;
        this.level = player.method_51469();
    }

    @Override
    public String id() {
        return "moved_object";
    }

    @Override
    public class_3222 player() {
        return player;
    }

    @Override
    public class_3218 level() {
        return level;
    }

    @Override
    public void start() {
        // No players means no witness, so nothing is moved.
        if (level.method_18456().isEmpty()) {
            return;
        }
        class_3222 witness = level.method_18456().get(level.field_9229.method_43048(level.method_18456().size()));
        class_2338 base = witness.method_24515();
        // Scans a 17x7x17 box around the witness in method_10097 order and stops after the first
        // successful move.
        for (class_2338 pos : class_2338.method_10097(base.method_10069(-8, -3, -8), base.method_10069(8, 3, 8))) {
            class_2680 state = level.method_8320(pos);
            if (!isMoveable(state)) {
                continue;
            }
            // Each offset is -1, 0 or 1; when both are 0 the target is the block's own position.
            class_2338 target = pos.method_10069(level.field_9229.method_43048(3) - 1, 0, level.field_9229.method_43048(3) - 1);
            if (!level.method_22347(target)) {
                continue;
            }
            class_2586 blockEntity = level.method_8321(pos);
            // Blocks with a block entity are left in place and the scan continues.
            if (blockEntity == null) {
                level.method_8652(target, state, 3);
                level.method_8650(pos, false);
                return;
            }
        }
    }

    private boolean isMoveable(class_2680 state) {
        return state.method_27852(class_2246.field_10033)
                || state.method_27852(class_2246.field_10285)
                || state.method_27852(class_2246.field_9980)
                || state.method_27852(class_2246.field_10336)
                || state.method_27852(class_2246.field_10181)
                || state.method_27852(class_2246.field_16541);
    }

    @Override
    public void tick() {
        this.ticks--;
    }

    @Override
    public boolean isFinished() {
        return this.ticks <= 0;
    }

    @Override
    public void finish() {
    }
}
