/*
 * Spawns one DoppelgangerEntity near the player when the anomaly starts and discards it when the
 * anomaly finishes, with the timed base class set to 35 seconds. start calls spawnCopy, which
 * tries up to 16 random points on a ring around the player and keeps the first one that passes the
 * ground checks. A null result leaves the list empty, so finish then does nothing.
 */
package com.lannorix.anomaly;

import com.lannorix.entity.DoppelgangerEntity;
import com.lannorix.entity.ModEntities;
import com.lannorix.util.SafeSpawnUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class DoppelgangerAnomaly extends TimedGlobalAnomaly {
    /**
     * 35 seconds at 20 ticks per second, 700 ticks.
     */
    private static final int DURATION_TICKS = 35 * 20;
    /**
     * Filled by start and walked by finish.
     */
    private final List<DoppelgangerEntity> copies = new ArrayList<>();

    public DoppelgangerAnomaly(class_3222 player) {
        super("doppelganger", player, DURATION_TICKS);
    }

    @Override
    public void start() {
        DoppelgangerEntity copy = spawnCopy(level(), player());
        if (copy != null) {
            this.copies.add(copy);
        }
    }

    @Override
    protected void onTick(int remainingTicks) {
    }

    @Override
    public void finish() {
        for (DoppelgangerEntity copy : this.copies) {
            // Copies for which method_31481 already reports true are skipped, so method_31472 is
            // only called on the rest.
            if (!copy.method_31481()) {
                copy.method_31472();
            }
        }
    }

    private static DoppelgangerEntity spawnCopy(class_3218 level, class_3222 origin) {
        for (int attempt = 0; attempt < 16; attempt++) {
            // The angle covers a full turn and the distance falls in [9, 17); random values 0.25
            // and 0.5 give angle pi/2 and distance 13, so x stays at the player's and z moves 13
            // blocks.
            double angle = origin.method_59922().method_43058() * Math.PI * 2.0D;
            double distance = 9.0D + origin.method_59922().method_43058() * 8.0D;
            int x = (int) Math.floor(origin.method_23317() + Math.cos(angle) * distance);
            int z = (int) Math.floor(origin.method_23321() + Math.sin(angle) * distance);
            class_2338 pos = SafeSpawnUtil.findSafeGroundAt(level, x, z);
            // A rejected candidate moves on to the next random point instead of failing the whole
            // spawn.
            if (pos == null || !level.method_22347(pos) || !level.method_22347(pos.method_10084())
                    || level.method_8320(pos.method_10074()).method_26215()) {
                continue;
            }
            DoppelgangerEntity copy = new DoppelgangerEntity(ModEntities.DOPPELGANGER, level);
            // Centres the copy on the block and sets its yaw 180 degrees from the player's
            // method_36454 value.
            copy.method_5808(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D, origin.method_36454() + 180.0F, 0.0F);
            copy.copy(origin);
            level.method_8649(copy);
            return copy;
        }
        // All 16 attempts failed.
        return null;
    }
}
