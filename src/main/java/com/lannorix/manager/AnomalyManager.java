/*
 * Tracks, starts, ticks and stops the mod's anomalies for server players, together with two queued
 * kinds of timed events: footstep sounds and mining hits. Trigger requests are routed by id: ids
 * in GLOBAL_IDS go through triggerGlobal, which builds the anomaly in createGlobal. The other ids
 * handled here are "distance_countdown", "stare" and "wrong_weather", each with its own path.
 * Every started anomaly is kept in ACTIVE, advanced by tick() and dropped once finished, cancelled
 * or reset. All state is static and shared, so resetSession must run between sessions to clear it.
 */
package com.lannorix.manager;

import com.lannorix.LannoRix;
import com.lannorix.advancement.ModAdvancements;
import com.lannorix.anomaly.AmbientAnomaly;
import com.lannorix.anomaly.AnimalDieOffAnomaly;
import com.lannorix.anomaly.Anomaly;
import com.lannorix.anomaly.BloodRainAnomaly;
import com.lannorix.anomaly.ChunkDisappearanceAnomaly;
import com.lannorix.anomaly.CorruptedHouseAnomaly;
import com.lannorix.anomaly.DistanceCountdownAnomaly;
import com.lannorix.anomaly.DoppelgangerAnomaly;
import com.lannorix.anomaly.FakeDeathAnomaly;
import com.lannorix.anomaly.FakeJoinAnomaly;
import com.lannorix.anomaly.FogAnomaly;
import com.lannorix.anomaly.FootstepEvent;
import com.lannorix.anomaly.FrameSkipAnomaly;
import com.lannorix.anomaly.GlobalAnomaly;
import com.lannorix.anomaly.LavaRainAnomaly;
import com.lannorix.anomaly.LumenAnomaly;
import com.lannorix.anomaly.MiningEvent;
import com.lannorix.anomaly.MournerAnomaly;
import com.lannorix.anomaly.MovedObjectAnomaly;
import com.lannorix.anomaly.OpenDoorAnomaly;
import com.lannorix.anomaly.RealitySlipAnomaly;
import com.lannorix.anomaly.ShatterAnomaly;
import com.lannorix.anomaly.StareAnomaly;
import com.lannorix.anomaly.TheListenerAnomaly;
import com.lannorix.anomaly.TimeShiftAnomaly;
import com.lannorix.anomaly.TorchFlickerAnomaly;
import com.lannorix.anomaly.TormentSignAnomaly;
import com.lannorix.anomaly.WindowAnomaly;
import com.lannorix.anomaly.WitnessAnomaly;
import com.lannorix.anomaly.WrongWeatherAnomaly;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5321;

public final class AnomalyManager {
    /**
     * Ids handled by triggerGlobal; each one has a matching case in createGlobal, so a new id must
     * be added to both, or triggerGlobal gets null and returns false.
     */
    private static final Set<String> GLOBAL_IDS = Set.of(
        "fog", "torch_flicker", "moved_object", "open_door", "shatter", "fake_join",
        "fake_death", "witness", "torment_sign", "blood_rain", "lava_rain", "time_shift",
        "distant_knock", "distant_laugh", "looping_steps", "ash_fall", "chunk_disappearance",
        "false_break", "duplicate_block", "altered_sign", "phantom_placement", "window",
        "doppelganger", "lumen", "mourner", "frame_skip", "the_listener",
        "corrupted_house", "animal_die_off"
    );
    private static final List<FootstepEvent> FOOTSTEP_EVENTS = new ArrayList<>();
    private static final List<MiningEvent> MINING_EVENTS = new ArrayList<>();
    /**
     * Running anomalies; every removal path (stopOpenDoor, cancel, tickActiveAnomalies,
     * resetSession) calls finish() before dropping an entry.
     */
    private static final List<Anomaly> ACTIVE = new ArrayList<>();
    /**
     * World keys (method_27983) marked when trigger starts a countdown, so trigger starts at most
     * one per world until resetSession; forceDistanceCountdown neither checks nor adds the mark.
     */
    private static final Set<class_5321<class_1937>> COUNTDOWN_COMPLETED_WORLDS = new HashSet<>();

    private AnomalyManager() {}

    public static boolean isGlobal(String eventName) {
        return GLOBAL_IDS.contains(eventName);
    }

