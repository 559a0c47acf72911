/*
 * Tracks players by UUID in a single static HashSet shared by every caller: enter adds, leave
 * removes, clear empties it, and isInside tests membership. tick returns early for players not in
 * the set and has no effect for those who are.
 */
package com.lannorix.dimension;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_3222;

public final class EndlessHouseManager {
    private static final Set<UUID> PLAYERS = new HashSet<>();

    private EndlessHouseManager() {
    }

    public static void enter(class_3222 player) {
        PLAYERS.add(player.method_5667());
    }

    public static void tick(class_3222 player) {
        if (!PLAYERS.contains(player.method_5667())) {
            return;
        }
    }

    public static void leave(class_3222 player) {
        PLAYERS.remove(player.method_5667());
    }

    public static boolean isInside(class_3222 player) {
        return PLAYERS.contains(player.method_5667());
    }

    public static void clear() {
        PLAYERS.clear();
    }
}
