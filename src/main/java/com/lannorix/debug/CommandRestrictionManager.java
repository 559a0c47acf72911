package com.lannorix.debug;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Per-player state of the command restriction system, keyed by method_5667() so it also holds for
 * offline accounts. It lasts as long as the server runs; nothing here is saved. These plain
 * collections are only touched on the server thread.
 *
 * Each player gets the warning once. Keeping the restrictions active revokes the player's command
 * access. Acknowledging clears that and lets their commands run, but the first command recorded
 * afterwards starts a countdown, and when it runs out their inventory is emptied and their command
 * access is revoked.
 */
public final class CommandRestrictionManager {
    /**
     * Ticks from the first recorded command to the punishment: 600 is thirty seconds at 20 ticks
     * per second.
     */
    private static final int PUNISHMENT_DELAY_TICKS = 600;

    private static final Set<UUID> WARNED = new HashSet<>();
    private static final Set<UUID> ACCEPTED = new HashSet<>();
    private static final Set<UUID> BLOCKED = new HashSet<>();
    /**
     * Ticks left until each pending punishment. An entry stays at 0 until triggerPunishment
     * removes it.
     */
    private static final Map<UUID, Integer> PUNISHMENT_TIMERS = new HashMap<>();

    private CommandRestrictionManager() {
    }

    /**
     * Returns null when the source is not a player, for example the server console.
     */
    public static class_3222 getPlayerFromSource(class_2168 source) {
        return source.method_9228() instanceof class_3222 player ? player : null;
    }

    public static boolean hasBeenWarned(class_3222 player) {
        return WARNED.contains(player.method_5667());
    }

    public static void markAsWarned(class_3222 player) {
        WARNED.add(player.method_5667());
    }

    public static boolean hasAcceptedWarning(class_3222 player) {
        return ACCEPTED.contains(player.method_5667());
    }

    /**
     * "Acknowledge Warning": clears the player's revoked access and any punishment still counting
     * down, and from now on their commands are recorded.
     */
    public static void acceptWarning(class_3222 player) {
        UUID id = player.method_5667();
        ACCEPTED.add(id);
        BLOCKED.remove(id);
        PUNISHMENT_TIMERS.remove(id);
    }

    /**
     * "Keep Restrictions Active": the player's commands, "/" chat and game mode changes are refused
     * from now on. The player stays warned, so the warning is not sent again.
     */
    public static void keepRestrictionsActive(class_3222 player) {
        UUID id = player.method_5667();
        ACCEPTED.remove(id);
        BLOCKED.add(id);
    }

    public static boolean isCommandBlocked(class_3222 player) {
        return BLOCKED.contains(player.method_5667());
    }

    /**
     * One typed command can arrive here from the chat packet, from performCommand and from the
     * dispatcher. Only the first call starts the countdown; later ones leave it running as it is.
     */
    public static void recordCommandUsage(class_3222 player) {
        PUNISHMENT_TIMERS.putIfAbsent(player.method_5667(), PUNISHMENT_DELAY_TICKS);
    }

    /**
     * Counts every pending punishment down by one tick, online or not. The countdowns belong to no
     * level, so the server itself is not needed.
     */
    public static void tickPunishments(MinecraftServer server) {
        PUNISHMENT_TIMERS.replaceAll((id, ticks) -> ticks > 0 ? ticks - 1 : 0);
    }

    public static boolean shouldTriggerPunishment(class_3222 player) {
        Integer ticks = PUNISHMENT_TIMERS.get(player.method_5667());
        return ticks != null && ticks <= 0;
    }

    /**
     * Empties the inventory and revokes command access. The countdown is removed first, so
     * shouldTriggerPunishment turns false and this runs once.
     */
    public static void triggerPunishment(class_3222 player) {
        UUID id = player.method_5667();
        PUNISHMENT_TIMERS.remove(id);
        BLOCKED.add(id);
        // Integer.MAX_VALUE puts no practical cap on how many stacks are removed.
        player.method_31548().method_29280(stack -> true, Integer.MAX_VALUE, player.method_31548());
        player.method_64398(class_2561.method_43470("Your command access has been revoked."));
    }
}