    /**
     * Global ids are checked first, so a name listed in GLOBAL_IDS never reaches the branches
     * below. Only the wrong_weather branch grants an advancement here; countdown and stare grant
     * nothing through this method. Unknown ids return false.
     */
    public static boolean trigger(class_3222 player, String eventName) {
        LannoRix.LOGGER.info("Anomaly trigger requested: player={} id={}", player.method_5477().getString(), eventName);
        if (isGlobal(eventName)) return triggerGlobal(player, eventName);

        if (eventName.equals("distance_countdown")) {
            if (COUNTDOWN_COMPLETED_WORLDS.contains(player.method_51469().method_27983())) return false;
            return startDistanceCountdown(player, false);
        }
        if (eventName.equals("stare")) return StareAnomaly.trigger(player);

        if (eventName.equals("wrong_weather")) {
            // A second wrong_weather for the same player is refused while the first is still in
            // ACTIVE; other players can each have their own.
            if (ACTIVE.stream().anyMatch(anomaly -> anomaly.id().equals(eventName)
                && anomaly.player().method_5667().equals(player.method_5667()))) return false;

            Anomaly anomaly = new WrongWeatherAnomaly(player);
            ACTIVE.add(anomaly);
            anomaly.start();
            ModAdvancements.grantForAnomaly(player, eventName);
            return true;
        }

        return false;
    }

    /**
     * Starts a countdown even in a world already marked as done, while still refusing a duplicate
     * for the same player.
     */
    public static boolean forceDistanceCountdown(class_3222 player) {
        return startDistanceCountdown(player, true);
    }

    private static boolean startDistanceCountdown(class_3222 player, boolean ignoreCompletedMark) {
        if (ACTIVE.stream().anyMatch(anomaly -> anomaly.id().equals("distance_countdown")
            && anomaly.player().method_5667().equals(player.method_5667()))) return false;

        // The mark is added before the anomaly exists, so the world counts as used as soon as a
        // countdown starts, not when it ends.
        if (!ignoreCompletedMark) COUNTDOWN_COMPLETED_WORLDS.add(player.method_51469().method_27983());
        Anomaly anomaly = new DistanceCountdownAnomaly(player);
        ACTIVE.add(anomaly);
        anomaly.start();
        return true;
    }

    public static boolean triggerGlobal(class_3222 source, String eventName) {
        // The duplicate check uses affects(player), so a request is refused when any running
        // anomaly of that id covers the source, even one started for someone else.
        if (!isGlobal(eventName) || hasActiveGlobal(source, eventName)) return false;
        // These three ids pass their own canTrigger gate first; forceTrigger skips these gates but
        // keeps the other checks.
        if (eventName.equals("fake_join") && !FakeJoinAnomaly.canTrigger(source)) return false;
        if (eventName.equals("window") && !WindowAnomaly.canTrigger(source)) return false;
        if (eventName.equals("chunk_disappearance") && !ChunkDisappearanceAnomaly.canTrigger(source)) return false;

        Anomaly anomaly = createGlobal(source, eventName);
        // Rejects null from createGlobal as well as any result that is not a GlobalAnomaly, so
        // nothing unusable enters ACTIVE.
        if (!(anomaly instanceof GlobalAnomaly)) return false;
        // A corrupted house without a build site is dropped before start(), leaving no state
        // behind.
        if (anomaly instanceof CorruptedHouseAnomaly corrupted && !corrupted.hasBuildSite()) return false;

        ACTIVE.add(anomaly);
        anomaly.start();
        LannoRix.LOGGER.info("Triggered anomaly {} for player {} in {}", eventName,
            source.method_5477().getString(), source.method_51469().method_27983().method_29177());
        // Advancements go to each player returned by method_18456 on the anomaly's level, not only
        // to the source.
        for (class_3222 player : ((GlobalAnomaly) anomaly).level().method_18456()) {
            ModAdvancements.grantForAnomaly(player, eventName);
        }
        return true;
    }

    public static boolean forceTrigger(class_3222 source, String eventName) {
        if (!isGlobal(eventName) || hasActiveGlobal(source, eventName)) return false;

        Anomaly anomaly = createGlobal(source, eventName);
        if (!(anomaly instanceof GlobalAnomaly)) return false;
        if (anomaly instanceof CorruptedHouseAnomaly corrupted && !corrupted.hasBuildSite()) return false;

        ACTIVE.add(anomaly);
        anomaly.start();
        LannoRix.LOGGER.info("Forced anomaly {} for player {}", eventName, source.method_5477().getString());
        for (class_3222 player : ((GlobalAnomaly) anomaly).level().method_18456()) {
            ModAdvancements.grantForAnomaly(player, eventName);
        }
        return true;
    }

