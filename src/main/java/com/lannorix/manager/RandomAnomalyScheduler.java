/*
 * Fires one random anomaly every INTERVAL_TICKS calls to tick, drawing ids from a shuffled bag so
 * that each id in EVENT_IDS is drawn once before any repeats. When a drawn id fails to trigger,
 * the next one is tried in the same call, and the failed id is gone until the bag refills. Sources
 * are picked at random among players for whom method_7325 is false.
 */
package com.lannorix.manager;

import com.lannorix.anomaly.StareAnomaly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class RandomAnomalyScheduler {
    /**
     * 1800 ticks, which is 90 seconds at the usual 20 ticks per second.
     */
    private static final int INTERVAL_TICKS = 1800;
    private static final List<String> EVENT_IDS = List.of("stare", "fog", "torch_flicker", "moved_object",
        "open_door", "shatter", "fake_join", "fake_death", "torment_sign", "blood_rain", "lava_rain",
        "time_shift",
        "distant_knock", "distant_laugh", "looping_steps", "ash_fall", "chunk_disappearance",
        "false_break", "duplicate_block", "altered_sign", "phantom_placement", "window",
        "doppelganger", "lumen", "mourner", "frame_skip", "the_listener",
        "corrupted_house", "distance_countdown",
        "animal_die_off");
    private static final List<String> DRAW_BAG = new ArrayList<>();
    private static int timer;

    private RandomAnomalyScheduler() {}

    public static void resetSession() {
        timer = 0;
        DRAW_BAG.clear();
    }

    public static void tick(MinecraftServer server) {
        timer++;
        // The timer is only reset once the interval is reached, even if no player is present, so
        // an empty server waits a full interval again.
        if (timer < INTERVAL_TICKS) return;
        timer = 0;

        List<class_3222> players = server.method_3760().method_14571().stream()
            .filter(player -> !player.method_7325())
            .toList();
        if (players.isEmpty()) return;

        if (DRAW_BAG.isEmpty()) {
            DRAW_BAG.clear();
            DRAW_BAG.addAll(EVENT_IDS);
            // The first player's random source drives a Fisher–Yates shuffle: each index from the
            // end swaps with a random index from 0 up to itself.
            class_3222 shuffler = players.getFirst();
            for (int index = DRAW_BAG.size() - 1; index > 0; index--) {
                int swap = shuffler.method_59922().method_43048(index + 1);
                String value = DRAW_BAG.get(index);
                DRAW_BAG.set(index, DRAW_BAG.get(swap));
                DRAW_BAG.set(swap, value);
            }
        }

        // Ids are taken from the end. Failed ids are discarded, so one call can empty the bag when
        // nothing can trigger.
        while (!DRAW_BAG.isEmpty()) {
            String eventId = DRAW_BAG.removeLast();
            class_3222 source = players.get(players.getFirst().method_59922().method_43048(players.size()));
            if (trigger(source, eventId)) return;
        }
    }

    /**
     * Only stare goes straight to StareAnomaly. Ids outside trigger's own branches go to
     * triggerGlobal.
     */
    private static boolean trigger(class_3222 source, String eventId) {
        return switch (eventId) {
            case "stare" -> StareAnomaly.trigger(source);
            case "distance_countdown" -> AnomalyManager.trigger(source, eventId);
            case "wrong_weather" -> AnomalyManager.trigger(source, eventId);
            default -> AnomalyManager.triggerGlobal(source, eventId);
        };
    }
}
