/*
 * Drives a client-side effect by sending an AnomalyPayload named id + "_start" to each recipient
 * on start and id + "_end" on finish, counting a tick budget down in between. recipients defaults
 * to the owning player alone and can be overridden to widen the audience. start also calls
 * ModAdvancements.grantHello, always for the owning player, whatever recipients returns.
 */
package com.lannorix.anomaly;

import com.lannorix.advancement.ModAdvancements;
import com.lannorix.theend.network.AnomalyPayload;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public class VisualAnomaly implements Anomaly {
    private final String id;
    private final class_3222 player;
    private int ticks;

    public VisualAnomaly(String id, class_3222 player, int ticks) {
        this.id = id;
        this.player = player;
        this.ticks = ticks;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public class_3222 player() {
        return player;
    }

    protected Iterable<class_3222> recipients() {
        return List.of(player);
    }

    @Override
    public void start() {
        for (class_3222 recipient : recipients()) {
            ServerPlayNetworking.send(recipient, new AnomalyPayload(id + "_start"));
        }
        ModAdvancements.grantHello(player);
    }

    @Override
    public void tick() {
        ticks--;
    }

    @Override
    public boolean isFinished() {
        // Ends early once the owning player's method_31481 is true; a budget of zero or less ends
        // on the first check.
        return ticks <= 0 || player.method_31481();
    }

    @Override
    public void finish() {
        for (class_3222 recipient : recipients()) {
            ServerPlayNetworking.send(recipient, new AnomalyPayload(id + "_end"));
        }
    }
}
