/*
 * Tracks, per entity id, players shown in a fake death: the wall-clock start time of each and a
 * list of client-only item entities copied from that player's inventory and flung outward around
 * them. setActive(true) records the start and spawns the copies once; setActive(false),
 * clearPlayer and clearAll forget the state and pass each copy to method_31472. deathTicks turns
 * elapsed milliseconds into a 1 to 20 tick count that shouldHideAtPoof compares against 20.
 */
package com.lannorix.client.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class FakeDeathVisuals {
    private static final Map<Integer, Long> ACTIVE_PLAYERS = new HashMap<>();
    private static final Map<Integer, List<class_1542>> DROPPED_COPIES = new HashMap<>();
    /**
     * Ids for the copies count downward from here, one per copy across all players, so no two
     * copies share an id.
     */
    private static int nextVisualEntityId = -2_000_000;

    private FakeDeathVisuals() {
    }

    public static void setActive(int playerId, boolean active) {
        final class_310 client = class_310.method_1551();
        if (!active) {
            clearPlayer(playerId);
            return;
        }
        // A player who is already active is skipped, so repeated activation does not spawn a
        // second set of copies.
        if (client.field_1687 == null || ACTIVE_PLAYERS.containsKey(playerId)) {
            return;
        }

        final class_1657 player = client.field_1687.method_8469(playerId) instanceof class_1657 found ? found : null;
        if (player == null) {
            return;
        }

        // The start time is stored only after the id is found to be a class_1657, and before any
        // copy is spawned.
        ACTIVE_PLAYERS.put(playerId, System.currentTimeMillis());
        final List<class_1542> copies = new ArrayList<>();
        final List<class_1799> stacks = new ArrayList<>();
        final class_1661 inventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            addCopy(stacks, inventory.method_5438(slot));
        }

        int index = 0;
        for (class_1799 stack : stacks) {
            // Each copy steps by the same fixed angle, and its radius grows with the square root
            // of its position; with 4 stacks, index 0 sits 0.35 + 0.9 × √0.25 = 0.8 out and index
            // 3 sits 0.35 + 0.9 × √1 = 1.25 out.
            final double angle = index * 2.399963229728653D;
            final double radius = 0.35D + 0.9D * Math.sqrt((index + 1.0D) / Math.max(1, stacks.size()));
            final double x = player.method_23317() + Math.cos(angle) * radius;
            final double y = player.method_23318() + 0.5D + ThreadLocalRandom.current().nextDouble(0.0D, 0.8D);
            final double z = player.method_23321() + Math.sin(angle) * radius;
            final class_1542 visual = new class_1542(client.field_1687, x, y, z, stack);
            visual.method_5838(nextVisualEntityId--);
            visual.method_6982(Integer.MAX_VALUE);
            // Launched outward along its angle at 0.07 to 0.16 horizontally and upward at 0.18 to
            // 0.30.
            visual.method_18800(
                    Math.cos(angle) * (0.07D + ThreadLocalRandom.current().nextDouble() * 0.09D),
                    0.18D + ThreadLocalRandom.current().nextDouble() * 0.12D,
                    Math.sin(angle) * (0.07D + ThreadLocalRandom.current().nextDouble() * 0.09D)
            );
            client.field_1687.method_53875(visual);
            copies.add(visual);
            index++;
        }
        DROPPED_COPIES.put(playerId, copies);
    }

    private static void addCopy(List<class_1799> stacks, class_1799 stack) {
        if (!stack.method_7960()) {
            stacks.add(stack.method_7972());
        }
    }

    public static boolean isActive(int playerId) {
        return ACTIVE_PLAYERS.containsKey(playerId);
    }

    public static int deathTicks(int playerId) {
        final Long start = ACTIVE_PLAYERS.get(playerId);
        if (start == null) {
            return 0;
        }
        // Elapsed milliseconds divided by 50, clamped to 1..20: 730 ms gives 14, 0 ms gives 1, and
        // 5 seconds gives 20. Inactive ids return 0.
        return (int) Math.min(20L, Math.max(1L, (System.currentTimeMillis() - start) / 50L));
    }

    public static boolean shouldHideAtPoof(int playerId) {
        return isActive(playerId) && deathTicks(playerId) >= 20;
    }

    public static void clearAll() {
        // Iterates over a copy of the keys because clearPlayer removes entries from ACTIVE_PLAYERS
        // during the loop.
        for (Integer playerId : List.copyOf(ACTIVE_PLAYERS.keySet())) {
            clearPlayer(playerId);
        }
        for (List<class_1542> copies : DROPPED_COPIES.values()) {
            copies.forEach(class_1297::method_31472);
        }
        DROPPED_COPIES.clear();
    }

    private static void clearPlayer(int playerId) {
        ACTIVE_PLAYERS.remove(playerId);
        final List<class_1542> copies = DROPPED_COPIES.remove(playerId);
        if (copies != null) {
            copies.forEach(class_1297::method_31472);
        }
    }
}
