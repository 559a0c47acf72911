/*
 * Sends each player a spawn cue the first time an entity of this mod loads into their world. The
 * cue is placed ten blocks from the player, in the entity's horizontal direction. register() hooks
 * two Fabric server entity events: loads go to playSpawnSound and unloads go to forgetDestroyed.
 * Both share ANNOUNCED_ENTITIES, a static UUID set that spans every world, which keeps an entity
 * from being cued again until it is removed for good.
 */
package com.lannorix.entity;

import com.lannorix.theend.network.SpawnCuePayload;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class ModEntitySpawnSounds {
    private static final double CUE_RADIUS = 10.0d;
    private static final Set<UUID> ANNOUNCED_ENTITIES = new HashSet<>();

    private ModEntitySpawnSounds() {
    }

    public static void register() {
        ServerEntityEvents.ENTITY_LOAD.register(ModEntitySpawnSounds::playSpawnSound);
        ServerEntityEvents.ENTITY_UNLOAD.register(ModEntitySpawnSounds::forgetDestroyed);
    }

    // Entities that are gone for good cannot load again, so their UUIDs are dropped; entities
    // that only unload with their chunk or change dimension stay so they are not cued twice.
    private static void forgetDestroyed(class_1297 entity, class_3218 world) {
        class_1297.class_5529 reason = entity.method_35049();
        if (reason != null && reason.method_31486()) {
            ANNOUNCED_ENTITIES.remove(entity.method_5667());
        }
    }

    private static void playSpawnSound(class_1297 entity, class_3218 world) {
        // Only types whose method_12836 value is "lannorix" are cued. The add() result also serves
        // as the duplicate check: it is false when the UUID is already present, so an entity that
        // reloads with its chunk is skipped.
        if (!class_7923.field_41177.method_10221(entity.method_5864()).method_12836().equals("lannorix")
                || !ANNOUNCED_ENTITIES.add(entity.method_5667())) {
            return;
        }

        // Every player in the entity's world gets a cue, however far away they are.
        for (class_3222 player : world.method_18456()) {
            double directionX = entity.method_23317() - player.method_23317();
            double directionZ = entity.method_23321() - player.method_23321();
            double horizontalDistance = Math.sqrt(directionX * directionX + directionZ * directionZ);
            // A horizontal gap under 0.01 gives no usable direction, so the cue falls back to
            // straight +Z. Otherwise, with the player at (0, 0) and the entity at (30, 40), the
            // unit vector (0.6, 0.8) puts the cue at (6, 8).
            if (horizontalDistance < 0.01d) {
                directionX = 0.0d;
                directionZ = 1.0d;
                horizontalDistance = 1.0d;
            }

            double cueX = player.method_23317() + (directionX / horizontalDistance) * CUE_RADIUS;
            double cueZ = player.method_23321() + (directionZ / horizontalDistance) * CUE_RADIUS;
            // The cue's height comes from the player's method_23320 value, never from the entity.
            double cueY = player.method_23320();
            ServerPlayNetworking.send(player, new SpawnCuePayload(cueX, cueY, cueZ));
        }
    }
}
