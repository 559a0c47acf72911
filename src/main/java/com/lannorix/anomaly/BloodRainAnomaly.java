/*
 * Runs a 700-tick blood_rain visual after calling method_27910(0, 700, true, false) on the level.
 */
package com.lannorix.anomaly;

import net.minecraft.class_3222;

public final class BloodRainAnomaly extends GlobalVisualAnomaly {
    public BloodRainAnomaly(class_3222 source) {
        super("blood_rain", source, 700);
    }

    @Override
    public void start() {
        level().method_27910(0, 700, true, false);
        super.start();
    }
}
