/*
 * Every 30 seconds of server ticks, gives each player with method_7325 false and no active
 * cooldown a 1-in-30 chance to get a FootstepEvent queued through AnomalyManager. A hit blocks
 * that player for 10 minutes measured in their world's game time. register must be called once to
 * hook the server tick.
 */
package com.lannorix.anomaly;

import com.lannorix.manager.AnomalyManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3222;

public final class FootstepAnomaly {
    /**
     * 600 ticks.
     */
    private static final int CHECK_INTERVAL_TICKS = 30 * 20;
    private static final int TRIGGER_DENOMINATOR = 30;
    /**
     * 12000 ticks, compared with the player's world game time, not the server tick count.
     */
    private static final long COOLDOWN_TICKS = 10 * 60 * 20;

    /**
     * A missing key reads as 0, so a player never triggered before is eligible at once.
     */
    private static final Map<UUID, Long> NEXT_ALLOWED_TICK = new HashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % CHECK_INTERVAL_TICKS != 0) {
                return;
            }
            for (class_3222 player : server.method_3760().method_14571()) {
                long gameTime = player.method_51469().method_8510();
                if (player.method_7325() || gameTime < NEXT_ALLOWED_TICK.getOrDefault(player.method_5667(), 0L)) {
                    continue;
                }
                // One value in 30, so with a check every 30 seconds a player waits about 15
                // minutes on average before a trigger.
                if (player.method_59922().method_43048(TRIGGER_DENOMINATOR) == 0) {
                    trigger(player);
                    NEXT_ALLOWED_TICK.put(player.method_5667(), gameTime + COOLDOWN_TICKS);
                }
            }
        });
    }

    public static void trigger(class_3222 player) {
        AnomalyManager.addFootstepEvent(new FootstepEvent(player));
    }
}
