/*
 * Applies short, decaying oscillations to two values of client.field_1724, one Shake per request.
 * addShake turns a request into a Shake whose strength is scaled by distance from its source. On
 * each client tick the handler sums every live Shake into one offset pair. The offsets last
 * applied are kept so the next tick can subtract them first, which stops the underlying values
 * from drifting as shakes stack. The tick handler is registered in the static initializer, so it
 * only exists once the class is first used, normally by the first addShake call.
 */
package com.lannorix.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
class CameraShakeManager {
    /**
     * Read and written only from the client tick callback and from addShake, which
     * LannoRixClient queues onto the client via execute.
     */
    private static final List<Shake> shakes = new ArrayList<>();
    /**
     * These hold the previous tick's offsets. They must be subtracted before new ones are added,
     * or each tick's shake would stay baked into the values.
     */
    private static float lastYawOffset = 0f;
    private static float lastPitchOffset = 0f;

    static {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client == null || client.field_1724 == null) return;

            // Undo last tick's offset before applying the new one
            try {
                client.field_1724.method_36456(client.field_1724.method_36454() - lastYawOffset);
                client.field_1724.method_36457(client.field_1724.method_36455() - lastPitchOffset);
            } catch (Throwable ignored) {}

            long now = System.nanoTime();
            float yawSum = 0f;
            float pitchSum = 0f;

            // Expired entries are removed before the loop, so a zero or negative duration never
            // reaches progress and its division by durationNanos.
            shakes.removeIf(s -> s.isExpired(now));
            for (Shake s : shakes) {
                float progress = s.progress(now);
                // This is one full sine cycle over the shake's life, damped linearly. At progress
                // 0.25, env is intensity times 1 times 0.75, so the first value gets 1.5 and the
                // second 0.9 times intensity.
                float env = (float) Math.sin(progress * Math.PI * 2.0) * s.intensity * (1f - progress);
                yawSum += env * 2.0f;
                pitchSum += env * 1.2f;
            }

            lastYawOffset = yawSum;
            lastPitchOffset = pitchSum;

            try {
                client.field_1724.method_36456(client.field_1724.method_36454() + lastYawOffset);
                client.field_1724.method_36457(client.field_1724.method_36455() + lastPitchOffset);
            } catch (Throwable ignored) {}
        });
    }

    public static void addShake(float intensity, float seconds, double srcX, double srcY, double srcZ) {
        try {
            class_310 client = class_310.method_1551();
            if (client == null || client.field_1724 == null) return;

            double pdx = client.field_1724.method_23317() - srcX;
            double pdy = client.field_1724.method_23318() - srcY;
            double pdz = client.field_1724.method_23321() - srcZ;
            double dist = Math.sqrt(pdx * pdx + pdy * pdy + pdz * pdz);

            double maxDist = 20.0;
            // Falloff is linear and reaches zero at 20 units. A source 5 away gives 0.75; one 20
            // or more away gives 0, and the Shake is stored with no effect.
            double atten = Math.max(0.0, 1.0 - (dist / maxDist));

            // The intensity is scaled by 0.85 plus 0.3 times method_43058's result. Any exception
            // in this method, including a null field_1687, drops the request silently.
            double randomFactor = 0.85 + client.field_1687.field_9229.method_43058() * 0.3;
            float finalIntensity = (float) Math.max(0.0, intensity * atten * randomFactor);

            long now = System.nanoTime();
            shakes.add(new Shake(now, (long) (seconds * 1_000_000_000L), finalIntensity));
        } catch (Throwable ignored) {
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class Shake {
        final long start;
        final long durationNanos;
        final float intensity;

        Shake(long start, long durationNanos, float intensity) {
            this.start = start;
            this.durationNanos = durationNanos;
            this.intensity = intensity;
        }

        boolean isExpired(long now) { return (now - start) >= durationNanos; }
        float progress(long now) { return Math.min(1f, (float) (now - start) / (float) durationNanos); }
    }
}
