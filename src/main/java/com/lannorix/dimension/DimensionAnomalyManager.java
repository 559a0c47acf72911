/*
 * Listens to three server events and turns them into realm anomalies. A matching block break in
 * the false plains level may spawn a witness. Every class_1308 entity that loads in the fragmented
 * realm gets method_31472. On each tick, any player there whose method_23318 is below 58.0 fires a
 * fracture. All triggers go through trigger, which dispatches by string id, and the two realm
 * triggers are limited per player by game-time cooldowns held in the static maps.
 */
package com.lannorix.dimension;

import com.lannorix.anomaly.WitnessAnomaly;
import com.lannorix.entity.WitnessEntity;
import com.lannorix.event.DreamEventHandlers;
import com.lannorix.theend.EndSessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1308;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;

/** Wires realm anomaly triggers to block-break, entity-load and server-tick events. */
public final class DimensionAnomalyManager {
    private static final long FALSE_PLAINS_COOLDOWN_TICKS = 3_600L;
    private static final long FRAGMENTED_COOLDOWN_TICKS = 300L;
    /**
     * Each map is keyed by player UUID and holds the first game tick at which that player may
     * trigger again. A missing entry reads as 0, so a player's first attempt always passes.
     */
    private static final Map<UUID, Long> NEXT_FALSE_PLAINS_TRIGGER = new HashMap<>();
    private static final Map<UUID, Long> NEXT_FRACTURE_TRIGGER = new HashMap<>();

    private DimensionAnomalyManager() {
    }

    /**
     * Each call adds another set of listeners, so call it once during startup.
     */
    public static void register() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (!(world instanceof class_3218 level) || !(player instanceof class_3222 serverPlayer)) return;
            // The random roll must land on 0 out of 4, which gives about a one-in-four chance per
            // matching break before the cooldown is checked.
            if (level.method_27983().equals(DreamEventHandlers.FALSE_PLAINS_KEY)
                    && state.method_26164(class_3481.field_15503)
                    && serverPlayer.method_59922().method_43048(4) == 0) {
                trigger(serverPlayer, "false_plains_witness");
            }
        });

        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            if (level.method_27983().equals(DreamEventHandlers.FRAGMENTED_REALM_KEY)
                    && entity instanceof class_1308 mob) {
                mob.method_31472();
            }
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                // This runs every tick, but the 300-tick cooldown allows at most one fracture per
                // player per 300 ticks.
                if (player.method_51469().method_27983().equals(DreamEventHandlers.FRAGMENTED_REALM_KEY)
                        && player.method_23318() < 58.0) {
                    trigger(player, "fragmented_fracture");
                }
            }
        });
    }

    public static boolean trigger(class_3222 player, String id) {
        return switch (id) {
            case "false_plains_witness" -> triggerFalsePlainsWitness(player);
            case "fragmented_fracture" -> triggerFragmentedFracture(player);
            // No cooldown from this class applies to this id.
            case "end_question_stalker" -> EndSessionManager.begin(player);
            default -> false;
        };
    }

    private static boolean triggerFalsePlainsWitness(class_3222 player) {
        if (!(player.method_51469() instanceof class_3218 level)
                || !level.method_27983().equals(DreamEventHandlers.FALSE_PLAINS_KEY)) {
            return false;
        }
        long gameTime = level.method_8510();
        if (gameTime < NEXT_FALSE_PLAINS_TRIGGER.getOrDefault(player.method_5667(), 0L)) {
            return false;
        }
        WitnessEntity witness = WitnessAnomaly.spawnWitness(level, player);
        // The cooldown is set only after a successful spawn, so a failed spawn lets the next
        // matching break try again. For example, a spawn at tick 1000 blocks further triggers
        // until tick 4600.
        if (witness == null) {
            return false;
        }
        NEXT_FALSE_PLAINS_TRIGGER.put(player.method_5667(), gameTime + FALSE_PLAINS_COOLDOWN_TICKS);
        return true;
    }

    private static boolean triggerFragmentedFracture(class_3222 player) {
        if (!(player.method_51469() instanceof class_3218 level)
                || !level.method_27983().equals(DreamEventHandlers.FRAGMENTED_REALM_KEY)) {
            return false;
        }
        long gameTime = level.method_8510();
        if (gameTime < NEXT_FRACTURE_TRIGGER.getOrDefault(player.method_5667(), 0L)) {
            return false;
        }
        // The cooldown is stored before method_24515 runs, and the method reports success whatever
        // that call does.
        NEXT_FRACTURE_TRIGGER.put(player.method_5667(), gameTime + FRAGMENTED_COOLDOWN_TICKS);
        player.method_24515();
        return true;
    }
}
