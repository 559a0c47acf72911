/*
 * Keeps at most one StalkerEntity on record per player UUID and spawns new ones on a per-player
 * game-time schedule. tick walks the server's player list. For each player in the dimension the
 * code treats as the overworld with no live stalker in their current level, it waits until that
 * player's deadline and then calls spawnStalker. spawnStalker finds a position through
 * SafeSpawnUtil, then places, binds and records a new stalker. positionSummonedStalker reuses the
 * same placement and record for a stalker that already exists. Both maps are static, so they hold
 * state for every player on the server.
 */
package com.lannorix.entity;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.lannorix.util.SafeSpawnUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.server.MinecraftServer;

public final class StalkerManager {
    /**
     * Passed to StalkerEntity.setMovementSpeed; this class applies only the walk speed, once, at
     * an overworld spawn.
     */
    public static final double OVERWORLD_WALK_SPEED = 0.35D;
    public static final double OVERWORLD_RUN_SPEED = 0.55D;
    /**
     * In ticks: 12,000 * 60 / 50 = 14,400 before a player's first spawn, 45,000 * 60 / 50 = 54,000
     * after a successful spawn, and 10 * 20 = 200 before retrying when no position was found.
     */
    private static final long OVERWORLD_INITIAL_DELAY_TICKS = 12_000L * 60L / 50L;
    private static final long OVERWORLD_RESPAWN_DELAY_TICKS = 45_000L * 60L / 50L;
    private static final long FAILED_SPAWN_RETRY_TICKS = 10L * 20L;

    /**
     * A later spawn or summon for the same player replaces the entry, and leaving the dimension
     * removes it.
     */
    private static final Map<UUID, StalkerEntity> STALKERS = new HashMap<>();
    private static final Map<UUID, Long> NEXT_OVERWORLD_SPAWN_TICK = new HashMap<>();

    private StalkerManager() {}

    public static void tick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            // Dropping both entries means a returning player gets a fresh 14,400-tick initial
            // delay instead of resuming the old deadline.
            if (!isStalkerDimension(player.method_51469())) {
                STALKERS.remove(player.method_5667());
                NEXT_OVERWORLD_SPAWN_TICK.remove(player.method_5667());
                continue;
            }

            StalkerEntity stalker = STALKERS.get(player.method_5667());
            // While a live stalker exists in the player's level, the deadline is not consulted at
            // all.
            if (stalker == null || stalker.method_31481() || stalker.method_37908() != player.method_51469()) {
                class_3218 level = player.method_51469();
                if (level.method_27983().equals(class_1937.field_25179)) {
                    long gameTime = level.method_8510();
                    // computeIfAbsent sets the deadline only the first time. For example, a player
                    // first seen at game time 1,000 gets no spawn before 15,400.
                    long nextSpawn = NEXT_OVERWORLD_SPAWN_TICK.computeIfAbsent(
                            player.method_5667(),
                            ignored -> gameTime + OVERWORLD_INITIAL_DELAY_TICKS
                    );
                    if (gameTime < nextSpawn) {
                        continue;
                    }

                    // The next deadline counts from the spawn, not from the stalker's removal. A
                    // stalker spawned at 15,400 and gone by 20,000 still blocks the next one until
                    // 69,400.
                    if (spawnStalker(player)) {
                        NEXT_OVERWORLD_SPAWN_TICK.put(player.method_5667(), gameTime + OVERWORLD_RESPAWN_DELAY_TICKS);
                    } else {
                        NEXT_OVERWORLD_SPAWN_TICK.put(player.method_5667(), gameTime + FAILED_SPAWN_RETRY_TICKS);
                    }
                }
            }
        }
    }

    private static int triggerStalker(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        if (spawnStalker(player)) {
            context.getSource().method_9226(() -> class_2561.method_43470("Stalker spawned."), false);
            return 1;
        }

        context.getSource().method_9213(class_2561.method_43470("Failed to spawn Stalker."));
        return 0;
    }

    /**
     * Returns false without creating anything when no position is found. On success it replaces
     * any earlier record for the player.
     */
    public static boolean spawnStalker(class_3222 player) {
        class_3218 level = player.method_51469();
        boolean isOverworld = level.method_27983().equals(class_1937.field_25179);
        class_2338 spawnPos = findSpawnPosition(level, player, isOverworld);
        if (spawnPos == null) {
            return false;
        }

        StalkerEntity stalker = new StalkerEntity(ModEntities.STALKER, level);
        if (isOverworld) {
            stalker.setMovementSpeed(OVERWORLD_WALK_SPEED);
        }
        // Centres the stalker on the found block (+0.5 on x and z), gives it the player's
        // method_36454 angle, and sets pitch to zero.
        stalker.method_5808(
                spawnPos.method_10263() + 0.5D,
                spawnPos.method_10264(),
                spawnPos.method_10260() + 0.5D,
                player.method_36454(),
                0.0F
        );
        stalker.bindTo(player);
        level.method_8649(stalker);
        STALKERS.put(player.method_5667(), stalker);
        return true;
    }

    /**
     * Uses the same search as spawnStalker but never calls method_8649, so it only moves, binds
     * and records the stalker. Returns false if the stalker's level is not a class_3218 or no
     * position is found.
     */
    public static boolean positionSummonedStalker(StalkerEntity stalker, class_3222 player) {
        if (stalker.method_37908() instanceof class_3218 level) {
            boolean isOverworld = level.method_27983().equals(class_1937.field_25179);
            class_2338 spawnPos = findSpawnPosition(level, player, isOverworld);
            if (spawnPos == null) {
                return false;
            }

            stalker.method_5808(
                    spawnPos.method_10263() + 0.5D,
                    spawnPos.method_10264(),
                    spawnPos.method_10260() + 0.5D,
                    player.method_36454(),
                    0.0F
            );
            stalker.bindTo(player);
            STALKERS.put(player.method_5667(), stalker);
            return true;
        }

        return false;
    }

    private static boolean isStalkerDimension(class_1937 level) {
        return level.method_27983().equals(class_1937.field_25179);
    }

    private static class_2338 findSpawnPosition(class_3218 level, class_3222 player, boolean isOverworld) {
        // Overworld searches use minimum 72 and range 25; otherwise 28 and 13. The 48 and the flag
        // go to SafeSpawnUtil unchanged.
        int minimumDistance = isOverworld ? 72 : 28;
        int distanceRange = isOverworld ? 25 : 13;
        return SafeSpawnUtil.findSafeSpawnAround(level, player, minimumDistance, distanceRange, 48, isOverworld);
    }

    private static boolean isOpenGround(class_3218 level, class_2338 candidate) {
        class_2680 ground = level.method_8320(candidate.method_10074());
        if (level.method_8316(candidate).method_15767(class_3486.field_15517) || level.method_8316(candidate.method_10074()).method_15767(class_3486.field_15517)) {
            return false;
        }

        if (ground.method_26215() || ground.method_26164(class_3481.field_15475) || ground.method_26164(class_3481.field_15503)) {
            return false;
        }

        if (!level.method_22347(candidate) || !level.method_22347(candidate.method_10084())) {
            return false;
        }

        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                for (int y = -2; y <= 8; y++) {
                    class_2680 state = level.method_8320(candidate.method_10069(x, y, z));
                    if (state.method_26164(class_3481.field_15475) || state.method_26164(class_3481.field_15503)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }
}
