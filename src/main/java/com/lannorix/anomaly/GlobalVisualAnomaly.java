/*
 * Binds a VisualAnomaly to the world the player is in at construction and sends its visuals to
 * every player in that world; subclasses can narrow recipients again.
 */
package com.lannorix.anomaly;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class GlobalVisualAnomaly extends VisualAnomaly implements GlobalAnomaly {
    private final class_3218 level;

    public GlobalVisualAnomaly(String id, class_3222 player, int durationTicks) {
        super(id, player, durationTicks);
        // Captured once, so later moves by the player do not change the world.
        this.level = player.method_51469();
    }

    @Override
    public class_3218 level() {
        return level;
    }

    @Override
    protected Iterable<class_3222> recipients() {
        return level.method_18456();
    }
}
