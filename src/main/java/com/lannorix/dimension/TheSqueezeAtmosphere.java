/*
 * Plays occasional ambient sounds around players who stand in the level whose key is
 * THE_SQUEEZE_KEY. register() adds an end-of-server-tick handler, which does its work only when
 * method_30002()'s time is a multiple of 20. Each player has a next-allowed game time in
 * NEXT_STINGER. Once that time has passed, a sound is placed at a random point near the player and
 * a fresh delay is stored.
 */
package com.lannorix.dimension;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

public final class TheSqueezeAtmosphere
{
    // Game time at which each player inside the dimension may hear the next sound.
    private static final Map<UUID, Long> NEXT_STINGER = new HashMap<>();

    private TheSqueezeAtmosphere() { }

    public static void register()
    {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_30002().method_8510() % 20L != 0L) return;
            Set<UUID> inside = new HashSet<>();
            for (class_3222 player : server.method_3760().method_14571()) {
                class_3218 playerLevel = player.method_51469();
                if (!(playerLevel instanceof class_3218 level)) continue;
                if (!level.method_27983().equals(CustomRealmDimensions.THE_SQUEEZE_KEY)) continue;
                UUID id = player.method_5667();
                inside.add(id);
                long now = level.method_8510();
                // A missing entry reads as 0, so a newly arrived player hears a sound at the first
                // check.
                if (now < NEXT_STINGER.getOrDefault(id, 0L)) continue;
                class_5819 random = player.method_59922();
                // The sound is placed on a ring 6 to 11 blocks away horizontally, at a random
                // angle, with a small vertical offset from method_43051(-1, 2).
                double angle = random.method_43058() * Math.PI * 2.0;
                double distance = 6.0 + random.method_43058() * 5.0;
                double x = player.method_23317() + Math.cos(angle) * distance;
                double z = player.method_23321() + Math.sin(angle) * distance;
                double y = player.method_23318() + random.method_43051(-1, 2);
                // field_24064 is chosen when method_43048(3) returns 0 and plays at a fixed 0.24
                // volume and 0.62 pitch. The other sound is louder, with its pitch spread over
                // 0.72..0.88.
                class_3414 sound = random.method_43048(3) == 0
                    ? class_3417.field_24064 : class_3417.field_15026;
                float volume = sound == class_3417.field_24064 ? 0.24f : 0.30f;
                float pitch = sound == class_3417.field_24064
                    ? 0.62f : 0.72f + random.method_43057() * 0.16f;
                level.method_43128(null, x, y, z, sound, class_3419.field_15256,
                    volume, pitch);
                NEXT_STINGER.put(id, now + random.method_43051(180, 440));
            }
            // Drops entries for players not found in the dimension on this pass, so leaving and
            // coming back resets their delay.
            NEXT_STINGER.keySet().removeIf(id -> !inside.contains(id));
        });
    }
}
