/*
 * Sends one FakeJoinPayload carrying a fixed UUID string to every player in the world, at most
 * once until resetSession clears the static flag; the base class gets a one-tick duration.
 */
package com.lannorix.anomaly;

import com.lannorix.theend.network.FakeJoinPayload;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public final class FakeJoinAnomaly extends GlobalVisualAnomaly {
    /**
     * A name-based UUID, so the id is the same on every run.
     */
    private static final UUID FAKE_PROFILE_ID =
            UUID.nameUUIDFromBytes("lannorix:corrupted_profile".getBytes(StandardCharsets.UTF_8));
    /**
     * Static, so it is shared by every instance and every world.
     */
    private static boolean hasOccurred;

    public FakeJoinAnomaly(class_3222 player) {
        super("fake_join", player, 1);
    }

    public static boolean canTrigger(class_3222 player) {
        return player.method_5682() != null && !hasOccurred;
    }

    public static void resetSession() {
        hasOccurred = false;
    }

    @Override
    public void start() {
        if (!canTrigger(player())) {
            return;
        }
        // Set before sending, so any later instance returns early in start until resetSession
        // runs.
        hasOccurred = true;
        for (class_3222 recipient : level().method_18456()) {
            ServerPlayNetworking.send(recipient, new FakeJoinPayload(FAKE_PROFILE_ID.toString()));
        }
    }
}
