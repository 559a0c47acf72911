/*
 * Stages a fake death of the player for 3 seconds. start tells every player in the world, through
 * FakeDeathVisualPayload with the victim's entity id and true, to show the dead state, plays a
 * sound at the victim and broadcasts a generic death message. finish sends the same payload with
 * false. recipients is narrowed to the victim, so whatever the base class sends through it reaches
 * only the victim, while the pose payloads go to the whole world.
 */
package com.lannorix.anomaly;

import com.lannorix.theend.network.FakeDeathVisualPayload;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class FakeDeathAnomaly extends GlobalVisualAnomaly {

    public FakeDeathAnomaly(class_3222 player) {
        // 3 seconds, 60 ticks.
        super("fake_death", player, 3 * 20);
    }

    @Override
    public void start() {
        super.start();
        class_3222 victim = player();
        class_3218 level = level();

        // Fake a "dead" pose and play a sound; normal respawn is never triggered.
        for (class_3222 recipient : level.method_18456()) {
            ServerPlayNetworking.send(recipient, new FakeDeathVisualPayload(victim.method_5628(), true));
        }
        level.method_43128(null, victim.method_23317(), victim.method_23318() + 0.9D, victim.method_23321(), class_3417.field_14904, class_3419.field_15248, 1.0F, 1.0F);
        // Uses the death.attack.generic key with the victim's name and goes to the server's whole
        // player list, not just this world.
        level.method_8503().method_3760().method_43514(
                class_2561.method_43469("death.attack.generic", victim.method_5476()), false);
    }

    @Override
    protected Iterable<class_3222> recipients() {
        return List.of(player());
    }

    @Override
    public void finish() {
        super.finish();
        // Restore the victim's standing pose.
        for (class_3222 recipient : level().method_18456()) {
            ServerPlayNetworking.send(recipient, new FakeDeathVisualPayload(player().method_5628(), false));
        }
    }
}
