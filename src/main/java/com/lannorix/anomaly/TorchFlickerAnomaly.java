/*
 * Runs a timed effect that, on every fifth tick, randomly replaces four listed block kinds near
 * each player in the level with field_10124's default state, and puts them back after a delay.
 * Each tick first counts down pending relight timers and restores expired spots, then scans. The
 * two maps share the same keys: extinguishedTorches holds each saved state and relightTimers the
 * ticks left for it. The counter starts at 100, so isFinished turns true after 100 ticks, and
 * finish tries to restore every spot still saved.
 */
package com.lannorix.anomaly;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class TorchFlickerAnomaly implements GlobalAnomaly {
    private final class_3222 player;
    private final class_3218 level;
    private final Map<class_2338, class_2680> extinguishedTorches = new HashMap<>();
    private final Map<class_2338, Integer> relightTimers = new HashMap<>();
    /**
     * Scans happen when this is a multiple of 5, at 100, 95, ..., 5, which gives 20 scans before
     * it reaches 0.
     */
    private int ticks = 100;

    public TorchFlickerAnomaly(class_3222 player) {
        this.player = player;
        this.level = player.method_51469();
    }

    @Override
    public String id() {
        return "torch_flicker";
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
    }

    @Override
    public void tick() {
        // Relighting runs before the scan, so a spot blanked on this tick is not counted down
        // until the next tick and keeps its full 40.
        tickRelighting();
        if (ticks % 5 == 0) {
            for (class_3222 participant : level.method_18456()) {
                extinguishNear(participant.method_24515());
            }
        }
        ticks--;
    }

    private void extinguishNear(class_2338 center) {
        // Walks the box from offset (-8,-4,-8) to (8,4,8) around the center, giving each matching
        // block a 25% chance per scan.
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-8, -4, -8), center.method_10069(8, 4, 8))) {
            class_2680 state = level.method_8320(pos);
            if ((state.method_27852(class_2246.field_10336)
                    || state.method_27852(class_2246.field_10099)
                    || state.method_27852(class_2246.field_22092)
                    || state.method_27852(class_2246.field_22093))
                    && level.field_9229.method_43057() < 0.25f) {
                // The key stored is the result of method_10062 rather than the loop variable pos
                // itself.
                class_2338 savedPos = pos.method_10062();
                // The original state is saved before the block is overwritten, because
                // restoreTorch needs it back.
                extinguishedTorches.put(savedPos, state);
                relightTimers.put(savedPos, 40);
                level.method_8652(savedPos, class_2246.field_10124.method_9564(), 3);
                // The pitch falls between 0.9 and 1.1.
                level.method_8396(null, pos, class_3417.field_15102, class_3419.field_15245, 0.6f, 0.9f + level.field_9229.method_43057() * 0.2f);
            }
        }
    }

    private void tickRelighting() {
        Iterator<Map.Entry<class_2338, Integer>> iterator = relightTimers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<class_2338, Integer> entry = iterator.next();
            // A timer stored as 40 reaches 0 on the 40th call, so a spot comes back 40 ticks after
            // it was blanked.
            int remaining = entry.getValue() - 1;
            if (remaining > 0) {
                entry.setValue(remaining);
                continue;
            }
            restoreTorch(entry.getKey());
            // Entries are dropped through the iterator because they are removed while the entry
            // set is being walked.
            iterator.remove();
        }
    }

    private void restoreTorch(class_2338 pos) {
        // The saved state is removed even when it is not placed back, so a spot that fails the
        // checks below is dropped for good.
        class_2680 original = extinguishedTorches.remove(pos);
        if (original != null && level.method_22347(pos) && original.method_26184(level, pos)) {
            level.method_8652(pos, original, 3);
        }
    }

    @Override
    public boolean isFinished() {
        return ticks <= 0;
    }

    @Override
    public void finish() {
        // Iterates over a copy because restoreTorch removes entries from extinguishedTorches
        // during the loop.
        for (class_2338 pos : Map.copyOf(extinguishedTorches).keySet()) {
            restoreTorch(pos);
        }
        relightTimers.clear();
    }
}
