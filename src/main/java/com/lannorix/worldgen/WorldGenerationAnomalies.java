/*
 * Picks chunks and villages from the world seed and changes them on the server: chunks near a
 * chosen anchor lose their ground cover and the connected blocks tagged class_3481.field_15503
 * above each top block tagged class_3481.field_15475, rare chunks get a red tunnel grown from a
 * nearby cave, and mobs in chosen village structures are discarded when they load. Chunk load
 * callbacks put positions of chunks whose method_12033() is zero on two queues, and the
 * end-of-tick callback takes at most one entry from each queue per tick, checks it again and edits
 * the world. Each choice goes through selected, which hashes the world seed with a chunk or
 * structure position, so one seed always picks the same chunks. findNearestLeaflessRegion uses the
 * same anchor test to locate a region.
 */
package com.lannorix.worldgen;

import com.lannorix.block.ModBlocks;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3449;
import net.minecraft.class_3481;
import net.minecraft.class_7045;

public final class WorldGenerationAnomalies {
    /**
     * Roughly one village start in 8 is picked as empty, because selected accepts a hash only when
     * its remainder modulo this value is zero.
     */
    private static final int EMPTY_VILLAGE_DENOMINATOR = 8;
    /**
     * A chunk is in a leafless region when any chunk within this many chunks on each axis is an
     * anchor, so one anchor covers a 7 by 7 chunk square.
     */
    private static final int LEAFLESS_REGION_RADIUS_CHUNKS = 3;
    /**
     * The locate scan tests a 321 by 321 square of chunks, 103,041 anchors, reaching about 2,560
     * blocks each way.
     */
    private static final int LEAFLESS_LOCATE_RADIUS_CHUNKS = 160;
    /**
     * In blocks, measured from a chunk's centre to level.method_43126() and compared squared, here
     * against 640,000.
     */
    private static final int LEAFLESS_MIN_SPAWN_DISTANCE = 800;
    /**
     * Filled by the chunk load callbacks and drained one entry per server tick. An entry that
     * fails a check when polled is dropped, not requeued.
     */
    private static final Queue<QueuedChunk> PENDING_LEAFLESS_CHUNKS = new ArrayDeque<>();
    private static final Queue<QueuedChunk> PENDING_RED_TUNNEL_CHUNKS = new ArrayDeque<>();
    private static final int RED_TUNNEL_MIN_SPAWN_DISTANCE = 800;
    /**
     * Serves both as the range for spotting an existing tunnel and as the cave search radius.
     */
    private static final int RED_TUNNEL_SEARCH_RADIUS = 64;
    /**
     * About one eligible chunk in 260, roughly 0.4 percent, is queued for a tunnel.
     */
    private static final int RED_TUNNEL_DENOMINATOR = 260;

    private WorldGenerationAnomalies() {
    }

