/*
 * Runs timed visits to the THE_END_QUESTION level. begin records the current server tick for the
 * player's UUID in a shared static map and then moves the player into that level. tick is called
 * every server tick by LannoRixTheEnd and checks only the players currently in that level. Once a
 * player's entry is at least WANDER_TIME old, the entry is removed and the player is sent back
 * through returnToSpawn. forceReturn ends a visit early through the same path.
 */
package com.lannorix.theend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

public final class EndSessionManager {
    /**
     * The visit length in server ticks: 600 ticks is 30 seconds at the normal rate of 20 ticks per
     * second.
     */
    private static final long WANDER_TIME = 600L;

    /**
     * Maps a player's UUID to the server tick at which their visit began. An entry is removed when
     * the time runs out, when forceReturn is called, or when a stale entry is found on a later
     * begin.
     */
    private static final Map<UUID, Long> sessions = new HashMap<>();

    private EndSessionManager() {}

    /**
     * Returns false and leaves the player where they are if there is no server, if the target
     * level is not loaded, or if a visit is already running in that level. Otherwise it returns
     * true after the teleport.
     */
    public static boolean begin(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return false;
        class_3218 endQuestion = server.method_3847(ModDimensions.THE_END_QUESTION);
        if (endQuestion == null) return false;

        UUID uuid = player.method_5667();
        // A repeated begin is refused while an entry exists and the player is still in the level,
        // so the start value is never reset during a visit. An entry left behind is dropped.
        if (sessions.containsKey(uuid)) {
            if (player.method_51469().method_27983().equals(ModDimensions.THE_END_QUESTION)) return false;
            sessions.remove(uuid);
        }

        // The start value comes from the same counter that tick reads later, so subtracting one
        // from the other gives the number of ticks spent in the level.
        sessions.put(uuid, (long) server.method_3780());

        player.method_17356(class_3417.field_14879, class_3419.field_15248, 0.4f, 0.5f);
        // Applies a 40-tick effect with all three boolean flags set to false. returnToSpawn
        // removes this same effect type again.
        player.method_6092(new class_1293(class_1294.field_5919, 40, 0, false, false, false));

        // Uses the top surface height at column 0,0 as Y, and the 0.5 offsets place the player in
        // the center of that block. This means the landing spot depends on whatever terrain the
        // level has there.
        int endSpawnY = endQuestion.method_8624(class_2902.class_2903.field_13203, 0, 0);
        player.method_48105(endQuestion, 0.5, endSpawnY, 0.5,
                Set.of(), player.method_36454(), player.method_36455(), false);
        // Clears velocity so that no momentum from before the teleport carries into the new level.
        player.method_18800(0.0, 0.0, 0.0);
        player.method_38785();
        return true;
    }

    public static void tick(MinecraftServer server) {
        class_3218 endQuestion = server.method_3847(ModDimensions.THE_END_QUESTION);
        if (endQuestion == null) return;

        // Iterates over a copy, because returnToSpawn moves the player out of this level and
        // changes the live player list during the loop.
        for (class_3222 player : List.copyOf(endQuestion.method_18456())) {
            UUID uuid = player.method_5667();
            Long startTick = sessions.get(uuid);

            // Players who are in the level without a map entry have no timer, so this loop never
            // sends them back.
            if (startTick == null) continue;

            // For example, with a start at tick 1000, at tick 1599 the elapsed value is 599 and
            // the player stays; at tick 1600 it reaches 600 and the player is returned.
            long elapsed = server.method_3780() - startTick;
            if (elapsed < WANDER_TIME) {
                continue;
            }

            sessions.remove(uuid);
            returnToSpawn(player);
        }
    }

    /**
     * Returns false and leaves the map unchanged when the player is not in the question level.
     * Otherwise it drops the timer before teleporting, so tick cannot act on the player a second
     * time.
     */
    public static boolean forceReturn(class_3222 player) {
        if (!player.method_51469().method_27983().equals(ModDimensions.THE_END_QUESTION)) return false;
        sessions.remove(player.method_5667());
        returnToSpawn(player);
        return true;
    }

    /**
     * Starts with the server's main level and its spawn position as the destination. If the player
     * has a stored respawn setting whose level still exists, it uses that level and a position
     * derived from the stored respawn block instead. If that level is missing, it falls back to
     * the main level.
     */
    private static void returnToSpawn(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        class_3218 destination = server.method_30002();
        class_2338 spawn = destination.method_43126();

        class_3222.class_10766 respawnConfig = player.method_67564();
        if (respawnConfig != null) {
            class_3218 respawnLevel = server.method_3847(respawnConfig.comp_3683());
            if (respawnLevel != null) {
                destination = respawnLevel;
                spawn = respawnConfig.comp_3684().method_10084();
            }
        }

        player.method_48105(destination, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5,
                Set.of(), player.method_36454(), player.method_36455(), false);
        player.method_18800(0.0, 0.0, 0.0);
        player.method_38785();
        // Removes the effect applied in begin along with a second effect type, so the player does
        // not leave with them active.
        player.method_6016(class_1294.field_5919);
        player.method_6016(class_1294.field_38092);
    }
}
