/*
 * Spawns a MournerEntity for the player and ends after 60 seconds, or sooner once the entity is
 * null or its method_31481 check is true; finish then calls method_31472 on it if that check is
 * still false.
 */
package com.lannorix.anomaly;

import com.lannorix.entity.MournerEntity;

import net.minecraft.class_3222;

public final class MournerAnomaly extends TimedGlobalAnomaly {
    private MournerEntity mourner;

    public MournerAnomaly(class_3222 player) {
        super("mourner", player, 60 * 20);
    }

    @Override
    public void start() {
        this.mourner = MournerEntity.spawnFor(player());
    }

    @Override
    protected void onTick(int remainingTicks) {
    }

    @Override
    public boolean isFinished() {
        // A null spawn result ends the anomaly on the first isFinished check.
        return this.mourner == null || this.mourner.method_31481() || super.isFinished();
    }

    @Override
    public void finish() {
        if (this.mourner != null && !this.mourner.method_31481()) {
            this.mourner.method_31472();
        }
    }
}