    /**
     * Each call adds another set of callbacks. In every tick the leafless queue is polled before
     * the tunnel queue.
     */
    public static void register() {
        ServerChunkEvents.CHUNK_LOAD.register(WorldGenerationAnomalies::queueLeaflessTreeCheck);
        ServerChunkEvents.CHUNK_LOAD.register(WorldGenerationAnomalies::queueRedTunnelCheck);
        ServerEntityEvents.ENTITY_LOAD.register(WorldGenerationAnomalies::removeMobFromEmptyVillage);
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            processLeaflessTreeCheck();
            processRedTunnelCheck();
        });
    }

    /**
     * Returns the centre column of the nearest anchor chunk, not the centre of the 7 by 7 region
     * around it, or null outside class_1937.field_25179 or when no anchor passes. Because the
     * comparison is strict, ties keep the first anchor scanned, lowest offsetX and then lowest
     * offsetZ.
     */
    public static class_2338 findNearestLeaflessRegion(class_3218 level, class_2338 origin) {
        if (!level.method_27983().equals(class_1937.field_25179)) {
            return null;
        }

        class_1923 originChunk = new class_1923(origin);
        class_2338 bestPosition = null;
        double bestDistance = Double.MAX_VALUE;

        for (int offsetX = -LEAFLESS_LOCATE_RADIUS_CHUNKS; offsetX <= LEAFLESS_LOCATE_RADIUS_CHUNKS; offsetX++) {
            for (int offsetZ = -LEAFLESS_LOCATE_RADIUS_CHUNKS; offsetZ <= LEAFLESS_LOCATE_RADIUS_CHUNKS; offsetZ++) {
                class_1923 anchor = new class_1923(originChunk.field_9181 + offsetX, originChunk.field_9180 + offsetZ);
                if (!isLeaflessAnchor(level, anchor)) {
                    continue;
                }
                if (!isFarEnoughFromSpawn(level, anchor)) {
                    continue;
                }

                int centerX = anchor.method_33940();
                int centerZ = anchor.method_33942();
                double dx = centerX - origin.method_10263();
                double dz = centerZ - origin.method_10260();
                double distanceSquared = dx * dx + dz * dz;
                if (distanceSquared >= bestDistance) {
                    continue;
                }

                bestDistance = distanceSquared;
                // getLocateY loads the chunk, so a chunk is loaded only when its anchor beats the
                // best one found so far.
                bestPosition = new class_2338(centerX, getLocateY(level, anchor), centerZ);
            }
        }

        return bestPosition;
    }

    private static boolean isLeaflessAnchor(class_3218 level, class_1923 anchor) {
        // The denominator depends on distance from spawn, so anchors get more frequent farther
        // out.
        return selected(level.method_8412(), anchor.method_8324(), leaflessDenominator(anchor, level));
    }

    private static boolean isFarEnoughFromSpawn(class_3218 level, class_1923 chunkPos) {
        return isFarEnoughFromSpawn(level, chunkPos, LEAFLESS_MIN_SPAWN_DISTANCE);
    }

    private static boolean isFarEnoughFromSpawn(class_3218 level, class_1923 chunkPos, int minimumDistance) {
        class_2338 spawn = level.method_43126();
        double dx = chunkPos.method_33940() - spawn.method_10263();
        double dz = chunkPos.method_33942() - spawn.method_10260();
        double distanceSquared = dx * dx + dz * dz;
        // Comparing squares avoids a square root, and casting to double before multiplying keeps a
        // large minimum distance from overflowing int.
        return distanceSquared >= (double) minimumDistance * minimumDistance;
    }

    /**
     * Takes the field_13203 heightmap first and falls back to field_13202 when that is at or just
     * above the minimum build height. The result is raised to at least 63, so a reading of 40
     * becomes 63.
     */
    private static int getLocateY(class_3218 level, class_1923 chunkPos) {
        int x = chunkPos.method_33940();
        int z = chunkPos.method_33942();
        // Make sure the chunk is loaded so the heightmaps are available
        level.method_8497(chunkPos.field_9181, chunkPos.field_9180);
        int surface = level.method_8624(class_2902.class_2903.field_13203, x, z);
        if (surface <= level.method_31607() + 1) {
            surface = level.method_8624(class_2902.class_2903.field_13202, x, z);
        }
        return Math.max(surface, 63);
    }

    /**
     * Nothing is selected here: every chunk that passes is queued, and the region test runs only
     * when the entry is polled.
     */
    private static void queueLeaflessTreeCheck(class_3218 level, class_2818 chunk) {
        if (!level.method_27983().equals(class_1937.field_25179)) {
            return;
        }

        // Only chunks nobody has spent time in yet
        if (chunk.method_12033() != 0L) {
            return;
        }
        PENDING_LEAFLESS_CHUNKS.add(new QueuedChunk(level, chunk.method_12004()));
    }

    private static void queueRedTunnelCheck(class_3218 level, class_2818 chunk) {
        if (!level.method_27983().equals(class_1937.field_25179)) {
            return;
        }

        // Only chunks nobody has spent time in yet
        if (chunk.method_12033() != 0L) {
            return;
        }

        // Rejecting chunks at queue time keeps this queue short. Distance is checked again when
        // the entry is polled, against the spawn position at that moment.
        if (!isFarEnoughFromSpawn(level, chunk.method_12004(), RED_TUNNEL_MIN_SPAWN_DISTANCE)) {
            return;
        }

        if (!selected(level.method_8412(), chunk.method_12004().method_8324(), RED_TUNNEL_DENOMINATOR)) {
            return;
        }

        PENDING_RED_TUNNEL_CHUNKS.add(new QueuedChunk(level, chunk.method_12004()));
    }

    private static void processRedTunnelCheck() {
        QueuedChunk queued = PENDING_RED_TUNNEL_CHUNKS.poll();
        if (queued == null) {
            return;
        }

        class_3218 level = queued.level();
        class_1923 chunkPos = queued.pos();
        if (!level.method_27983().equals(class_1937.field_25179)) {
            return;
        }
        // The entry has already been removed from the queue, so a chunk dropped here, for example
        // while the level has no players, is only tried again if a later load queues it.
        if (level.method_18456().isEmpty()) {
            return;
        }
        if (!isFarEnoughFromSpawn(level, chunkPos, RED_TUNNEL_MIN_SPAWN_DISTANCE)) {
            return;
        }

        // The search starts at y 32, or at the minimum build height if that is higher: with a
        // minimum of -64 the centre is at y 32.
        class_2338 chunkCenter = new class_2338(
                chunkPos.method_33940(),
                Math.max(level.method_31607(), 32),
                chunkPos.method_33942()
        );

        // A chunk is skipped when a tunnel already lies within 64 blocks of its centre.
        if (RedTunnelFeature.findNearestTunnel(level, chunkCenter, (double) RED_TUNNEL_SEARCH_RADIUS) != null) {
            return;
        }

        class_2338 cave = RedTunnelFeature.findNearbyCaveForGeneration(level, chunkCenter, RED_TUNNEL_SEARCH_RADIUS);
        if (cave == null) {
            return;
        }

        // Only the choice of chunk comes from the seed. The generation itself draws from
        // level.method_8409().
        RedTunnelFeature.generateFromCave(level, cave, level.method_8409());
    }

    private static void processLeaflessTreeCheck() {
        QueuedChunk queued = PENDING_LEAFLESS_CHUNKS.poll();
        if (queued == null) {
            return;
        }

        class_3218 level = queued.level();
        class_1923 chunkPos = queued.pos();
        if (!level.method_27983().equals(class_1937.field_25179)) {
            return;
        }
        if (level.method_18456().isEmpty()) {
            return;
        }
        if (!isFarEnoughFromSpawn(level, chunkPos)) {
            return;
        }
        if (!isLeaflessRegion(level, chunkPos)) {
            return;
        }

        class_2338 chunkOrigin = new class_2338(
                chunkPos.method_8326(),
                level.method_31607(),
                chunkPos.method_8328()
        );
        // The chunk is changed only if level.method_8477 holds for its minimum corner at the
        // minimum build height.
        if (!level.method_8477(chunkOrigin)) {
            return;
        }

        class_2818 chunk = level.method_8497(chunkPos.field_9181, chunkPos.field_9180);
        corruptLeaflessRegionChunk(level, chunk);
    }

    /**
     * Tests at most 49 anchors and stops at the first hit. For chunk (10, 10) any anchor from (7,
     * 7) to (13, 13) that is far enough from spawn qualifies.
     */
    private static boolean isLeaflessRegion(class_3218 level, class_1923 chunkPos) {
        for (int offsetX = -LEAFLESS_REGION_RADIUS_CHUNKS; offsetX <= LEAFLESS_REGION_RADIUS_CHUNKS; offsetX++) {
            for (int offsetZ = -LEAFLESS_REGION_RADIUS_CHUNKS; offsetZ <= LEAFLESS_REGION_RADIUS_CHUNKS; offsetZ++) {
                class_1923 anchor = new class_1923(chunkPos.field_9181 + offsetX, chunkPos.field_9180 + offsetZ);
                if (isFarEnoughFromSpawn(level, anchor) && isLeaflessAnchor(level, anchor)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static class_2338 findLeaflessTreeInChunk(class_3218 level, class_2818 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        for (int x = chunkPos.method_8326(); x <= chunkPos.method_8327(); x++) {
            for (int z = chunkPos.method_8328(); z <= chunkPos.method_8329(); z++) {
                int y = level.method_8624(class_2902.class_2903.field_13202, x, z) - 1;
                class_2338 top = new class_2338(x, y, z);
                if (!level.method_8320(top).method_26164(class_3481.field_15475)) {
                    continue;
                }
                if (!level.method_8320(top.method_10084()).method_26215()) {
                    continue;
                }

                boolean leavesNearby = false;
                for (class_2338 nearby : class_2338.method_10097(top.method_10069(-3, -2, -3), top.method_10069(3, 4, 3))) {
                    if (level.method_8320(nearby).method_26164(class_3481.field_15503)) {
                        leavesNearby = true;
                        break;
                    }
                }

                if (!leavesNearby) {
                    return top;
                }
            }
        }
        return null;
    }

    /**
     * Chunk centre distance from spawn picks the rarity band. At 2,000 blocks the result is 120,
     * about one anchor in 120. Because anchors must lie at least 800 blocks out, the band of 180
     * covers only 800 to 1,500 blocks.
     */
    private static int leaflessDenominator(class_1923 chunkPos, class_3218 level) {
        class_2338 spawn = level.method_43126();
        double dx = chunkPos.method_33940() - spawn.method_10263();
        double dz = chunkPos.method_33942() - spawn.method_10260();
        double distance = Math.sqrt(dx * dx + dz * dz);

        if (distance < 1500.0) {
            return 180;
        }
        if (distance < 3000.0) {
            return 120;
        }
        if (distance < 5000.0) {
            return 84;
        }
        return 60;
    }

    private static void removeMobFromEmptyVillage(class_1297 entity, class_3218 level) {
        // Runs for every loaded entity, including mobs that arrive after generation. Anything that
        // is not a class_1308 is ignored.
        if (!(entity instanceof class_1308 mob)) {
            return;
        }
        if (!isEmptyVillage(level, mob.method_24515())) {
            return;
        }

        // Villages picked as empty keep no mobs
        mob.method_31472();
    }

    private static boolean isEmptyVillage(class_3218 level, class_2338 pos) {
        if (!level.method_27983().equals(class_1937.field_25179)) {
            return false;
        }
        class_3449 village = level.method_27056().method_57560(pos, class_7045.field_37045);
        return village != class_3449.field_16713
                && village.method_16657()
                && selected(level.method_8412(), village.method_34000().method_8324(), EMPTY_VILLAGE_DENOMINATOR);
    }

    private static void corruptLeaflessRegionChunk(class_3218 level, class_2818 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        int minX = chunkPos.method_8326();
        int minZ = chunkPos.method_8328();

        for (int x = minX; x < minX + 16; x++) {
            for (int z = minZ; z < minZ + 16; z++) {
                int surfaceY = level.method_8624(class_2902.class_2903.field_13202, x, z);
                class_2338 ground = new class_2338(x, surfaceY - 1, z);
                // The block directly under the field_13202 heightmap top is replaced if it is
                // class_2246.field_10219.
                if (level.method_8320(ground).method_27852(class_2246.field_10219)) {
                    level.method_8652(ground, ModBlocks.STERILE_DIRT.method_9564(), 2);
                }

                // Scans at most 33 blocks per column. With surfaceY 70 that is 38 to 70, cut off
                // at the minimum build height.
                int minimumY = Math.max(level.method_31607(), surfaceY - 32);
                for (int y = minimumY; y <= surfaceY; y++) {
                    class_2338 topLog = new class_2338(x, y, z);
                    if (level.method_8320(topLog).method_27852(class_2246.field_10219)) {
                        level.method_8652(topLog, ModBlocks.STERILE_DIRT.method_9564(), 2);
                        continue;
                    }
                    if (!level.method_8320(topLog).method_26164(class_3481.field_15475)) {
                        continue;
                    }
                    // Only the topmost block of a stack tagged field_15475 starts a canopy
                    // removal, so each trunk is cleared from its top block once.
                    if (level.method_8320(topLog.method_10084()).method_26164(class_3481.field_15475)) {
                        continue;
                    }

                    removeCanopy(level, topLog);
                }
            }
        }
    }

    /**
     * Breadth-first flood fill from the block above the top log. It spreads only from blocks it
     * actually clears, so the fill stops at any block that is not in a loaded chunk, not in a
     * leafless region or not tagged field_15503.
     */
    private static void removeCanopy(class_3218 level, class_2338 topLog) {
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        Set<class_2338> visited = new HashSet<>();
        queue.add(topLog.method_10084());

        // Flood fill through connected leaves above the top log and clear them
        while (!queue.isEmpty()) {
            class_2338 pos = queue.poll();
            // Neighbours are queued without a check, so the same position can be queued more than
            // once. The visited set makes each position run only once.
            if (!visited.add(pos)) {
                continue;
            }
            if (!level.method_8477(pos)) {
                continue;
            }
            // Leaves outside the leafless region are kept.
            if (!isLeaflessRegion(level, new class_1923(pos))) {
                continue;
            }
            if (!level.method_8320(pos).method_26164(class_3481.field_15503)) {
                continue;
            }

            level.method_8652(pos, class_2246.field_10124.method_9564(), 2);

            // All 26 neighbours are queued, including diagonals, so leaves that touch only at an
            // edge or corner are still reached.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) {
                            continue;
                        }
                        queue.add(pos.method_10069(dx, dy, dz));
                    }
                }
            }
        }
    }

    // SplitMix64-style mix of seed and value; selects roughly one in denominator
    private static boolean selected(long seed, long value, int denominator) {
        long hash = seed ^ (value * 0x9E3779B97F4A7C15L);
        hash ^= hash >>> 30;
        hash *= 0xBF58476D1CE4E5B9L;
        hash ^= hash >>> 27;
        hash *= 0x94D049BB133111EBL;
        hash ^= hash >>> 31;
        // Math.floorMod keeps negative hashes in the range 0 to denominator minus 1, so about one
        // value in denominator passes. The denominator must be positive, which every caller's
        // constant is.
        return Math.floorMod(hash, denominator) == 0;
    }

    /**
     * Stores the level with the position so a polled entry is checked and edited in the level it
     * was loaded in.
     */
    private record QueuedChunk(class_3218 level, class_1923 pos) {
    }

}
