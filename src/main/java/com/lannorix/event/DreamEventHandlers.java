/*
 * Sends sleeping players into a weighted-random dream dimension and brings them back. A
 * start-of-tick handler spots the tick a player starts sleeping. handlePlayerSleep then picks a
 * destination from DREAM_RARITY, and teleportToDimension saves the origin in DreamReturnManager
 * before moving the player. The same handler counts down the timer that only the fragmented realm
 * sets, and calls triggerReturn when it expires or the player falls below method_31607. escape
 * gives a manual way back, and breaking a class_3481.field_15475 block in the false plains also
 * returns the player.
 */
package com.lannorix.event;

import com.lannorix.dimension.ApartmentDimension;
import com.lannorix.dimension.CustomRealmDimensions;
import com.lannorix.dimension.EndlessHouseDimension;
import com.lannorix.dimension.EndlessRedTunnelDimension;
import com.lannorix.dimension.MazeDimension;
import com.lannorix.entity.StalkerManager;
import com.lannorix.theend.EndSessionManager;
import com.lannorix.theend.network.AnomalyPayload;
import com.lannorix.world.DimensionSpawnManager;
import com.lannorix.world.DreamReturnManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class DreamEventHandlers {
    /**
     * Holds UUIDs seen with method_6113() true on the previous tick, so handlePlayerSleep fires
     * once when sleeping starts rather than on every tick it lasts; an entry is cleared only by a
     * tick that sees the player awake.
     */
    private static final Set<UUID> SLEEP_TRACKER = new HashSet<>();

    /**
     * Keys in namespace lannorix, compared with a world's method_27983() to route the special
     * handling for these two dimensions.
     */
    public static final class_5321<class_1937> FRAGMENTED_REALM_KEY = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("lannorix", "fragmented_realm"));
    public static final class_5321<class_1937> FALSE_PLAINS_KEY = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("lannorix", "false_plains"));

    /**
     * Weights are slot counts, not percentages: handlePlayerSleep adds each dimension to its list
     * weight times.
     */
    private enum DreamRarity {
        COMMON(45), UNCOMMON(30), RARE(15), VERY_RARE(5);
        private final int weight;
        DreamRarity(int weight) { this.weight = weight; }
        public int weight() { return weight; }
    }

    // Weighted rarity table for all realm-style dreams.
    private static final Map<class_5321<class_1937>, DreamRarity> DREAM_RARITY = new HashMap<>();
    static {
        // One COMMON, one RARE and 24 UNCOMMON entries give 45 + 15 + 24 × 30 = 780 slots, so the
        // maze wins about 5.8% of sleeps, the fragmented realm 1.9% and each UNCOMMON dimension
        // 3.8%, whatever the HashMap order.
        DREAM_RARITY.put(MazeDimension.MAZE_KEY, DreamRarity.COMMON);
        DREAM_RARITY.put(FALSE_PLAINS_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(FRAGMENTED_REALM_KEY, DreamRarity.RARE);
        DREAM_RARITY.put(ApartmentDimension.APARTMENT_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(EndlessHouseDimension.ENDLESS_HOUSE_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(EndlessRedTunnelDimension.ENDLESS_RED_TUNNEL_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.ASHEN_WASTES_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.CRYSTAL_CAVERNS_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.PALE_GROVE_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.STILL_DEPTHS_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.WRONG_SKY_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.OFFICE_MAZE_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.POOL_HALLS_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.LIMINAL_HILLS_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.VOID_MEADOW_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.GLASS_DESERT_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.RUSTED_SHORE_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.MOON_GARDEN_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.BACKDROP_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.FROZEN_ARCHIVE_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.NEON_BAZAAR_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.SILENT_OBSERVATORY_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.OVERGROWN_STATION_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.EMPTY_QUARRY_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.THE_DAM_KEY, DreamRarity.UNCOMMON);
        DREAM_RARITY.put(CustomRealmDimensions.THE_SQUEEZE_KEY, DreamRarity.UNCOMMON);

    }
    

    public static void init() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (world instanceof class_3218 serverWorld && player instanceof class_3222 sp) {
                // Only AFTER-event breaks inside FALSE_PLAINS_KEY, of states in tag
                // class_3481.field_15475, trigger the return.
                if (serverWorld.method_27983().equals(FALSE_PLAINS_KEY)) {
                    if (state.method_26164(class_3481.field_15475)) {
                        returnFromFalsePlains(sp);
                    }
                }
            }
        });

        ServerTickEvents.START_SERVER_TICK.register((server) -> {
            StalkerManager.tick(server);

            // Edits DreamReturnManager's own map while iterating it: removals go through
            // iterator.remove() so the loop can continue, and each survivor gets its decremented
            // value written back with put on a key already present.
            Map<UUID, Integer> timers = DreamReturnManager.getTimerMap();
            Iterator<Map.Entry<UUID, Integer>> iterator = timers.entrySet().iterator();
            
            while (iterator.hasNext()) {
                Map.Entry<UUID, Integer> entry = iterator.next();
                UUID playerId = entry.getKey();
                int timeRemaining = entry.getValue() - 1;

                class_3222 player = server.method_3760().method_14602(playerId);

                    // A timer survives only while its player is online and still in the fragmented
                    // realm; otherwise the timer and the return data are both dropped, so logging
                    // out or leaving some other way forfeits the saved origin.
                    if (player != null && player.method_51469().method_27983().equals(FRAGMENTED_REALM_KEY)) {
                        // Falling below method_31607() ends the dream at once, ahead of the
                        // countdown.
                        if (player.method_23318() < player.method_51469().method_31607()) {
                            iterator.remove();
                            triggerReturn(player);
                            continue;
                        }
                        // Plays whenever the remaining time is a multiple of 160. A stay starts at
                        // 3600 and the first tick leaves 3599, so the sound first plays at 3520
                        // (80 ticks in), then every 160 ticks down to 0.
                        if (player != null && timeRemaining % 160 == 0) {
                        player.method_17356(class_3417.field_14564.comp_349(),
                            class_3419.field_15256, 0.7f, 0.5f);
                        }

                        // A 3600-tick timer runs out after three minutes at 20 ticks per second.
                        if (timeRemaining <= 0) {
                            iterator.remove();
                            triggerReturn(player);
                        } else {
                            timers.put(playerId, timeRemaining);
                        }
                    } else {
                        iterator.remove();
                        DreamReturnManager.removeData(playerId);
                    }
            }

            for (class_3222 player : server.method_3760().method_14571()) {
                boolean isSleeping = player.method_6113();
                UUID id = player.method_5667();

                if (isSleeping && !SLEEP_TRACKER.contains(id)) {
                    SLEEP_TRACKER.add(id);
                    // The player's block position when sleeping is first seen becomes the bed
                    // position used for the return.
                    class_2338 bedPos = player.method_24515();
                    handlePlayerSleep(player, bedPos);
                } else if (!isSleeping && SLEEP_TRACKER.contains(id)) {
                    SLEEP_TRACKER.remove(id);
                }
            }
        });
    }

    /**
     * Rebuilds the slot list on each call, adding every key weight times, so dreams.size() equals
     * totalWeight (780 with this table) and a uniform index into the list follows the rarity odds.
     */
    public static void handlePlayerSleep(class_3222 player, class_2338 bedPos) {
        List<class_5321<class_1937>> dreams = new ArrayList<>();
        double totalWeight = 0.0;

        for (Map.Entry<class_5321<class_1937>, DreamRarity> entry : DREAM_RARITY.entrySet()) {
            totalWeight += entry.getValue().weight();
            for (int i = 0; i < entry.getValue().weight(); i++) {
                dreams.add(entry.getKey());
            }
        }

        if (dreams.isEmpty()) {
            return;
        }

        // The scaled roll is truncated to a slot index: method_43058() returning 0.5 gives roll
        // 390.0 and index 390. The clamp below keeps any index at or past the end on the last
        // slot.
        double roll = player.method_59922().method_43058() * totalWeight;
        int index = (int) roll;
        if (index >= dreams.size()) {
            index = dreams.size() - 1;
        }

        class_5321<class_1937> dream = dreams.get(index);
        // Only the fragmented realm gets a timed stay; -1 makes teleportToDimension skip setTimer,
        // leaving the stay open-ended.
        int durationTicks = dream.equals(FRAGMENTED_REALM_KEY) ? 3600 : -1;
        teleportToDimension(player, dream, bedPos, durationTicks);
    }

    private static void teleportToDimension(class_3222 player, class_5321<class_1937> targetDimKey, class_2338 bedPos, int durationTicks) {
        class_3218 targetWorld = player.method_5682().method_3847(targetDimKey);
        // A missing target world aborts before anything is stored, so no return data is left
        // behind.
        if (targetWorld == null) return;

        player.method_18400();

        // Saved before the teleport, while method_51469() and method_19538() still describe where
        // the player slept; the two rotations are read back later as yRot and xRot.
        DreamReturnManager.storeData(
            player.method_5667(),
            player.method_51469().method_27983(),
            player.method_19538(),
            player.method_36454(),
            player.method_36455(),
            bedPos
        );
        if (durationTicks > 0) {
            DreamReturnManager.setTimer(player.method_5667(), durationTicks);
        }

        // Applies class_1294.field_5919 for 40 ticks at amplifier 1 with all display flags false.
        // The return paths remove it, but triggerReturn does so only when the origin is
        // class_1937.field_25179.
        player.method_6092(new class_1293(class_1294.field_5919, 40, 1, false, false, false));

        // The fragmented realm searches from (0, 65, 0), the squeeze skips safeSpawn and uses (5,
        // 49, 5) directly, and every other dimension searches from (0, 90, 0).
        class_2338 spawnHint = targetDimKey.equals(FRAGMENTED_REALM_KEY) ? new class_2338(0, 65, 0) : new class_2338(0, 90, 0);
        class_2338 arrival = targetDimKey.equals(CustomRealmDimensions.THE_SQUEEZE_KEY)
            ? new class_2338(5, 49, 5)
            : DimensionSpawnManager.safeSpawn(targetWorld, spawnHint);
        player.method_48105(targetWorld, arrival.method_10263() + 0.5, arrival.method_10264(), arrival.method_10260() + 0.5, Set.of(), player.method_36454(), player.method_36455(), false);

        if (targetDimKey.equals(FALSE_PLAINS_KEY) || targetDimKey.equals(EndlessRedTunnelDimension.ENDLESS_RED_TUNNEL_KEY)) {
            playFalsePlainsAmbience(player);
        }
    }

    /**
     * Sends an AnomalyPayload named false_plains_ambience to this player only; the endless red
     * tunnel uses it too.
     */
    public static void playFalsePlainsAmbience(class_3222 player) {
        net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(player,
            new AnomalyPayload("false_plains_ambience"));
    }
    /**
     * Undoes teleportToDimension from stored data and does nothing without it. The
     * fragmented-realm check must come before the teleport, since afterwards method_51469() is the
     * origin world.
     */
    public static void triggerReturn(class_3222 player) {
        DreamReturnManager.PlayerReturnData data = DreamReturnManager.getData(player.method_5667());
        if (data == null) return;

        boolean returningFromFragmentedRealm = player.method_51469().method_27983().equals(FRAGMENTED_REALM_KEY);
        class_3218 originWorld = player.method_5682().method_3847(data.dimension);
        if (originWorld == null) {
            originWorld = player.method_5682().method_30002(); 
        }

        // Leaving the fragmented realm zeroes velocity and calls method_38785 both before and
        // after the teleport, since such a return can begin mid-fall.
        if (returningFromFragmentedRealm) {
            player.method_18800(0.0, 0.0, 0.0);
            player.method_38785();
        }

        class_243 returnPos = data.position;
        // A stored bedPos overrides the saved position and lands the player centred one block
        // above it: bedPos (10, 64, -3) gives (10.5, 65.0, -2.5). The saved rotation is restored
        // either way.
        if (data.bedPos != null) {
            returnPos = new class_243(data.bedPos.method_10263() + 0.5, (double)data.bedPos.method_10264() + 1.0, data.bedPos.method_10260() + 0.5);
        }

        player.method_48105(originWorld, returnPos.field_1352, returnPos.field_1351, returnPos.field_1350, Set.of(), data.yRot, data.xRot, false);

        if (originWorld.method_27983().equals(class_1937.field_25179)) {
            player.method_6016(class_1294.field_5919);
        }

        if (returningFromFragmentedRealm) {
            player.method_18800(0.0, 0.0, 0.0);
            player.method_38785();
        }

        DreamReturnManager.removeData(player.method_5667());
    }

    /**
     * Tries the return routes in order and reports whether one ran. The false plains exit comes
     * first, even when return data exists. Then come EndSessionManager.forceReturn and stored
     * data, and without data a spawn fallback for the fragmented realm or a listed standalone
     * dimension.
     */
    public static boolean escape(class_3222 player) {
        if (player.method_51469().method_27983().equals(FALSE_PLAINS_KEY)) {
            returnFromFalsePlains(player);
            return true;
        }

        if (EndSessionManager.forceReturn(player)) {
            return true;
        }

        if (DreamReturnManager.getData(player.method_5667()) != null) {
            triggerReturn(player);
            return true;
        }

        if (player.method_51469().method_27983().equals(FRAGMENTED_REALM_KEY)) {
            returnToOverworldSpawn(player);
            return true;
        }

        if (isStandaloneLannoRix(player.method_51469().method_27983())) {
            returnToOverworldSpawn(player);
            return true;
        }

        return false;
    }

    /**
     * Covers only part of DREAM_RARITY: THE_DAM_KEY, FROZEN_ARCHIVE_KEY and
     * ENDLESS_RED_TUNNEL_KEY, among others, are absent. In those dimensions escape returns false
     * when no data is stored and forceReturn declines.
     */
    private static boolean isStandaloneLannoRix(class_5321<class_1937> dimension) {
        return dimension.equals(MazeDimension.MAZE_KEY)
            || dimension.equals(ApartmentDimension.APARTMENT_KEY)
            || dimension.equals(EndlessHouseDimension.ENDLESS_HOUSE_KEY)
            || dimension.equals(CustomRealmDimensions.ASHEN_WASTES_KEY)
            || dimension.equals(CustomRealmDimensions.CRYSTAL_CAVERNS_KEY)
            || dimension.equals(CustomRealmDimensions.PALE_GROVE_KEY)
            || dimension.equals(CustomRealmDimensions.STILL_DEPTHS_KEY)
            || dimension.equals(CustomRealmDimensions.WRONG_SKY_KEY)
            || dimension.equals(CustomRealmDimensions.OFFICE_MAZE_KEY)
            || dimension.equals(CustomRealmDimensions.POOL_HALLS_KEY)
            || dimension.equals(CustomRealmDimensions.LIMINAL_HILLS_KEY)
            || dimension.equals(CustomRealmDimensions.VOID_MEADOW_KEY)
            || dimension.equals(CustomRealmDimensions.GLASS_DESERT_KEY)
            || dimension.equals(CustomRealmDimensions.RUSTED_SHORE_KEY)
            || dimension.equals(CustomRealmDimensions.MOON_GARDEN_KEY)
            || dimension.equals(CustomRealmDimensions.BACKDROP_KEY)
            || dimension.equals(CustomRealmDimensions.THE_SQUEEZE_KEY);
    }

    /**
     * Goes to the method_30002() world at method_43126(). When method_67564() gives a record whose
     * comp_3683() is class_1937.field_25179, it goes to method_10084() of that record's position
     * instead. Y gets +0.5 here, unlike returnToOverworldSpawn, and velocity is not reset.
     */
    private static void returnFromFalsePlains(class_3222 player) {
        class_3218 overworld = player.method_5682().method_30002();
        class_2338 destination = overworld.method_43126();

        class_3222.class_10766 respawn = player.method_67564();
        if (respawn != null && respawn.comp_3683().equals(class_1937.field_25179)) {
            destination = respawn.comp_3684().method_10084();
        }

        player.method_48105(
            overworld,
            destination.method_10263() + 0.5,
            destination.method_10264() + 0.5,
            destination.method_10260() + 0.5,
            Set.of(),
            player.method_36454(),
            player.method_36455(),
            false
        );
        // Clears the effect and the return data, so a later escape does not fall into
        // triggerReturn.
        player.method_6016(class_1294.field_5919);
        DreamReturnManager.removeData(player.method_5667());
    }

    /**
     * Fallback when no data is stored: lands the player at the method_30002() world's
     * method_43126() keeping rotation, then removes the effect, zeroes velocity, calls
     * method_38785 and clears return data.
     */
    private static void returnToOverworldSpawn(class_3222 player) {
        class_3218 overworld = player.method_5682().method_30002();
        class_2338 destination = overworld.method_43126();

        player.method_48105(
            overworld,
            destination.method_10263() + 0.5,
            destination.method_10264(),
            destination.method_10260() + 0.5,
            Set.of(),
            player.method_36454(),
            player.method_36455(),
            false
        );

        player.method_6016(class_1294.field_5919);
        player.method_18800(0.0, 0.0, 0.0);
        player.method_38785();
        DreamReturnManager.removeData(player.method_5667());
    }
}
