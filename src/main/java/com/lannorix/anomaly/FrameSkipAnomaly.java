/*
 * start sends the first pulse at once. tick counts down the 12-second total and a 3-second pulse
 * timer. finish sends frame_skip_end to whoever is in the world at that moment. Each send reads
 * the world's players afresh, so players who join mid-effect receive later pulses.
 */
package com.lannorix.anomaly;

import com.lannorix.theend.network.AnomalyPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Sends a frame-skip pulse to every player in the world at a fixed
 * interval for a few seconds, then signals the end of the effect.
 */
public final class FrameSkipAnomaly implements GlobalAnomaly {
    private static final int DURATION_TICKS = 12 * 20;
    private static final int PULSE_INTERVAL_TICKS = 3 * 20;

    private final class_3222 player;
    private final class_3218 level;
    /**
     * Counted down only by tick; isFinished reads it without changing it.
     */
    private int remainingTicks = DURATION_TICKS;
    private int ticksUntilPulse = PULSE_INTERVAL_TICKS;

    public FrameSkipAnomaly(class_3222 player) {
        this.player = player;
        this.level = player.method_51469();
    }

    @Override
    public String id() {
        return "frame_skip";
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
        sendPulse();
    }

    @Override
    public void tick() {
        remainingTicks--;
        // The tick that reaches zero returns before the pulse timer, so no pulse goes out on the
        // final tick.
        if (remainingTicks <= 0) {
            return;
        }
        ticksUntilPulse--;
        // With 240 ticks and 60 between pulses, pulses go out at start and at ticks 60, 120 and
        // 180; at tick 240 remainingTicks hits 0 first, giving four pulses in all.
        if (ticksUntilPulse <= 0) {
            sendPulse();
            ticksUntilPulse = PULSE_INTERVAL_TICKS;
        }
    }

    private void sendPulse() {
        for (class_3222 recipient : level.method_18456()) {
            ServerPlayNetworking.send(recipient, new AnomalyPayload("frame_skip_pulse"));
        }
    }

    @Override
    public boolean isFinished() {
        return remainingTicks <= 0;
    }

    @Override
    public void finish() {
        for (class_3222 recipient : level.method_18456()) {
            ServerPlayNetworking.send(recipient, new AnomalyPayload("frame_skip_end"));
        }
    }
}
