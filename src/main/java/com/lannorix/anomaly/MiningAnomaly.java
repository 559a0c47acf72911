/*
 * After each block break by a server player, checks whether it counts as underground mining and,
 * once the player's cooldown has passed, rolls a 0.5% chance to queue a MiningEvent through
 * AnomalyManager, then blocks that player for 6 minutes of world time. The test needs the broken
 * block low enough, neither the player nor the block passing method_8311, the player not inside
 * what isHouseInterior treats as a house, and the state carrying one of two tags. register must be
 * called once.
 */
package com.lannorix.anomaly;

import com.lannorix.manager.AnomalyManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3481;

public final class MiningAnomaly {
    private static final float TRIGGER_CHANCE = 0.005f; // 0.5%
    /**
     * 7200 ticks.
     */
    private static final long COOLDOWN_TICKS = 6 * 60 * 20;
    /**
     * A missing key reads as 0, so a player never triggered before is eligible at once.
     */
    private static final Map<UUID, Long> NEXT_ALLOWED_TICK = new HashMap<>();

    public static void register() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, entity) -> {
            if (!(player instanceof class_3222 serverPlayer)) {
                return;
            }
            if (serverPlayer.method_7325() || !isUndergroundMining(serverPlayer, pos, state)) {
                return;
            }
            if (serverPlayer.method_51469().method_8510() < NEXT_ALLOWED_TICK.getOrDefault(serverPlayer.method_5667(), 0L)) {
                return;
            }
            if (serverPlayer.method_59922().method_43057() < TRIGGER_CHANCE) {
                trigger(serverPlayer);
                // Per-player cooldown before the next mining event
                NEXT_ALLOWED_TICK.put(serverPlayer.method_5667(), serverPlayer.method_51469().method_8510() + COOLDOWN_TICKS);
            }
        });
    }

    private static boolean isUndergroundMining(class_3222 player, class_2338 brokenPos, class_2680 state) {
        class_1937 level = player.method_51469();
        // The height limit is 12 below method_8615; with that at 63, a block at y 51 passes and
        // one at y 52 is rejected.
        if (brokenPos.method_10264() > level.method_8615() - 12 || level.method_8311(player.method_24515()) || level.method_8311(brokenPos)) {
            return false;
        }
        if (isHouseInterior(player)) {
            return false;
        }
        return state.method_26164(class_3481.field_25806) || state.method_26164(class_3481.field_25807);
    }

    private static boolean isHouseInterior(class_3222 player) {
        class_1937 level = player.method_51469();
        class_2338 origin = player.method_24515();
        // If the block above the player passes method_8311, the spot is not treated as a house.
        if (level.method_8311(origin.method_10084())) {
            return false;
        }
        int roofBlocks = 0;
        // Counts blocks for which method_22347 is false among the four above the player; at least
        // two are needed.
        for (int y = 1; y <= 4; y++) {
            if (!level.method_22347(origin.method_10086(y))) {
                roofBlocks++;
            }
        }
        if (roofBlocks < 2) {
            return false;
        }
        // Scans a 7x5x7 box, from one below to three above the player, and the first block whose
        // type is a class_2323 marks a house.
        for (class_2338 pos : class_2338.method_10097(origin.method_10069(-3, -1, -3), origin.method_10069(3, 3, 3))) {
            class_2680 blockState = level.method_8320(pos);
            if (blockState.method_26204() instanceof class_2323) {
                return true;
            }
        }
        return false;
    }

    public static void trigger(class_3222 player) {
        AnomalyManager.addMiningEvent(new MiningEvent(player));
    }
}
