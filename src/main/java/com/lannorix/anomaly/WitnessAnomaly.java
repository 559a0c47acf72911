/*
 * Spawns one WitnessEntity ahead of and to the side of each player in the level at start, keeps
 * those that were created, and discards the ones still present at finish after 600 ticks (20 *
 * 30). spawnWitness is public and static, so it can also place a witness for a single target
 * outside this anomaly. It returns null when none of its candidate spots works.
 */
package com.lannorix.anomaly;

import com.lannorix.entity.ModEntities;
import com.lannorix.entity.WitnessEntity;
import com.lannorix.util.SafeSpawnUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public final class WitnessAnomaly extends TimedGlobalAnomaly {
    private static final int DURATION_TICKS = 20 * 30;

    /**
     * Only witnesses created in start are tracked here, so finish does not remove ones made by
     * other calls to spawnWitness.
     */
    private final List<WitnessEntity> witnesses = new ArrayList<>();

    public WitnessAnomaly(class_3222 source) {
        super("witness", source, DURATION_TICKS);
    }

    @Override
    public void start() {
        for (class_3222 participant : level().method_18456()) {
            WitnessEntity witness = spawnWitness(level(), participant);
            if (witness != null) {
                witnesses.add(witness);
            }
        }
    }

    public static WitnessEntity spawnWitness(class_3218 level, class_3222 target) {
        class_243 look = target.method_5720();
        class_243 horizontal = new class_243(look.field_1352, 0.0, look.field_1350);
        // A look nearly straight up or down has almost no horizontal part (squared length under
        // 1.0E-4) and gives no usable direction, so no witness is placed.
        if (horizontal.method_1027() < 1.0E-4) {
            return null;
        }
        horizontal = horizontal.method_1029();
        // side is horizontal turned a quarter turn in the horizontal plane: horizontal (1,0,0)
        // gives side (0,0,1).
        class_243 side = new class_243(-horizontal.field_1350, 0.0, horizontal.field_1352);
        // Tries 8, 10, 12, 14 and 16 blocks ahead, each with a 4-block offset first to one side
        // and then the other, so up to 10 spots; the first spot that passes is used.
        for (int distance = 8; distance <= 16; distance += 2) {
            for (int direction : new int[]{-1, 1}) {
                class_243 candidate = target.method_19538()
                        .method_1019(horizontal.method_1021(distance))
                        .method_1019(side.method_1021(direction * 4.0));
                int x = (int) Math.floor(candidate.field_1352);
                int z = (int) Math.floor(candidate.field_1350);
                class_2338 feet = SafeSpawnUtil.findSafeGroundAt(level, x, z);
                // Rejects a spot when findSafeGroundAt gives null, when the feet or head block
                // fails method_22347, or when the block below the feet has method_26215.
                if (feet == null
                        || !level.method_22347(feet)
                        || !level.method_22347(feet.method_10084())
                        || level.method_8320(feet.method_10074()).method_26215()) {
                    continue;
                }
                // Casts from the target's method_33571 to 1.5 above method_24953(feet), passing
                // the target itself as the context entity.
                class_3965 line = level.method_17742(new class_3959(
                        target.method_33571(),
                        class_243.method_24953(feet).method_1031(0.0, 1.5, 0.0),
                        class_3959.class_3960.field_17558,
                        class_3959.class_242.field_1348,
                        target));
                // A field_1332 result moves on to the next candidate; anything else keeps the
                // spot.
                if (line.method_17783() == class_239.class_240.field_1332) {
                    continue;
                }

                WitnessEntity witness = new WitnessEntity(ModEntities.WITNESS, level);
                // Centred on the block, with the target's yaw plus 180 degrees.
                witness.method_5808(feet.method_10263() + 0.5, feet.method_10264(), feet.method_10260() + 0.5, target.method_36454() + 180.0f, 0.0f);
                level.method_8649(witness);
                return witness;
            }
        }
        return null;
    }

    @Override
    protected void onTick(int remainingTicks) {
    }

    @Override
    public void finish() {
        for (WitnessEntity witness : witnesses) {
            // Entities whose method_31481 is already true are skipped.
            if (!witness.method_31481()) {
                witness.method_31472();
            }
        }
    }
}
