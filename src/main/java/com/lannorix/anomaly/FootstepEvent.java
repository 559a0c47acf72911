/*
 * Holds the state of one footstep sequence for a player: distance starts at 12 and drops by one
 * per advance until it reaches 1, and resetTimer picks shorter gaps as distance falls. The methods
 * only change fields; the caller decides when each runs.
 */
package com.lannorix.anomaly;

import net.minecraft.class_3222;

public class FootstepEvent {
    private final class_3222 player;
    private int distance = 12;
    private int ticksUntilNextStep = 8;
    private boolean finished = false;
    private double sidewaysOffset = 0.0;

    public FootstepEvent(class_3222 player) {
        this.player = player;
    }

    public class_3222 getPlayer() { return player; }
    public int getDistance() { return distance; }
    public int getTicksUntilNextStep() { return ticksUntilNextStep; }
    public boolean isFinished() { return finished; }
    public double getSidewaysOffset() { return sidewaysOffset; }

    public void tickTimer() { ticksUntilNextStep--; }

    public void updateSidewaysOffset() {
        // A random walk moving up to 0.4 either way per call, clamped to [-2, 2].
        sidewaysOffset += (player.method_59922().method_43058() - 0.5) * 0.8;

        if (sidewaysOffset > 2.0) sidewaysOffset = 2.0;
        if (sidewaysOffset < -2.0) sidewaysOffset = -2.0;
    }

    public void resetTimer() {
        // Distance 12 to 9 gives 5 ticks, 8 to 6 gives 4, 5 to 3 gives 3, and 2 or less gives 2.
        if (distance > 8) ticksUntilNextStep = 5;
        else if (distance > 5) ticksUntilNextStep = 4;
        else if (distance > 2) ticksUntilNextStep = 3;
        else ticksUntilNextStep = 2;
    }

    public void advance() {
        distance--;
        // From 12, the eleventh advance reaches 1 and sets finished.
        if (distance <= 1) {
            finished = true;
        }
    }
}
