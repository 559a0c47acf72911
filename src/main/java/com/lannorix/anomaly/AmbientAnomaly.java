/*
 * Plays one of four timed atmospheric effects for every player in the anomaly's level, chosen by
 * Type, which also supplies the id and duration given to TimedGlobalAnomaly. start and finish
 * bracket the effect with AnomalyPayload ids built from the type id. Each onTick branch fires only
 * when remainingTicks is a multiple of its own interval, placing a sound or particles relative to
 * each player.
 */
package com.lannorix.anomaly;

import com.lannorix.theend.network.AnomalyPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class AmbientAnomaly extends TimedGlobalAnomaly {
    private final Type type;
    private long originalDayTime;

    public AmbientAnomaly(Type type, class_3222 source) {
        super(type.id, source, type.durationTicks);
        this.type = type;
    }

    @Override
    public void start() {
        // Sends, for example, distant_knock_start to every player in level(); finish sends the
        // matching _end id.
        broadcastPayload(id() + "_start");
    }

    @Override
    protected void onTick(int remainingTicks) {
        switch (type) {
            case DISTANT_KNOCK -> tickDistantKnock(remainingTicks);
            case DISTANT_LAUGH -> tickDistantLaugh(remainingTicks);
            case LOOPING_STEPS -> tickLoopingSteps(remainingTicks);
            case ASH_FALL -> tickAshFall(remainingTicks);
        }
    }

    private void tickDistantKnock(int remainingTicks) {
        // Fires on multiples of 35, only for players that isHouseInterior accepts. The sound sits
        // 9 blocks opposite the x and z components of look, at the player's own height.
        if (remainingTicks % 35 != 0) return;
        for (class_3222 player : level().method_18456()) {
            if (!isHouseInterior(player)) continue;
            class_243 look = player.method_5720();
            double x = player.method_23317() - look.field_1352 * 9.0D;
            double z = player.method_23321() - look.field_1350 * 9.0D;
            level().method_43128(null, x, player.method_23318(), z, class_3417.field_14562, class_3419.field_15256, 1.0F, 0.65F);
        }
    }

    /**
     * Returns false at once when method_8311 holds for the player's block position. Otherwise it
     * scans a 9 by 7 by 9 box (x and z from -4 to +4, y from -2 to +4) and returns on the first
     * class_2323 block, reading at most 567 states.
     */
    private static boolean isHouseInterior(class_3222 player) {
        class_2338 origin = player.method_24515();
        if (player.method_51469().method_8311(origin)) return false;
        for (class_2338 pos : class_2338.method_10097(origin.method_10069(-4, -2, -4), origin.method_10069(4, 4, 4))) {
            class_2680 state = player.method_51469().method_8320(pos);
            if (state.method_26204() instanceof class_2323) return true;
        }
        return false;
    }

    private void tickDistantLaugh(int remainingTicks) {
        // Picks a random angle from the player's own method_59922 and places the sound on a circle
        // of radius 14 around them; for example, angle 0 puts it 14 blocks along +x.
        if (remainingTicks % 57 != 0) return;
        for (class_3222 player : level().method_18456()) {
            double angle = player.method_59922().method_43058() * Math.PI * 2.0D;
            level().method_43128(null, player.method_23317() + Math.cos(angle) * 14.0D, player.method_23318(), player.method_23321() + Math.sin(angle) * 14.0D,
                    class_3417.field_19153, class_3419.field_15256, 0.65F, 0.6F);
        }
    }

    private void tickLoopingSteps(int remainingTicks) {
        // Every 18th tick, plays a sound 3 blocks opposite the horizontal look components, for
        // every player wherever they stand.
        if (remainingTicks % 18 != 0) return;
        for (class_3222 player : level().method_18456()) {
            class_243 look = player.method_5720();
            level().method_43128(null, player.method_23317() - look.field_1352 * 3.0D, player.method_23318(), player.method_23321() - look.field_1350 * 3.0D,
                    class_3417.field_14573, class_3419.field_15256, 0.9F, 0.8F);
        }
    }

    private void tickAshFall(int remainingTicks) {
        // Spawns 6 field_22247 particles centred 3 blocks above each player, with offsets 2.0, 1.0
        // and 2.0 and a final 0.01.
        if (remainingTicks % 12 != 0) return;
        for (class_3222 player : level().method_18456()) {
            level().method_65096(class_2398.field_22247, player.method_23317(), player.method_23318() + 3.0D, player.method_23321(), 6, 2.0D, 1.0D, 2.0D, 0.01D);
        }
    }

    @Override
    public void finish() {
        broadcastPayload(id() + "_end");
    }

    private void broadcastPayload(String id) {
        for (class_3222 player : level().method_18456()) {
            ServerPlayNetworking.send(player, new AnomalyPayload(id));
        }
    }

    private void broadcastMessage(String message) {
        for (class_3222 player : level().method_18456()) {
            player.method_64398(class_2561.method_43470(message));
        }
    }

    /**
     * id serves as both the anomaly id and the payload prefix; durationTicks is the length handed
     * to the superclass, for example 480 for ASH_FALL.
     */
    public enum Type {
        DISTANT_KNOCK("distant_knock", 360),
        DISTANT_LAUGH("distant_laugh", 440),
        LOOPING_STEPS("looping_steps", 400),
        ASH_FALL("ash_fall", 480);

        private final String id;
        private final int durationTicks;

        Type(String id, int durationTicks) {
            this.id = id;
            this.durationTicks = durationTicks;
        }

        public String id() {
            return id;
        }
    }
}