    /**
     * True when a running anomaly has this id, is global and affects the player; non-global
     * anomalies with the same id are ignored.
     */
    private static boolean hasActiveGlobal(class_3222 player, String eventName) {
        for (Anomaly anomaly : ACTIVE) {
            if (anomaly.id().equals(eventName) && anomaly instanceof GlobalAnomaly global && global.affects(player))
                return true;
        }
        return false;
    }

    /**
     * Returns null for ids with no case; callers rely on the instanceof check to turn that into a
     * false result.
     */
    private static Anomaly createGlobal(class_3222 source, String eventName) {
        return switch (eventName) {
            case "fog" -> new FogAnomaly(source);
            case "torch_flicker" -> new TorchFlickerAnomaly(source);
            case "moved_object" -> new MovedObjectAnomaly(source);
            case "open_door" -> new OpenDoorAnomaly(source);
            case "shatter" -> new ShatterAnomaly(source);
            case "fake_join" -> new FakeJoinAnomaly(source);
            case "fake_death" -> new FakeDeathAnomaly(source);
            case "witness" -> new WitnessAnomaly(source);
            case "torment_sign" -> new TormentSignAnomaly(source);
            case "blood_rain" -> new BloodRainAnomaly(source);
            case "lava_rain" -> new LavaRainAnomaly(source);
            case "time_shift" -> new TimeShiftAnomaly(source);
            case "distant_knock" -> new AmbientAnomaly(AmbientAnomaly.Type.DISTANT_KNOCK, source);
            case "distant_laugh" -> new AmbientAnomaly(AmbientAnomaly.Type.DISTANT_LAUGH, source);
            case "looping_steps" -> new AmbientAnomaly(AmbientAnomaly.Type.LOOPING_STEPS, source);
            case "ash_fall" -> new AmbientAnomaly(AmbientAnomaly.Type.ASH_FALL, source);
            case "false_break" -> new RealitySlipAnomaly(RealitySlipAnomaly.Type.FALSE_BREAK, source);
            case "duplicate_block" -> new RealitySlipAnomaly(RealitySlipAnomaly.Type.DUPLICATE_BLOCK, source);
            case "altered_sign" -> new RealitySlipAnomaly(RealitySlipAnomaly.Type.ALTERED_SIGN, source);
            case "phantom_placement" -> new RealitySlipAnomaly(RealitySlipAnomaly.Type.PHANTOM_PLACEMENT, source);
            case "window" -> new WindowAnomaly(source);
            case "doppelganger" -> new DoppelgangerAnomaly(source);
            case "lumen" -> new LumenAnomaly(source);
            case "mourner" -> new MournerAnomaly(source);
            case "frame_skip" -> new FrameSkipAnomaly(source);
            case "the_listener" -> new TheListenerAnomaly(source);
            case "corrupted_house" -> new CorruptedHouseAnomaly(source);
            case "animal_die_off" -> new AnimalDieOffAnomaly(source);
            case "chunk_disappearance" -> new ChunkDisappearanceAnomaly(source);
            default -> null;
        };
    }

