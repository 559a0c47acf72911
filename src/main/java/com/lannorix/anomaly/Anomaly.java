/*
 * Contract every anomaly implements: id, owning player and lifecycle hooks.
 */
package com.lannorix.anomaly;

import net.minecraft.class_3222;

public interface Anomaly {
    String id();

    class_3222 player();

    void start();

    void tick();

    boolean isFinished();

    void finish();
}
