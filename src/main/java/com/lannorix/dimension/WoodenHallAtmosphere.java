/*
 * Hooks the server tick so that, every 20 ticks, doors opened earlier by this class close once
 * their deadline passes. Then, for each player in the Wooden Hall dimension, it may open a closed
 * door nearby and may spawn a stalker out of view. Two static maps carry state between passes:
 * OPEN_DOORS holds close deadlines and NEXT_STALKER_TICK holds each player's stalker cooldown.
 * Nothing runs until register is called.
 */
package com.lannorix.dimension;

import com.lannorix.entity.ModEntities;
import com.lannorix.entity.WoodenHallStalkerEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;

public final class WoodenHallAtmosphere {
    private static final Random RANDOM = new Random();
    /**
     * Having an entry here also stops openNearbyDoor from choosing that door again.
     */
    private static final Map<DoorKey, Long> OPEN_DOORS = new HashMap<>();
    /**
     * A player without an entry is eligible immediately.
     */
    private static final Map<UUID, Long> NEXT_STALKER_TICK = new HashMap<>();

    private record DoorKey(class_5321<class_1937> dimension, class_2338 position) {
    }

    private WoodenHallAtmosphere() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            long time = server.method_30002().method_8510();
            // Deadlines are checked only on these passes, so a door can close up to 19 ticks late.
            // A door with deadline 1073 closes at 1080.
            if (time % 20L != 0L) return;

