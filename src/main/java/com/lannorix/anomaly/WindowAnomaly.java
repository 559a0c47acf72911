/*
 * Runs a timed effect around the nearest block matched by isWindow that lies roughly in the
 * triggering player's view. It plays a knock sound at start, then fear music and a
 * WindowFigureEntity after 40 ticks, then an echo track after a further 800, and ends with stop
 * packets and an end payload, for 40 + 800 + 140 = 980 ticks in all. register installs a
 * server-tick hook that checks players once every 1200 server ticks and rolls a 1-in-40 chance for
 * those who pass isInsideHome. After a successful trigger it holds that player off for 12000 ticks
 * through a shared map keyed by UUID. When no window was found at construction, every phase does
 * nothing and isFinished is true at once.
 */
package com.lannorix.anomaly;

import com.lannorix.LannoRix;
import com.lannorix.entity.ModEntities;
import com.lannorix.entity.WindowFigureEntity;
import com.lannorix.manager.AnomalyManager;
import com.lannorix.sound.ModSounds;
import com.lannorix.theend.network.AnomalyPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2504;
import net.minecraft.class_2506;
import net.minecraft.class_2680;
import net.minecraft.class_2770;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

public final class WindowAnomaly extends TimedGlobalAnomaly {
    private static final int SEARCH_RADIUS = 24;
    private static final int KNOCK_DELAY_TICKS = 40;
    private static final int FEAR_DURATION_TICKS = 800;
    private static final int ECHO_DURATION_TICKS = 140;
    private static final int CHECK_INTERVAL_TICKS = 20 * 60;
    private static final int TRIGGER_DENOMINATOR = 40;
    private static final long COOLDOWN_TICKS = 20L * 60L * 10L;
    /**
     * Static, so cooldowns are shared by all instances for as long as the class is loaded; entries
     * here are only added or overwritten.
     */
    private static final Map<UUID, Long> NEXT_ALLOWED_TICK = new HashMap<>();

    /**
     * Null when no block passed the view test at construction; each phase checks for this first.
     */
    private final class_2338 window;

    /**
     * Makes the window_fear stop packet go out once, whether it is sent from the echo step or from
     * finish.
     */
    private boolean fearStopped;
    private boolean figureSpawned;

    public WindowAnomaly(class_3222 source) {
        super("window", source, KNOCK_DELAY_TICKS + FEAR_DURATION_TICKS + ECHO_DURATION_TICKS);
        this.window = findClosestWindow(source);
    }

    public static boolean canTrigger(class_3222 player) {
        return findClosestWindow(player) != null;
    }

    @Override
    public void start() {
        if (window == null) {
            return;
        }
        for (class_3222 recipient : level().method_18456()) {
            ServerPlayNetworking.send(recipient, new AnomalyPayload("window_noescape_start"));
        }
        level().method_8396(null, window, ModSounds.WINDOW_KNOCK, class_3419.field_15256, 1.4f, 1.0f);
    }

    @Override
    protected void onTick(int remainingTicks) {
        if (window == null) {
            return;
        }
        // Elapsed time is rebuilt from the remaining count: remainingTicks 940 gives 980 - 940 =
        // 40, the fear step, and 140 gives 840, the echo step.
        int elapsed = KNOCK_DELAY_TICKS + FEAR_DURATION_TICKS + ECHO_DURATION_TICKS - remainingTicks;
        // Exact equality means each step fires only if onTick is handed that exact value.
        if (elapsed == KNOCK_DELAY_TICKS) {
            playFearMusic(ModSounds.WINDOW_FEAR, 0.8f);
            if (!figureSpawned) {
                spawnFigure();
            }
        }
        if (elapsed == KNOCK_DELAY_TICKS + FEAR_DURATION_TICKS) {
            stopFearSound();
            playFearMusic(ModSounds.WINDOW_FEAR_ECHO, 0.8f);
        }
    }

    @Override
    public void finish() {
        if (window == null) {
            return;
        }
        stopFearSound();
        // Both stop packets go out here, so an early finish still silences whichever track was
        // playing.
        stopEchoSound();
        for (class_3222 recipient : level().method_18456()) {
            ServerPlayNetworking.send(recipient, new AnomalyPayload("window_noescape_end"));
        }
    }

    private void playFearMusic(class_3414 sound, float volume) {
        for (class_3222 recipient : level().method_18456()) {
            recipient.method_17356(sound, class_3419.field_15256, volume, 1.0f);
        }
    }

    private void stopFearSound() {
        if (fearStopped) {
            return;
        }
        fearStopped = true;
        // The sound is named by LannoRix.id("window_fear") in category field_15256, the same
        // category the music is played in.
        class_2770 packet = new class_2770(LannoRix.id("window_fear"), class_3419.field_15256);
        for (class_3222 recipient : level().method_18456()) {
            recipient.field_13987.method_14364(packet);
        }
    }

    private void stopEchoSound() {
        class_2770 packet = new class_2770(LannoRix.id("window_fear_echo"), class_3419.field_15256);
        for (class_3222 recipient : level().method_18456()) {
            recipient.field_13987.method_14364(packet);
        }
    }

    @Override
    public boolean isFinished() {
        return window == null || super.isFinished();
    }

