/*
 * Counts, per player UUID, kills of class_1560 entities whose damage source names a server player,
 * and after each kill rolls a chance to begin an end session through EndSessionManager. The chance
 * starts at 10% and rises 10 points per kill up to 95%. register must be called once to install
 * the death callback.
 */
package com.lannorix.anomaly;

import com.lannorix.theend.EndSessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1560;
import net.minecraft.class_3222;

public final class EndAnomaly {
    private static final double INITIAL_TRIGGER_CHANCE = 0.10d;
    private static final double CHANCE_INCREASE_PER_KILL = 0.10d;
    private static final double MAX_TRIGGER_CHANCE = 0.95d;
    /**
     * Entries are removed only when a roll passes and begin returns true.
     */
    private static final Map<UUID, Integer> ENDERMAN_KILLS = new HashMap<>();

    private EndAnomaly() {
    }

    public static void register() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!(entity instanceof class_1560)) {
                return;
            }
            class_1297 attacker = damageSource.method_5529();
            if (!(attacker instanceof class_3222 player)) {
                return;
            }

            int kills = ENDERMAN_KILLS.merge(player.method_5667(), 1, Integer::sum);
            // The first kill gives 0.10, the fifth 0.50, the ninth 0.90, and the tenth and later
            // are capped at 0.95.
            double chance = Math.min(MAX_TRIGGER_CHANCE, INITIAL_TRIGGER_CHANCE + (kills - 1) * CHANCE_INCREASE_PER_KILL);
            // begin is only called when the roll passes; if begin returns false the count is kept
            // and the chance keeps rising.
            if (player.method_59922().method_43058() < chance && EndSessionManager.begin(player)) {
                ENDERMAN_KILLS.remove(player.method_5667());
            }
        });
    }
}