            // Expired doors close before new ones open, across every level, not only the hall.
            tickOpenDoors(server.method_3738(), time);
            for (class_3222 player : server.method_3760().method_14571()) {
                class_3218 playerLevel = player.method_51469();
                if (!(playerLevel instanceof class_3218 level) || !level.method_27983().equals(CustomRealmDimensions.WOODEN_HALL_KEY)) continue;
                if (RANDOM.nextInt(4) == 0) {
                    openNearbyDoor(level, player, time);
                }
                tickStalker(level, player, time);
            }
        });
    }

    private static void tickStalker(class_3218 level, class_3222 player, long time) {
        if (time < NEXT_STALKER_TICK.getOrDefault(player.method_5667(), 0L)) return;
        // A stalker already targeting this player within 48 blocks blocks a new spawn. Past that
        // check, only one pass in eight searches for a spot.
        if (!level.method_8390(WoodenHallStalkerEntity.class, player.method_5829().method_1014(48.0),
                entity -> player.method_5667().equals(entity.getTargetId())).isEmpty()) {
            return;
        }
        if (RANDOM.nextInt(8) != 0) return;

        for (int attempt = 0; attempt < 24; attempt++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2.0;
            // The upper bound is exclusive, so the spot lies 12 to 20 blocks away in a random
            // direction.
            int distance = RANDOM.nextInt(12, 21);
            int x = (int) Math.floor(player.method_23317() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.method_23321() + Math.sin(angle) * distance);
            if (!isHallPassage(x, z)) continue;

            // y 65 sits one above the hall floor. The spot needs a loaded position, a base passing
            // method_51367, and feet and head blocks passing method_22347.
            class_2338 feet = new class_2338(x, 65, z);
            if (!level.method_22340(feet)
                    || !level.method_8320(feet.method_10074()).method_51367()
                    || !level.method_22347(feet)
                    || !level.method_22347(feet.method_10084())) {
                continue;
            }

            // Only spawn where the player is not looking.
            class_243 toCandidate = feet.method_46558().method_1020(player.method_33571()).method_1029();
            // acos(0.72) ≈ 44°, so spots within about 44° of the view direction are skipped.
            if (player.method_5720().method_1029().method_1026(toCandidate) > 0.72) continue;

            WoodenHallStalkerEntity stalker = new WoodenHallStalkerEntity(ModEntities.WOODEN_HALL_STALKER, level);
            stalker.setTargetPlayer(player);
            stalker.method_5808(x + 0.5, 65.0, z + 0.5, player.method_36454(), 0.0F);
            stalker.method_5847(player.method_36454());
            // Only an added stalker starts the 700–1299 tick cooldown. A refused add still ends
            // the search, so a retry waits for a later pass and its one-in-eight roll.
            if (level.method_8649(stalker)) {
                NEXT_STALKER_TICK.put(player.method_5667(), time + RANDOM.nextInt(700, 1300));
            }
            return;
        }

        // When all 24 tries fail, the next attempt waits 200 ticks.
        NEXT_STALKER_TICK.put(player.method_5667(), time + 200L);
    }

    private static boolean isHallPassage(int x, int z) {
        int mx = Math.floorMod(x, 32);
        int mz = Math.floorMod(z, 32);
        // These are the same 6–8 bands of each 32-block module that WoodenHallChunkGenerator
        // carves as passages. For example, x = -26 gives floorMod 6.
        return (mx >= 6 && mx <= 8) || (mz >= 6 && mz <= 8);
    }

    private static void openNearbyDoor(class_3218 level, class_3222 player, long time) {
        class_2338 origin = player.method_24515();
        int baseAngle = RANDOM.nextInt(4);

        // Searches outward from 4 to 10 blocks along the four axes, starting at a random one, with
        // -2..2 jitter on the other axis and three heights. The first closed lower half that is
        // not already tracked opens for 45–90 ticks; if none is found, nothing changes.
        for (int distance = 4; distance <= 10; distance++) {
            for (int turn = 0; turn < 4; turn++) {
                int angle = (baseAngle + turn) % 4;
                int dx = angle == 0 ? distance : angle == 2 ? -distance : RANDOM.nextInt(-2, 3);
                int dz = angle == 1 ? distance : angle == 3 ? -distance : RANDOM.nextInt(-2, 3);
                class_2338 pos = origin.method_10069(dx, 0, dz);
                for (int dy = -1; dy <= 1; dy++) {
                    class_2338 doorPos = pos.method_10069(0, dy, 0);
                    class_2680 state = level.method_8320(doorPos);
                    DoorKey key = new DoorKey(level.method_27983(), doorPos.method_10062());
                    if (!state.method_28498(class_2323.field_10946)
                            || state.method_11654(class_2323.field_10946) != class_2756.field_12607
                            || state.method_11654(class_2323.field_10945)
                            || OPEN_DOORS.containsKey(key)) {
                        continue;
                    }

                    setDoor(level, doorPos, true);
                    OPEN_DOORS.put(key, time + RANDOM.nextInt(45, 91));
                    return;
                }
            }
        }
    }

    private static void tickOpenDoors(Iterable<class_3218> levels, long time) {
        Iterator<Map.Entry<DoorKey, Long>> it = OPEN_DOORS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<DoorKey, Long> entry = it.next();
            if (time < entry.getValue()) continue;
            for (class_3218 level : levels) {
                if (!level.method_27983().equals(entry.getKey().dimension())) continue;
                class_2680 state = level.method_8320(entry.getKey().position());
                if (state.method_28498(class_2323.field_10946)
                        && state.method_11654(class_2323.field_10946) == class_2756.field_12607) {
                    setDoor(level, entry.getKey().position(), false);
                    break;
                }
            }
            // The entry is dropped even if no level matches or the block has changed.
            // Iterator.remove makes removal safe during the loop.
            it.remove();
        }
    }

    private static void setDoor(class_3218 level, class_2338 lowerPos, boolean open) {
        class_2680 lower = level.method_8320(lowerPos);
        // A block lacking the open property, or already in the wanted state, is skipped, so no
        // sound plays.
        if (!lower.method_28498(class_2323.field_10945) || lower.method_11654(class_2323.field_10945) == open) return;

        level.method_8652(lowerPos, lower.method_11657(class_2323.field_10945, open), 3);
        class_2338 upperPos = lowerPos.method_10084();
        class_2680 upper = level.method_8320(upperPos);
        // The upper half is matched by the half value the hall generator places at y 66.
        if (upper.method_28498(class_2323.field_10946)
                && upper.method_11654(class_2323.field_10946) == class_2756.field_12609) {
            level.method_8652(upperPos, upper.method_11657(class_2323.field_10945, open), 3);
        }
        level.method_8396(null, lowerPos, open ? class_3417.field_14664 : class_3417.field_14541, class_3419.field_15245, 1.0f, 1.0f);
    }
}
