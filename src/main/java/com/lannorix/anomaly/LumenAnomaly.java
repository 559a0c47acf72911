/*
 * Spawns a LumenEntity above the player at start and runs for 35 seconds; finish removes nothing.
 */
package com.lannorix.anomaly;

import com.lannorix.entity.LumenEntity;

import net.minecraft.class_3222;

public final class LumenAnomaly extends TimedGlobalAnomaly {
    public LumenAnomaly(class_3222 player) {
        super("lumen", player, 35 * 20);
    }

    @Override
    public void start() {
        LumenEntity.spawnAbove(player());
    }

    @Override
    protected void onTick(int remainingTicks) {
    }

    @Override
    public void finish() {
    }
}
