/*
 * Sends fog_start to every player in the anomaly's world at start and fog_end to those same
 * players at finish, using AnomalyPayload. The two-minute countdown lives in isFinished rather
 * than tick, so the duration depends on how often the caller polls isFinished. finish finds
 * recipients again by UUID through the server's player list, so players who left get nothing and
 * players who changed world still get the end message.
 */
package com.lannorix.anomaly;

import com.lannorix.theend.network.AnomalyPayload;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Fog shown to all players in the same world for a fixed duration. */
public final class FogAnomaly implements GlobalAnomaly {
    /**
     * Two minutes, 2400 ticks.
     */
    private static final int DURATION_TICKS = 2 * 60 * 20;

    private final class_3222 player;
    private final class_3218 level;
    /**
     * Only players present at start are stored; anyone arriving later gets neither message.
     */
    private final Set<UUID> recipients = new HashSet<>();
    private int ticks = DURATION_TICKS;

    public FogAnomaly(class_3222 player) {
        this.player = player;
        this.level = player.method_51469();
    }

    @Override
    public String id() {
        return "fog";
    }

    @Override
    public class_3222 player() {
        return player;
    }

    @Override
    public class_3218 level() {
        return level;
    }

    @Override
    public void start() {
        for (class_3222 recipient : level.method_18456()) {
            recipients.add(recipient.method_5667());
            ServerPlayNetworking.send(recipient, new AnomalyPayload("fog_start"));
        }
    }

    @Override
    public void tick() {
        // The countdown runs in isFinished().
    }

    @Override
    public boolean isFinished() {
        // Pre-decrement: the 2400th call returns true, so a caller polling once per tick ends the
        // fog after 2400 ticks.
        return --ticks <= 0;
    }

    @Override
    public void finish() {
        for (UUID recipientId : recipients) {
            // Null when the player is no longer on the server.
            class_3222 recipient = level.method_8503().method_3760().method_14602(recipientId);
            if (recipient != null) {
                ServerPlayNetworking.send(recipient, new AnomalyPayload("fog_end"));
            }
        }
    }
}
