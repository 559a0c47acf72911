/*
 * Postpones hits from class_1588 attackers on a player holding the crucifix in either hand by
 * WINDUP_TICKS ticks. When shouldDelay returns true it has parked the hit in PENDING under the
 * player and attacker UUIDs; the end-of-tick handler later replays it through method_64397, with
 * replayingHit set so shouldDelay lets the replay through.
 */
package com.lannorix.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class CrucifixProtection {
    /**
     * A second hit from the same attacker inside these 4 ticks is not queued, because putIfAbsent
     * keeps the first, yet shouldDelay still returns true for it.
     */
    private static final int WINDUP_TICKS = 4;
    private static final Map<com.lannorix.item.CrucifixProtection.HitKey, com.lannorix.item.CrucifixProtection.PendingHit> PENDING = new HashMap<>();
    private static boolean replayingHit;

    private CrucifixProtection() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            Iterator<Map.Entry<com.lannorix.item.CrucifixProtection.HitKey, com.lannorix.item.CrucifixProtection.PendingHit>> iterator = PENDING.entrySet().iterator();

            while (iterator.hasNext()) {
                com.lannorix.item.CrucifixProtection.PendingHit hit = iterator.next().getValue();

                // dueTick came from the player's level time, but it is compared here with the time
                // of server.method_30002().
                if (server.method_30002().method_8510() < hit.dueTick()) {
                    continue;
                }

                // Removed before the checks below, so a hit whose player or attacker is gone is
                // dropped, not retried.
                iterator.remove();

                if (!hit.player().method_5805() || hit.player().method_31481() || hit.attacker().method_31481()) {
                    continue;
                }

                if (!(hit.player().method_51469() instanceof class_3218 level)) {
                    continue;
                }

                // Guard so the replayed hit is not delayed again.
                replayingHit = true;

                try {
                    hit.player().method_64397(level, hit.source(), hit.amount());
                } finally {
                    // finally clears the flag even when the damage call throws.
                    replayingHit = false;
                }
            }
        });
    }

    public static boolean shouldDelay(class_3222 player, class_1282 source, float amount) {
        if (replayingHit || !isHoldingCrucifix(player)) {
            return false;
        }

        class_1297 attacker = source.method_5529();

        // Anything other than a class_1588 in the player's own level passes through with false.
        if (!(attacker instanceof class_1588) || attacker.method_37908() != player.method_51469()) {
            return false;
        }

        // Different attackers on the same player queue separately under their own key.
        var key = new com.lannorix.item.CrucifixProtection.HitKey(player.method_5667(), attacker.method_5667());
        PENDING.putIfAbsent(
                key,
                new com.lannorix.item.CrucifixProtection.PendingHit(
                        player,
                        source,
                        attacker,
                        amount,
                        player.method_51469().method_8510() + WINDUP_TICKS
                )
        );
        return true;
    }

    private static boolean isHoldingCrucifix(class_3222 player) {
        class_1799 main = player.method_6047();
        class_1799 off = player.method_6079();
        return main.method_31574(ModItems.CRUCIFIX) || off.method_31574(ModItems.CRUCIFIX);
    }

    private record HitKey(UUID player, UUID attacker) {
    }

    private record PendingHit(class_3222 player, class_1282 source, class_1297 attacker, float amount, long dueTick) {
    }
}