    private static class_2338 findClosestWindow(class_3222 player) {
        class_2338 origin = player.method_24515();
        class_2338 closest = null;
        double closestDistance = Double.MAX_VALUE;
        // The look vector is normalised so the dot product below compares directions only.
        class_243 look = player.method_5720().method_1029();
        // Scans offsets -24..24 on x and z and -8..8 on y, which is 49 * 17 * 49 = 40817
        // positions. canTrigger and the constructor each run this scan, so a trigger scans twice.
        for (int x = -SEARCH_RADIUS; x <= SEARCH_RADIUS; x++) {
            for (int y = -8; y <= 8; y++) {
                for (int z = -SEARCH_RADIUS; z <= SEARCH_RADIUS; z++) {
                    class_2338 candidate = origin.method_10069(x, y, z);
                    if (!isWindow(player.method_51469().method_8320(candidate))) {
                        continue;
                    }
                    class_243 toWindow = candidate.method_46558().method_1020(player.method_33571());
                    double distance = toWindow.method_1033();
                    // Skips blocks under 0.1 from method_33571 and blocks whose unit direction has
                    // a dot product below 0.45 with the look, that is, more than about 63 degrees
                    // off the view direction.
                    if (distance < 0.1 || look.method_1026(toWindow.method_1021(1.0 / distance)) < 0.45) {
                        continue;
                    }
                    // A strict comparison keeps the first block found on ties, in x, then y, then
                    // z loop order.
                    if (distance < closestDistance) {
                        closestDistance = distance;
                        closest = candidate.method_10062();
                    }
                }
            }
        }
        return closest;
    }

    private void spawnFigure() {
        // The figure goes 0.65 past the window centre on the side away from the player and 1.35
        // below the block's y. With the window at (10,64,0) and the player due +x at the same
        // height, this gives x = 10.5 - 0.65 = 9.85, y = 62.65 and z = 0.5.
        class_243 windowToPlayer = player().method_33571().method_1020(window.method_46558()).method_1029();
        class_243 awayFromPlayer = windowToPlayer.method_1021(-1.0);
        double x = window.method_10263() + 0.5 + awayFromPlayer.field_1352 * 0.65;
        double y = window.method_10264() - 1.35;
        double z = window.method_10260() + 0.5 + awayFromPlayer.field_1350 * 0.65;
        WindowFigureEntity figure = new WindowFigureEntity(ModEntities.WINDOW_FIGURE, level());
        figure.method_5808(x, y, z, 0.0f, 0.0f);
        class_243 toWindow = window.method_46558().method_1020(figure.method_19538()).method_1029();
        // Turns the direction back to the window into a yaw: toWindow along +x gives atan2(0, 1) =
        // 0, so the yaw is -90.
        float yaw = (float) (Math.atan2(toWindow.field_1350, toWindow.field_1352) * 180.0 / Math.PI) - 90.0f;
        figure.method_36456(yaw);
        figure.method_5847(yaw);
        figure.method_5636(yaw);
        // Slide sideways, horizontally perpendicular to windowToPlayer ({-z, 0, x})
        class_243 right = new class_243(-windowToPlayer.field_1350, 0.0, windowToPlayer.field_1352).method_1029();
        figure.setSlideDirection(right);
        level().method_8649(figure);
        // Marks the spawn so the fear step cannot place a second figure.
        figureSpawned = true;
    }

    private static boolean isWindow(class_2680 state) {
        // Matches two specific blocks plus any block whose class is class_2506 or class_2504.
        return state.method_27852(class_2246.field_10033) || state.method_27852(class_2246.field_10285)
                || state.method_26204() instanceof class_2506
                || state.method_26204() instanceof class_2504;
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The modulo on method_3780 means checks run on one server tick in every 1200.
            if (server.method_3780() % CHECK_INTERVAL_TICKS != 0) {
                return;
            }
            for (class_3222 player : server.method_3760().method_14571()) {
                // The cooldown is measured in the player's level time from method_8510, while the
                // gate above uses the server's counter.
                long gameTime = player.method_51469().method_8510();
                // Players with method_7325 set are skipped, and a UUID with no entry defaults to
                // 0, so a player who has never triggered passes.
                if (player.method_7325() || gameTime < NEXT_ALLOWED_TICK.getOrDefault(player.method_5667(), 0L)) {
                    continue;
                }
                // Checks run cheapest first: the home test, then the 1-in-40 roll, then the window
                // scan, which is only reached after the roll succeeds.
                if (!isInsideHome(player) || player.method_59922().method_43048(TRIGGER_DENOMINATOR) != 0 || !canTrigger(player)) {
                    continue;
                }
                // The cooldown is only recorded when triggerGlobal returns true, so a refused
                // trigger can be retried at the next check.
                if (AnomalyManager.triggerGlobal(player, "window")) {
                    NEXT_ALLOWED_TICK.put(player.method_5667(), gameTime + COOLDOWN_TICKS);
                }
            }
        });
    }

    private static boolean isInsideHome(class_3222 player) {
        class_2338 origin = player.method_24515();
        // A spot where method_8311 holds for the block above the player's feet is never treated as
        // indoors.
        if (player.method_51469().method_8311(origin.method_10084())) {
            return false;
        }
        int roofBlocks = 0;
        // Counts how many of the four blocks above the origin fail method_22347; at least 2 must,
        // to count as a roof.
        for (int y = 1; y <= 4; y++) {
            if (!player.method_51469().method_22347(origin.method_10086(y))) {
                roofBlocks++;
            }
        }
        if (roofBlocks < 2) {
            return false;
        }
        // Then looks for any class_2323 block in the box from (-3,-1,-3) to (3,3,3) around the
        // origin; the first one found is enough.
        for (class_2338 pos : class_2338.method_10097(origin.method_10069(-3, -1, -3), origin.method_10069(3, 3, 3))) {
            if (player.method_51469().method_8320(pos).method_26204() instanceof class_2323) {
                return true;
            }
        }
        return false;
    }
}
