/*
 * An Anomaly tied to one world that by default affects only players whose current world is that
 * same instance, compared by reference.
 */
package com.lannorix.anomaly;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

public interface GlobalAnomaly extends Anomaly {
    class_3218 level();

    default boolean affects(class_3222 player) {
        return player.method_51469() == level();
    }
}