    public static void stopOpenDoor(class_3222 player) {
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException.
        Iterator<Anomaly> iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            Anomaly anomaly = iterator.next();
            if (anomaly instanceof OpenDoorAnomaly door && door.affects(player)) {
                door.finish();
                iterator.remove();
            }
        }
    }

    public static void addFootstepEvent(FootstepEvent event) {
        // Prevent adding duplicate footstep events for the same player
        if (FOOTSTEP_EVENTS.stream().noneMatch(e -> e.getPlayer().method_5667().equals(event.getPlayer().method_5667()))) {
            FOOTSTEP_EVENTS.add(event);
        }
    }

    public static void addMiningEvent(MiningEvent event) {
        // Prevent adding duplicate mining events for the same player
        if (MINING_EVENTS.stream().noneMatch(e -> e.getPlayer().method_5667().equals(event.getPlayer().method_5667()))) {
            MINING_EVENTS.add(event);
        }
    }

    /**
     * Returns the live list itself, so changes a caller makes to it change what tickFootsteps
     * plays.
     */
    public static List<FootstepEvent> getFootstepEvents() {
        return FOOTSTEP_EVENTS;
    }

    /**
     * The count is not the number of removed items: each matching anomaly counts one, footstep and
     * mining lists count at most one each, and Stare counts one. For example, two anomalies plus
     * one footstep event give 3.
     */
    public static int cancel(class_3222 player) {
        int cancelled = 0;
        Iterator<Anomaly> activeIterator = ACTIVE.iterator();
        while (activeIterator.hasNext()) {
            Anomaly anomaly = activeIterator.next();
            if (anomaly.player().method_5667().equals(player.method_5667())) {
                anomaly.finish();
                activeIterator.remove();
                cancelled++;
            }
        }

        int footstepsBefore = FOOTSTEP_EVENTS.size();
        FOOTSTEP_EVENTS.removeIf(event -> event.getPlayer().method_5667().equals(player.method_5667()));
        if (FOOTSTEP_EVENTS.size() < footstepsBefore) cancelled++;

        int miningBefore = MINING_EVENTS.size();
        MINING_EVENTS.removeIf(event -> event.getPlayer().method_5667().equals(player.method_5667()));
        if (MINING_EVENTS.size() < miningBefore) cancelled++;

        if (StareAnomaly.cancel(player)) cancelled++;
        return cancelled;
    }

    /**
     * Anomalies tick first, then footsteps, then mining, once per call.
     */
    public static void tick() {
        tickActiveAnomalies();
        tickFootsteps();
        tickMining();
    }

    public static void resetSession() {
        // finish() runs on every anomaly before the list is cleared, so each gets its cleanup even
        // if unfinished.
        for (Anomaly anomaly : ACTIVE) anomaly.finish();
        ACTIVE.clear();
        FOOTSTEP_EVENTS.clear();
        MINING_EVENTS.clear();
        COUNTDOWN_COMPLETED_WORLDS.clear();
        StareAnomaly.resetSession();
    }

    private static void tickActiveAnomalies() {
        Iterator<Anomaly> iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            Anomaly anomaly = iterator.next();
            // tick() runs before the isFinished check, so an anomaly that finishes during its own
            // tick is removed on that same pass.
            anomaly.tick();
            if (anomaly.isFinished()) {
                anomaly.finish();
                iterator.remove();
            }
        }
    }

    private static void tickFootsteps() {
        Iterator<FootstepEvent> iterator = FOOTSTEP_EVENTS.iterator();
        while (iterator.hasNext()) {
            FootstepEvent event = iterator.next();
            event.tickTimer();
            if (event.getTicksUntilNextStep() <= 0) {
                class_3222 player = event.getPlayer();
                // A missing or removed player (method_31481) gets no sound, but the event still
                // advances below so it can reach its end and be dropped.
                if (player != null && !player.method_31481()) {
                    class_243 facing = player.method_5720();
                    // Side is facing combined with the up vector through method_1036, which gives
                    // the direction used for the sideways shift.
                    class_243 side = facing.method_1036(new class_243(0.0, 1.0, 0.0));
                    event.updateSidewaysOffset();
                    // The sound is placed distance blocks behind the player along facing and then
                    // moved sideways. For example, at x=10, z=10 with facing.x=0, facing.z=1 and
                    // distance 4, z becomes 6 before the sideways offset.
                    double x = player.method_23317() - facing.field_1352 * event.getDistance()
                        + side.field_1352 * event.getSidewaysOffset();
                    double y = player.method_23318() - 0.1;
                    double z = player.method_23321() - facing.field_1350 * event.getDistance()
                        + side.field_1350 * event.getSidewaysOffset();
                    // The sound group comes from the block below the player's block position, so
                    // the steps match the ground the player stands on.
                    class_2680 steppingOn = player.method_51469().method_8320(player.method_24515().method_10074());
                    class_2498 sounds = steppingOn.method_26231();
                    // Volume is 1.8 times the group's volume. Pitch is the group's pitch times
                    // 0.95 plus 0.15 times a random method_43057 value; for a value in [0,1) that
                    // gives 0.95 up to 1.10.
                    player.method_51469().method_47967(null, x, y, z, sounds.method_10594(),
                        class_3419.field_15251, 1.8f * sounds.method_10597(),
                        sounds.method_10599() * (0.95f + player.method_59922().method_43057() * 0.15f),
                        player.method_51469().field_9229.method_43055());
                }
                event.advance();
                event.resetTimer();
            }
            // The finished check runs every tick, not only after a step, so an event can be
            // removed on any pass.
            if (event.isFinished()) iterator.remove();
        }
    }

    private static void tickMining() {
        Iterator<MiningEvent> iterator = MINING_EVENTS.iterator();
        while (iterator.hasNext()) {
            MiningEvent event = iterator.next();
            event.tickTimer();
            if (event.getTicksUntilNextHit() <= 0) {
                class_3222 player = event.getPlayer();
                // Blocks break only for a present, unremoved player; the hit still advances either
                // way so the event can end.
                if (player != null && !player.method_31481()) event.breakNextBlocks();
                event.advance();
                event.resetTimer();
            }
            if (event.isFinished()) iterator.remove();
        }
    }
}
