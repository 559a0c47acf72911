/*
 * For 35 seconds, spawns falling particles above each player in the world with method_7325 false
 * and, once a second, deals 2 damage to those for whom method_8311 holds at the block above their
 * position. start calls method_27910 with the duration before super.start.
 */
package com.lannorix.anomaly;

import net.minecraft.class_2398;
import net.minecraft.class_3222;

public final class LavaRainAnomaly extends GlobalVisualAnomaly {
    private static final int DURATION_TICKS = 35 * 20;

    private int elapsed;

    public LavaRainAnomaly(class_3222 player) {
        super("lava_rain", player, DURATION_TICKS);
    }

    @Override
    public void start() {
        level().method_27910(0, DURATION_TICKS, true, false);
        super.start();
    }

    @Override
    public void tick() {
        super.tick();
        this.elapsed++;
        for (class_3222 player : level().method_18456()) {
            if (player.method_7325()) {
                continue;
            }
            // 12 particles per player per tick, within 12 blocks horizontally and 12 to 24 blocks
            // up, each with a downward speed of 0.22.
            for (int i = 0; i < 12; i++) {
                double x = player.method_23317() + level().field_9229.method_43058() * 24.0D - 12.0D;
                double y = player.method_23318() + 12.0D + level().field_9229.method_43058() * 12.0D;
                double z = player.method_23321() + level().field_9229.method_43058() * 24.0D - 12.0D;
                level().method_65096(class_2398.field_11239, x, y, z, 1, 0.0D, -0.22D, 0.0D, 0.0D);
            }
            // elapsed counts ticks since the first tick, so damage lands on ticks 20, 40 and so
            // on.
            if (this.elapsed % 20 == 0 && level().method_8311(player.method_24515().method_10084())) {
                player.method_64397(level(), player.method_48923().method_48813(), 2.0F);
            }
        }
    }
}
