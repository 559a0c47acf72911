/*
 * Runs a scripted hostile mob on the server in three stages: it climbs out of a pit for a fixed
 * number of ticks, chases one player in a straight line, then gives that player a lasting effect
 * and a delayed health penalty before removing itself. The per-tick override method_6007 drives
 * every stage: it keeps a target, counts the climb or chase ticks, steers, calls the climb and
 * block-breaking helpers, and checks for an attack. Four tracked boolean flags carry state to
 * clients, while plain fields hold counters that only the server uses. Music start and stop events
 * go to every player in the level as AnomalyPayload messages. Two static maps, shared by all
 * instances, hold each player's movement base from before the speed buff and a penalty countdown
 * that only advances when tickPenalties is called. startChase must run before the climb ends, or
 * the entity removes itself on the first tick after the climb.
 */
package com.lannorix.entity;

import com.lannorix.sound.ModSounds;
import com.lannorix.theend.network.AnomalyPayload;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2767;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

/**
 * TrueSkinWalker entity.
 * - Begins in the pit (invulnerable)
 * - First tick: head-only reveal via CLIMBING flag
 * - After reveal: enters CHASING state and runs straight toward the player
 * (climbing up to 3 blocks and breaking obstacles). Applies slowness to the
 * player when the chase ends.
 */
public class TrueSkinWalkerEntity extends class_1588 {
    /**
     * climbPhaseTicks must reach this before CLIMBING clears and a pending chase begins; the code
     * counts 20 ticks per second (seconds * 20), so this is 6 seconds.
     */
    private static final int CLIMB_OUT_DURATION_TICKS = 120;
    /**
     * Used only while chaseDurationTargetTicks is still 0, meaning no music path has picked a
     * track; each music path replaces it with 900, 1200 or 1800.
     */
    private static final int CHASE_DURATION_TICKS = 900;
    /**
     * Horizontal offset along the chase direction used to find the block ahead of the feet in
     * tryStepUp and canClimbObstacle, and the base for the scan limit in isObstacleInFront.
     */
    private static final double OBSTACLE_CHECK_DISTANCE = 1.15;
    /**
     * canClimbObstacle tries obstacle heights 1 through 3 and accepts the first height whose
     * pattern fits.
     */
    private static final int MAX_CLIMB_HEIGHT = 3;
    private static final int MAX_BLOCKS_BROKEN_PER_TICK = 4;
    /**
     * Range passed to clearBreakableObstacleAhead on normal break attempts; clearLargeObstacle
     * uses 8 instead.
     */
    private static final int BREAK_FORWARD_RANGE = 2;
    /**
     * Number of blocks above a sample point that isObstacleInFront and hasClearanceAbove each
     * inspect, counted from 1, so the base block itself is not included.
     */
    private static final int BREAK_VERTICAL_RANGE = 5;
    private static final int OBSTACLE_WIDTH_CHECK = 0;

    /**
     * Given a default of false in method_5693 and set true only when the climb ends with
     * pendingChase set; after the climb, a false value makes the tick remove the entity.
     */
    private static final class_2940<Boolean> CHASING = class_2945
            .method_12791(TrueSkinWalkerEntity.class, class_2943.field_13323);
    /**
     * Mirrors CHASING once the chase is running, and picks the footstep interval and volume;
     * beginBanishSequence clears it and the chase tick sets it again.
     */
    private static final class_2940<Boolean> RUNNING = class_2945
            .method_12791(TrueSkinWalkerEntity.class, class_2943.field_13323);
    /**
     * Written each chase tick by updateMovementState from how far the entity moved since the
     * previous call.
     */
    private static final class_2940<Boolean> MOVING = class_2945
            .method_12791(TrueSkinWalkerEntity.class, class_2943.field_13323);
    // CLIMBING false => fully revealed/visible; true => head-only visible
    private static final class_2940<Boolean> CLIMBING = class_2945
            .method_12791(TrueSkinWalkerEntity.class, class_2943.field_13323);

    private static final UUID ADRENALINE_UUID = UUID
            .fromString("6a7f6b12-9d3f-4c5b-8c2e-9f0a12345678");
    /**
     * Shared by every instance and keyed by player UUID; holds a player's movement base from
     * before the 1.30x buff. restoreAdrenalineSpeed removes the entry as it writes the value back,
     * so an entry exists only between the buff and its undo.
     */
    private static final Map<UUID, Double> adrenalineOriginalBase = new HashMap<>();

    /**
     * Replaced whenever it is null, dead or removed, by a search within 64.0 blocks, so it can end
     * up as a different player from the one passed to startChase.
     */
    private class_1657 target;
    /**
     * Set by startChase and used up at the end of the climb; if it is still false then, CHASING
     * stays false and the next tick removes the entity.
     */
    private boolean pendingChase;
    /**
     * Counts ticks after the climb and is compared with chaseDurationTargetTicks; it is not reset
     * when the music restarts after a banish.
     */
    private int chaseTicks;
    private static final int RUN_START_TICKS = 60;
    /**
     * Climb milestones: tick 1 plays the emerge sound, tick 60 starts the halfway music and the
     * buff, and tick 120 reveals the body and starts the chase.
     */
    private int climbPhaseTicks;
    private int climbClearDelayTicks;
    /**
     * True from construction until climbPhaseTicks reaches 120; while true, the tick takes the
     * climb branch and returns before any chase code.
     */
    private boolean climbingOut;
    private boolean chasingLocal;
    /**
     * Any music path sets this true and stopChaseMusic clears it; beginBanishSequence saves it
     * before stopping the music so it can decide whether to resume.
     */
    private boolean chaseMusicStarted;
    private boolean chaseHalfwayMusicStarted;
    /**
     * Records whether the second track was chosen, so a resume after a banish replays the same
     * track.
     */
    private boolean chaseMusic2Started;
    /**
     * Counts consecutive server ticks with no target; it resets to 0 as soon as one is found.
     */
    private int ticksWithoutTarget = 0;
    // per-entity chase duration in ticks (set when a track is chosen)
    private int chaseDurationTargetTicks = 0;
    // Adrenaline bookkeeping for the player we targeted (used to restore on
    // despawn)
    private boolean adrenalineApplied = false;
    /**
     * Set together with adrenalineApplied in startHalfwayMusic, so the buff can be undone by UUID
     * after the target field has been cleared.
     */
    private UUID adrenalineTargetUuid = null;
    /**
     * While true the tick only zeroes velocity, so every counter and phase stays frozen until
     * endBanishSequence.
     */
    private boolean banishSequenceActive;
    private boolean resumeChaseMusicAfterBanish;
    private boolean resumeChaseMusic2AfterBanish;
    // Map track id -> duration in seconds (used to compute chase length).
    private static final Map<String, Integer> MUSIC_LENGTH_SECONDS = Map.of(
            "skinwalker_chase", 45,
            "skinwalker_chase2", 60);

    // Scaled penalty system: keep a per-player tick countdown for repeated damage
    private static final Map<UUID, Integer> penaltyCountdown = new HashMap<>();
    /**
     * Ticks between penalty hits in tickPenalties, counted per call; 50 ticks is 2.5 seconds.
     */
    private static final int DAMAGE_INTERVAL_TICKS = 50;
    /**
     * Health points taken each penalty interval; tickPenalties stops at 10 health rather than
     * apply a hit that would reach or pass it.
     */
    private static final int DAMAGE_AMOUNT = 2;
    /**
     * Set to 20 after each hit and lowered once per chase tick, so hits land at most once every 20
     * ticks.
     */
    private int attackCooldown;
    private int footstepCooldown;
    /**
     * Set to 8 by jumpOverObstacle in water; while it is positive, keepOnWaterSurface does not pin
     * the entity to the surface, so the jump can lift it.
     */
    private int waterJumpTicks;
    /**
     * NaN means no position has been sampled yet; the first updateMovementState call only records
     * the position and does nothing else.
     */
    private double lastObservedX = Double.NaN;
    private double lastObservedZ = Double.NaN;
    /**
     * Consecutive chase ticks without horizontal movement; reaching 3 triggers recoverFromStall.
     */
    private int stationaryTicks;
    /**
     * After a recovery attempt it is set to 2, so while stuck a recovery runs every third tick.
     */
    private int stuckRecoveryCooldown;

    /**
     * Starts the entity in the climb-out stage with no chase scheduled; the first server tick then
     * enters the climb branch.
     */
    public TrueSkinWalkerEntity(class_1299<? extends TrueSkinWalkerEntity> entityType, class_1937 level) {
        super(entityType, level);
        this.field_6194 = 0;
        this.method_5971();
        this.method_5684(true);
        this.climbingOut = true;
        this.chasingLocal = false;
    }

    /**
     * Builds on class_1588.method_26918 with four attribute bases. field_23719 is the per-tick
     * speed read in the chase loop, and startChase overwrites its base, so 0.51 applies only until
     * a chase is scheduled.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 200.0)
                .method_26868(class_5134.field_23719, 0.51)
                .method_26868(class_5134.field_23717, 64.0)
                .method_26868(class_5134.field_23721, 20.0);
    }

    /**
     * Sets defaults for the four tracked flags; CLIMBING starts true, so clients see the head-only
     * reveal from the moment it spawns.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(CHASING, false);
        builder.method_56912(RUNNING, false);
        builder.method_56912(MOVING, false);
        builder.method_56912(CLIMBING, true);
    }

    /**
     * Stores the target and sets pendingChase; movement starts only after the climb ends. For a
     * server player, it raises this entity's own movement base to max(playerBase * 1.3 * 2.0,
     * 0.35). A player base of 0.1 gives 0.26, so 0.35 is used; a base of 0.2 gives 0.52. The
     * player's own speed is not changed here, and any error is caught and logged.
     */
    public void startChase(class_1657 player) {
        this.target = player;
        this.pendingChase = true;
        this.chasingLocal = true;

        // Stronger surge: scale up entity movement base and notify player via overlay.
        if (player instanceof class_3222 serverPlayer) {
            try {
                var playerInst = serverPlayer.method_5996(class_5134.field_23719);
                if (playerInst != null) {
                    double playerBase = playerInst.method_6201();
                    // Player sprinting yields ~1.3x base; we want the entity to be at least
                    // playerSprintBase * 2.0
                    double playerSprintingSpeed = playerBase * 1.3;
                    // Read the entity's base movement attribute and set it to at least
                    // playerSprintingSpeed * 2.0
                    try {
                        var selfInst = this.method_5996(class_5134.field_23719);
                        if (selfInst != null) {
                            double desiredSelfBase = Math.max(playerSprintingSpeed * 2.0, 0.35);
                            selfInst.method_6192(desiredSelfBase);
                            System.out.println("[TSW] Set TrueSkinWalker movement base to " + desiredSelfBase
                                    + " (>= player sprint speed*2.0)");
                        }
                    } catch (Throwable ignored) {
                    }

                    // Notify player with an action bar message
                    serverPlayer.method_7353(class_2561.method_43470("You feel adrenaline fill your blood."), true);

                    System.out.println("[TSW] Scheduled chase for target="
                            + (player != null ? player.method_5477().getString() : "null") + ", playerSprintSpeed="
                            + playerSprintingSpeed);
                }
            } catch (Throwable t) {
                System.out.println("[TSW] Failed to modify movement speed base value: " + t.getMessage());
            }
        }
    }

    /**
     * Reads the tracked CLIMBING flag rather than the server-only climbingOut field, so it returns
     * the same answer on the client.
     */
    public boolean isClimbingOut() {
        return this.field_6011.method_12789(CLIMBING);
    }

    public boolean isChasing() {
        return this.field_6011.method_12789(CHASING);
    }

    public void beginBanishSequence() {
        if (this.banishSequenceActive) {
            return;
        }

        this.banishSequenceActive = true;
        this.resumeChaseMusicAfterBanish = this.chaseMusicStarted;
        this.resumeChaseMusic2AfterBanish = this.chaseMusic2Started;
        this.field_6011.method_12778(RUNNING, false);
        this.field_6011.method_12778(MOVING, false);
        this.method_18799(class_243.field_1353);
        this.stopChaseMusic();
    }

    /**
     * Replays the saved track only when the entity was not banished, music had been playing and
     * method_5805 is true. The replay resets chaseDurationTargetTicks to the track's full length
     * while chaseTicks keeps its count.
     */
    public void endBanishSequence(boolean banished) {
        this.banishSequenceActive = false;
        if (!banished && this.resumeChaseMusicAfterBanish && this.method_5805()) {
            this.playChaseTrack(this.resumeChaseMusic2AfterBanish);
        }

        this.resumeChaseMusicAfterBanish = false;
    }

    /**
     * The empty body stops the superclass's method_5959 logic from running; all movement comes
     * from method_6007 in this class.
     */
    @Override
    protected void method_5959() {
        // Intentionally empty
    }

    /**
     * Returns false for every source and amount, and isInvulnerableTo below returns true for every
     * source.
     */
    public boolean method_64397(class_3218 level, class_1282 source, float amount) {
        return false;
    }

    public boolean isInvulnerableTo(class_1282 source) {
        return true;
    }

    /**
     * The server side runs in a fixed order: banish freeze, pit helpers, target upkeep, a
     * no-target grace period, then either the climb branch or the chase branch. Each path that
     * continues ends with super.method_6007, except the banish freeze and the target grace and
     * discard paths, which return without calling it.
     */
    @Override
    public void method_6007() {
        // Client should run the default entity tick (data tracker updates, rendering)
        // but run NO server-side AI/logic. Delegate to super when on client.
        if (this.method_37908().field_9236) {
            super.method_6007();
            return;
        }

        // Returns before super.method_6007, so no climb, chase, target or cooldown logic runs
        // while the banish is active.
        if (this.banishSequenceActive) {
            this.method_18799(class_243.field_1353);
            return;
        }

        // Both pit helpers run on every server tick in every stage, before the target is checked;
        // the trap check runs only when method_24828 is true.
        LannoRixEntityUtil.climbOutOfPit(this, 0.72);
        if (this.method_24828()) {
            LannoRixEntityUtil.preventTrapStuck(this, 48.0, 0.52);
        }

        // The buff is undone before target is cleared, because the lookup below replaces the
        // reference and the original base would otherwise only be reachable by UUID.
        if (this.target instanceof class_3222 serverTarget
                && (!serverTarget.method_5805() || serverTarget.method_31481())) {
            // Player disconnected or is gone: ensure adrenaline is restored before
            // discarding
            restoreAdrenalineSpeed(serverTarget);
            this.target = null;
        }

        // Reacquires the target within 64.0 blocks when the current one is missing, dead or
        // removed.
        if (this.target == null || !this.target.method_5805() || this.target.method_31481()) {
            this.target = this.method_37908().method_18460(this, 64.0);
        }

        // Grace period: targetless ticks 1 to 39 return early, with a log message on the first,
        // and the 40th consecutive one removes the entity; a target found at tick 39 resets the
        // count.
        if (this.target == null) {
            this.ticksWithoutTarget++;
            // Only discard if we've waited a while without a target. This prevents an
            // 'instant vanish'.
            if (this.ticksWithoutTarget < 40) { // wait ~2 seconds for a new role/target
                if (this.ticksWithoutTarget == 1) {
                    System.out.println("[TSW] No target found on first tick; waiting up to 40 ticks before discarding.");
                }
                return;
            }
            System.out.println("[TSW] No target found after waiting " + this.ticksWithoutTarget + " ticks; discarding.");
            // target is null on this path, so the buff is undone through the recorded UUID
            // instead.
            try {
                if (this.adrenalineApplied)
                    restoreAdrenalineForRecordedTarget();
            } catch (Throwable ignored) {
            }
            stopChaseMusic();
            this.method_31472();
            return;
        }

        // reset no-target counter when we find a valid target again
        this.ticksWithoutTarget = 0;

        if (this.climbingOut) {
            this.climbPhaseTicks++;
            // Sends the emerge sound at each recipient's own position, so every player in the
            // level hears it at volume 1.0 however far away they are, together with styled
            // action-bar text.
            if (this.climbPhaseTicks == 1 && this.method_37908() instanceof class_3218 serverLevel) {
                for (class_3222 recipient : serverLevel.method_18456()) {
                    try {
                        class_2767 emergeSound = new class_2767(
                                class_6880.method_40223(ModSounds.SKINWALKER_EMERGE),
                                class_3419.field_15251, recipient.method_23317(), recipient.method_23318(),
                                recipient.method_23321(), 1.0F, 1.0F, 0L);
                        recipient.field_13987.method_14364(emergeSound);
                        recipient.method_7353(class_2561.method_43470("Warden emerging")
                                .method_27692(class_124.field_1051), true);
                    } catch (Throwable ignored) {
                    }
                }
            }
            // Pull straight up out of the pit: apply upward velocity each tick
            class_243 vel = this.method_18798();
            // Each climb tick keeps 40% of the horizontal velocity and sets the vertical velocity
            // to 0.08; a horizontal 0.5 becomes 0.2, then 0.08, so the entity rises almost
            // straight up.
            this.method_18800(vel.field_1352 * 0.4, 0.08, vel.field_1350 * 0.4);

            // Halfway check (60 ticks): start the chase track and apply the adrenaline
            // buff to the player.
            if (!this.chaseHalfwayMusicStarted && this.climbPhaseTicks >= 60) {
                this.chaseHalfwayMusicStarted = true;
                startHalfwayMusic();
            }

            // At tick 120 the body is revealed whether or not a chase is pending; without
            // pendingChase, climbingOut still turns false and the next tick removes the entity.
            if (this.climbPhaseTicks >= CLIMB_OUT_DURATION_TICKS) {
                if (this.field_6011.method_12789(CLIMBING)) {
                    this.field_6011.method_12778(CLIMBING, false);
                    System.out.println("[TSW] CLIMBING cleared after full reveal (climbPhaseTicks="
                            + this.climbPhaseTicks + ")");
                }
                if (this.pendingChase) {
                    this.field_6011.method_12778(CHASING, true);
                    this.chasingLocal = true;
                    this.field_6011.method_12778(RUNNING, true);
                    if (!this.chaseMusicStarted) {
                        startChaseMusic();
                    }
                    this.pendingChase = false;
                    System.out.println("[TSW] CHASING set after reveal finished; chase started (RUNNING=true)");
                }
                this.climbingOut = false;
            }
            // Climb ticks return here after the superclass tick, so the chase code below runs only
            // once climbingOut is false.
            super.method_6007();
            return;
        }

        // After the climb, a false CHASING means no chase was scheduled, so the music stops and
        // the entity removes itself.
        if (!this.field_6011.method_12789(CHASING)) {
            stopChaseMusic();
            this.method_31472();
            return;
        }

        // With chase2 the limit is 60 * 20 = 1200 ticks, and with chase it is 45 * 20 = 900. When
        // the limit is reached the finishing step runs instead of any movement.
        this.chaseTicks++;
        // Stop chase and disappear after either the per-entity chase duration (in
        // ticks) or the global CHASE_DURATION_TICKS fallback.
        int effectiveChaseTicks = (this.chaseDurationTargetTicks > 0) ? this.chaseDurationTargetTicks
                : CHASE_DURATION_TICKS;
        if (this.chaseTicks >= effectiveChaseTicks) {
            stopChaseMusic();
            applyBlindnessAndDisappear();
            return;
        }
        this.method_5988().method_6226(this.target, 30.0F, 30.0F);

        // Within 0.001 blocks horizontally, normalising would divide by almost zero, so this
        // shorter path skips steering and attacking but still updates state, water, footsteps and
        // the cooldown.
        double dx = this.target.method_23317() - this.method_23317();
        double dz = this.target.method_23321() - this.method_23321();
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);
        if (horizontalDist <= 0.001) {
            updateMovementState();
            this.keepOnWaterSurface();
            this.updateFootsteps();
            if (this.attackCooldown > 0) this.attackCooldown--;
            super.method_6007();
            return;
        }

        // Unit direction in the XZ plane; handleObstacle may break blocks or jump, but it returns
        // the same vector on every path, so the route stays a straight line.
        class_243 forward = new class_243(dx / horizontalDist, 0.0, dz / horizontalDist);
        forward = this.handleObstacle(forward);

        // Horizontal velocity becomes the direction times the current speed value and vertical
        // velocity is kept, so earlier jumps still apply. A direction of (0.6, 0, 0.8) at 0.35
        // gives (0.21, y, 0.28).
        double speed = this.method_45325(class_5134.field_23719);
        class_243 velocity = this.method_18798();
        this.method_18800(forward.field_1352 * speed, velocity.field_1351, forward.field_1350 * speed);
        this.field_6007 = true;
        // Yaw is atan2(z, x) in degrees minus 90: facing +Z, (0,0,1), gives 90 - 90 = 0, and
        // facing +X gives -90. The value is passed to three rotation setters.
        float yaw = (float) (Math.atan2(forward.field_1350, forward.field_1352) * (180.0 / Math.PI)) - 90.0F;
        this.method_36456(yaw);
        this.method_5636(yaw);
        this.method_5847(yaw);

        // Physical obstacle breaker: runs when the mob is colliding horizontally while
        // grounded or in water. Climbs if possible, otherwise breaks the blocks ahead
        // unless a sand trap lies in front.
        if (this.field_5976 && (this.method_24828() || this.method_5799())) {
            // Climbing is tried first; breaking is skipped when a sand-trap block lies 0.75 to
            // 1.75 blocks ahead, so such blocks are never broken on this path.
            if (this.canClimbObstacle(forward)) {
                this.climbObstacle();
            } else if (!this.hasSandTrapAhead(forward)) {
                this.breakObstacleInFront(forward);
            }
        }

        // Attack when close enough and cooldown ready: obfuscate name, do damage
        double distToTarget = this.method_5858(this.target);
        // 7.84 is 2.8 squared. An attack needs the cooldown at 0; one set to 20 on tick T is first
        // back at 0 when checked on tick T+20, because the decrement at the end of the tick comes
        // after this check.
        if (distToTarget <= 7.839999999999999 && this.attackCooldown <= 0) {
            if (this.target instanceof class_3222 serverTarget) {
                // Obfuscate name using Minecraft formatting codes so it's unreadable while
                // attacking
                class_2561 prevName = this.method_5797();
                boolean hadCustom = this.method_16914();
                class_2561 obf = class_2561.method_43470(this.method_5477().getString())
                        .method_27692(class_124.field_1051);
                this.method_5665(obf);
                serverTarget.method_64419(this.method_48923().method_48812(this), 4.0F);
                if (serverTarget.method_6032() > 0.0F) {
                    if (hadCustom)
                        this.method_5665(prevName);
                    else
                        this.method_5665(null);
                }
            } else {
                this.target.method_64419(this.method_48923().method_48812(this), 4.0F);
            }
            this.attackCooldown = 20;
        }

        // Drive RUNNING based on CHASING state so animations align with AI state
        if (this.field_6011.method_12789(CHASING)) {
            if (!this.field_6011.method_12789(RUNNING)) {
                this.field_6011.method_12778(RUNNING, true);
                System.out.println("[TSW] RUNNING flag set (chase started)");
            }
        } else {
            if (this.field_6011.method_12789(RUNNING)) {
                this.field_6011.method_12778(RUNNING, false);
                System.out.println("[TSW] RUNNING flag cleared (not chasing)");
            }
        }

        // Keep the mob on the water surface to avoid sinking
        this.keepOnWaterSurface();
        // Runs after steering; it compares the position with the previous call's sample and may
        // start a stall recovery.
        updateMovementState();
        this.updateFootsteps();

        // decrement attack cooldown ticks after special attack handling
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }

        super.method_6007();
    }

    /**
     * Runs when the chase time is up. For a server player it first undoes the buff and clears the
     * bookkeeping, then applies class_1294.field_5909 for 20 * 60 = 1200 ticks at amplifier 1 and
     * starts the penalty countdown. Any other target only sees the entity removed.
     */
    private void applyBlindnessAndDisappear() {
        if (this.target instanceof class_3222 serverTarget) {
            // Restore adrenaline before applying slowness so the player isn't left with
            // boosted speed
            restoreAdrenalineSpeed(serverTarget);
            this.adrenalineApplied = false;
            this.adrenalineTargetUuid = null;
            serverTarget.method_6092(
                    new class_1293(class_1294.field_5909, 20 * 60, 1, false, false, true));
            // schedule scaled penalty for this player
            schedulePenaltyForPlayer(serverTarget);
            System.out.println("[TSW] Applied slowness and scheduled penalty for player "
                    + serverTarget.method_5477().getString());
        }

        this.method_31472();
    }

    /**
     * put replaces any existing countdown, so scheduling again restarts it at 50 instead of adding
     * a second one.
     */
    private static void schedulePenaltyForPlayer(class_3222 player) {
        penaltyCountdown.put(player.method_5667(), DAMAGE_INTERVAL_TICKS);
    }

    /**
     * Removes the stored base by UUID and writes it back; with no entry, a second call changes
     * nothing. If the attribute lookup returns null, it returns before removing, so the entry
     * stays.
     */
    private static void restoreAdrenalineSpeed(class_3222 player) {
        if (player == null)
            return;
        try {
            var inst = player.method_5996(class_5134.field_23719);
            if (inst == null)
                return;
            Double original = adrenalineOriginalBase.remove(player.method_5667());
            if (original != null) {
                inst.method_6192(original.doubleValue());
                System.out.println("[TSW] Restored adrenaline movement speed for " + player.method_5477().getString()
                        + " to " + original);
            }
        } catch (Throwable t) {
            System.out.println("[TSW] Failed to restore adrenaline movement speed: " + t.getMessage());
        }
    }

    // Public helper to restore the adrenaline bonus of the recorded target, e.g.
    // when this entity is discarded by other means.
    public void restoreAdrenalineForRecordedTarget() {
        if (!this.adrenalineApplied || this.adrenalineTargetUuid == null)
            return;
        try {
            if (this.method_37908() instanceof class_3218 serverLevel) {
                MinecraftServer server = serverLevel.method_8503();
                if (server != null) {
                    class_3222 player = server.method_3760().method_14602(this.adrenalineTargetUuid);
                    restoreAdrenalineSpeed(player);
                }
            }
        } catch (Throwable ignored) {
        }
        this.adrenalineApplied = false;
        this.adrenalineTargetUuid = null;
    }

    /**
     * Each call lowers every countdown by one and removes entries for players who are offline or
     * dead, using the iterator so the map can shrink during the loop. From 20 health, the 50th
     * call hits for 2, applies the effect for 70 ticks and restarts the count: 20, 18, 16, 14, 12.
     * At 12 the next hit would reach 10, so health is set to exactly 10 and the entry is removed.
     */
    public static void tickPenalties(MinecraftServer server) {
        if (penaltyCountdown.isEmpty())
            return;
        Iterator<Map.Entry<UUID, Integer>> it = penaltyCountdown.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            UUID uuid = e.getKey();
            int ticks = e.getValue() - 1;
            var player = server.method_3760().method_14602(uuid);
            if (player == null || !player.method_5805()) {
                it.remove();
                continue;
            }

            if (ticks <= 0) {
                // Deal damage each interval until health reaches 10 HP (5 hearts)
                float currentHealth = player.method_6032();
                float targetHealth = 10.0f; // 5 hearts
                // A player already at or below 10 is set to exactly 10, which raises lower health,
                // for example 6 becomes 10.
                if (currentHealth <= targetHealth) {
                    // ensure they are at the target and remove from list
                    player.method_6033(targetHealth);
                    it.remove();
                    continue;
                }

                // Deal the scaled damage but stop at target health
                float newHealth = currentHealth - DAMAGE_AMOUNT;
                if (newHealth <= targetHealth) {
                    player.method_6033(targetHealth);
                    it.remove();
                    continue;
                }

                player.method_64419(player.method_48923().method_48812(null), DAMAGE_AMOUNT);
                // reapply slowness 2 for 3.5 seconds so they remain slowed after a hit
                player.method_6092(new class_1293(class_1294.field_5909, 70, 1, false, false, true));
                // reset countdown
                e.setValue(DAMAGE_INTERVAL_TICKS);
            } else {
                e.setValue(ticks);
            }
        }
    }

    /**
     * Does nothing once music has started. With a 70% chance it picks chase2, whose duration is
     * 1200 ticks, otherwise chase at 900. The 1800 fallback applies only to ids missing from
     * MUSIC_LENGTH_SECONDS. It sends "<id>_start" to every player in the level.
     */
    private void startChaseMusic() {
        if (this.chaseMusicStarted)
            return;
        if (this.method_37908() == null || this.method_37908().field_9236)
            return;
        if (this.method_37908() instanceof class_3218 serverLevel) {
            boolean playChase2 = this.method_59922().method_43057() < 0.7f; // 70% chance to play chase2
            String chosenId = playChase2 ? "skinwalker_chase2" : "skinwalker_chase";
            // Determine chase length from sound duration (seconds -> ticks)
            int chaseSeconds = MUSIC_LENGTH_SECONDS.getOrDefault(chosenId, 0);
            if (chaseSeconds > 0) {
                this.chaseDurationTargetTicks = chaseSeconds * 20;
            } else {
                // fallback duration
                this.chaseDurationTargetTicks = 1800;
            }
            for (class_3222 recipient : serverLevel.method_18456()) {
                ServerPlayNetworking.send(recipient, new AnomalyPayload(chosenId + "_start"));
            }
            this.chaseMusic2Started = playChase2; // track which track is playing
        }
        this.chaseMusicStarted = true;
        System.out.println("[TSW] startChaseMusic called - "
                + (this.chaseMusic2Started ? "skinwalker_chase2" : "skinwalker_chase") + " played (per-player)");
    }

    /**
     * Picks a track like startChaseMusic but without the started guard, so a later call replaces
     * the track and the duration. The buff is undone before it is reapplied so calls do not stack:
     * a base of 0.1 is stored and becomes 0.13, and a second call starts again from 0.1 rather
     * than 0.13 * 1.3 = 0.169.
     */
    private void startHalfwayMusic() {
        if (this.method_37908() == null || this.method_37908().field_9236)
            return;
        if (this.method_37908() instanceof class_3218 serverLevel) {
            boolean playChase2 = this.method_59922().method_43057() < 0.7f; // 70% chance to play chase2
            String chosenId = playChase2 ? "skinwalker_chase2" : "skinwalker_chase";
            int chaseSeconds = MUSIC_LENGTH_SECONDS.getOrDefault(chosenId, 0);
            if (chaseSeconds > 0) {
                this.chaseDurationTargetTicks = chaseSeconds * 20;
            } else {
                this.chaseDurationTargetTicks = 1800;
            }
            for (class_3222 recipient : serverLevel.method_18456()) {
                ServerPlayNetworking.send(recipient, new AnomalyPayload(chosenId + "_start"));
            }
            this.chaseMusic2Started = playChase2;
        }

        // Apply a 30% movement speed bump to the player (adrenaline).
        if (this.target instanceof class_3222 serverTarget) {
            // If we previously applied an adrenaline buff for this player and haven't
            // restored it,
            // restore now to avoid stacking multiplicative adjustments.
            restoreAdrenalineSpeed(serverTarget);
            try {
                var inst = serverTarget.method_5996(class_5134.field_23719);
                if (inst != null) {
                    // Capture current base value (after any prior restore) before modifying
                    double original = inst.method_6201();
                    adrenalineOriginalBase.put(serverTarget.method_5667(), original);
                    double newBase = original * 1.30;
                    inst.method_6192(newBase);
                    serverTarget
                            .method_7353(class_2561.method_43470("A surge of adrenaline makes you feel faster...")
                                    .method_27692(class_124.field_1065), true);
                    System.out.println("[TSW] Applied adrenaline speed buff to target: original=" + original + ", new="
                            + newBase);
                    // remember which player we applied the buff to so we can restore on despawn
                    this.adrenalineApplied = true;
                    this.adrenalineTargetUuid = serverTarget.method_5667();
                }
            } catch (Throwable t) {
                System.out.println("[TSW] Failed to apply adrenaline buff: " + t.getMessage());
            }
        }

        // per-entity chase duration already set above based on the track length
        this.chaseHalfwayMusicStarted = true;
        this.chaseMusicStarted = true;
    }

    /**
     * Replays a given track with no random choice and no buff, using the same duration rule;
     * endBanishSequence uses it to resume.
     */
    private void playChaseTrack(boolean playChase2) {
        if (!(this.method_37908() instanceof class_3218 serverLevel)) {
            return;
        }

        String chosenId = playChase2 ? "skinwalker_chase2" : "skinwalker_chase";
        int chaseSeconds = MUSIC_LENGTH_SECONDS.getOrDefault(chosenId, 0);
        this.chaseDurationTargetTicks = chaseSeconds > 0 ? chaseSeconds * 20 : 1800;
        for (class_3222 recipient : serverLevel.method_18456()) {
            ServerPlayNetworking.send(recipient, new AnomalyPayload(chosenId + "_start"));
        }

        this.chaseMusic2Started = playChase2;
        this.chaseMusicStarted = true;
    }

    /**
     * Sends both stop messages to every player in the level without checking which track is
     * playing, and undoes the current target's buff. adrenalineApplied and adrenalineTargetUuid
     * are left as they are.
     */
    public void stopChaseMusic() {
        if (this.method_37908() instanceof class_3218 serverLevel) {
            for (class_3222 recipient : serverLevel.method_18456()) {
                ServerPlayNetworking.send(recipient, new AnomalyPayload("skinwalker_chase_stop"));
                ServerPlayNetworking.send(recipient, new AnomalyPayload("skinwalker_chase2_stop"));
            }
        }

        // Restore adrenaline speed if applied
        if (this.target instanceof class_3222 serverTarget) {
            restoreAdrenalineSpeed(serverTarget);
        }

        this.chaseMusicStarted = false;
        this.chaseMusic2Started = false;
    }

    /**
     * Returns while the value from method_37268 is below 0.001. The cooldown is 6 while running
     * and 9 otherwise, so a step plays every 7th or 10th moving tick. Pitch falls between 0.85 and
     * 1.0.
     */
    private void updateFootsteps() {
        if (this.method_37908().field_9236)
            return;

        double horizontalSpeedSq = this.method_18798().method_37268();
        if (horizontalSpeedSq < 0.001)
            return;

        if (this.footstepCooldown > 0) {
            this.footstepCooldown--;
            return;
        }

        // Shorter step interval while running
        if (this.field_6011.method_12789(RUNNING))
            this.footstepCooldown = 6;
        else
            this.footstepCooldown = 9;

        // Normal volume with slight randomness
        float volume = this.field_6011.method_12789(RUNNING) ? 0.6f : 0.4f;
        float pitch = 0.85f + this.method_59922().method_43057() * 0.15f; // slight pitch variation for variety

        if (this.method_37908() instanceof class_3218 serverLevel) {
            // Audible range of 32 blocks
            double audibleSq = 32.0 * 32.0; // 1024
            class_2767 stepPacket = new class_2767(
                    class_6880.method_40223(ModSounds.STALKER_STEP),
                    class_3419.field_15251,
                    this.method_23317(),
                    this.method_23318(),
                    this.method_23321(),
                    volume,
                    pitch,
                    0L);
            // One packet is built and sent to each player within 32 blocks horizontally; height
            // difference is ignored.
            for (class_3222 player : serverLevel.method_18456()) {
                double dx = player.method_23317() - this.method_23317();
                double dz = player.method_23321() - this.method_23321();
                if (dx * dx + dz * dz <= audibleSq) {
                    player.field_13987.method_14364(stepPacket);
                }
            }
        }
    }

    /**
     * Checks the block 0.05 below the feet for fluid matching field_15517. When it matches, no
     * jump is active and the entity is not rising faster than 0.05, it is moved up to the top of
     * that block and its vertical velocity is zeroed. Feet at y 62.7 sample block 62 and are moved
     * to 63.0. waterJumpTicks counts down on both paths.
     */
    private void keepOnWaterSurface() {
        class_2338 feetPos = class_2338.method_49637(this.method_23317(), this.method_23318() - 0.05, this.method_23321());
        boolean inWater = this.method_37908().method_8316(feetPos).method_15767(class_3486.field_15517);

        if (!inWater) {
            if (this.waterJumpTicks > 0) {
                this.waterJumpTicks--;
            }
            return;
        }

        if (this.waterJumpTicks <= 0 && !(this.method_18798().field_1351 > 0.05)) {
            double waterSurfaceY = feetPos.method_10264() + 1.0;
            if (this.method_23318() < waterSurfaceY) {
                this.method_5814(this.method_23317(), waterSurfaceY, this.method_23321());
            }
            class_243 velocity = this.method_18798();
            this.method_18800(velocity.field_1352, 0.0, velocity.field_1350);
            this.field_6007 = true;
            return;
        }

        if (this.waterJumpTicks > 0) {
            this.waterJumpTicks--;
        }
    }

    /**
     * Uses the same 0.82 vertical velocity as climbObstacle; in water it also starts the 8-tick
     * window that stops keepOnWaterSurface from cancelling the jump.
     */
    private void jumpOverObstacle() {
        class_243 velocity = this.method_18798();
        this.method_18800(velocity.field_1352, 0.82, velocity.field_1350);
        this.field_6007 = true;
        if (this.method_37908().method_8316(this.method_24515()).method_15767(class_3486.field_15517)) {
            this.waterJumpTicks = 8;
        }
    }

    /**
     * A move counts when the horizontal displacement squared is above 0.001, about 0.032 blocks.
     * While chasing and stuck, recovery runs on stationary tick 3, the cooldown then covers ticks
     * 4 and 5, and it runs again on tick 6.
     */
    private void updateMovementState() {
        if (Double.isNaN(this.lastObservedX)) {
            this.lastObservedX = this.method_23317();
            this.lastObservedZ = this.method_23321();
            return;
        }

        double dx = this.method_23317() - this.lastObservedX;
        double dz = this.method_23321() - this.lastObservedZ;
        boolean moving = dx * dx + dz * dz > 0.001;
        this.field_6011.method_12778(MOVING, moving);

        if (moving) {
            this.stationaryTicks = 0;
            this.stuckRecoveryCooldown = 0;
            this.lastObservedX = this.method_23317();
            this.lastObservedZ = this.method_23321();
            return;
        }

        this.stationaryTicks++;
        this.lastObservedX = this.method_23317();
        this.lastObservedZ = this.method_23321();

        if (!this.field_6011.method_12789(CHASING)) {
            return;
        }

        if (this.stationaryTicks >= 3 && this.stuckRecoveryCooldown <= 0) {
            this.recoverFromStall();
            this.stuckRecoveryCooldown = 2;
        } else if (this.stuckRecoveryCooldown > 0) {
            this.stuckRecoveryCooldown--;
        }
    }

    /**
     * The direction comes from method_5968, not from the target field, and the method returns if
     * that is null. Blocked ahead: it climbs if possible and on ground or in water, otherwise it
     * breaks at range 2, then 8. Clear ahead and grounded: it tries a step-up first and falls back
     * to the 0.82 jump.
     */
    private void recoverFromStall() {
        class_1297 targetEntity = this.method_5968();
        if (targetEntity == null) {
            return;
        }

        class_243 offset = targetEntity.method_19538().method_1020(this.method_19538());
        double distance = Math.sqrt(offset.field_1352 * offset.field_1352 + offset.field_1350 * offset.field_1350);
        if (distance < 0.01) {
            return;
        }

        class_243 forward = new class_243(offset.field_1352 / distance, 0.0, offset.field_1350 / distance);
        if (this.isObstacleInFront(forward)) {
            if (this.canClimbObstacle(forward) && (this.method_24828() || this.method_5799())) {
                this.climbObstacle();
            } else {
                this.breakObstacleInFront(forward);
                this.clearLargeObstacle(forward);
            }
            return;
        }

        if (this.method_24828() && !this.tryStepUp(forward)) {
            this.jumpOverObstacle();
        }
    }

    /**
     * Handles a one-block ledge: the block ahead at feet level is blocking and the one above it is
     * free, so a 0.42 vertical push is enough; it returns false otherwise so the caller can jump
     * higher.
     */
    private boolean tryStepUp(class_243 forward) {
        class_2338 feet = this.method_24515();
        class_2338 front = class_2338.method_49637(
                this.method_23317() + forward.field_1352 * OBSTACLE_CHECK_DISTANCE,
                feet.method_10264(),
                this.method_23321() + forward.field_1350 * OBSTACLE_CHECK_DISTANCE);

        if (this.isBlockingBlock(front) && !this.isBlockingBlock(front.method_10086(1))) {
            class_243 velocity = this.method_18798();
            this.method_18800(velocity.field_1352, 0.42, velocity.field_1350);
            this.field_6007 = true;
            return true;
        }
        return false;
    }

    /**
     * A block does not count as blocking if method_26215 is true, if it is tagged field_15503, if
     * it holds a non-empty fluid, or if it is either of the two named blocks. Otherwise it is
     * blocking when the shape from method_26220 is non-empty.
     */
    private boolean isBlockingBlock(class_2338 pos) {
        class_2680 state = this.method_37908().method_8320(pos);
        if (state.method_26215())
            return false;
        if (state.method_26164(class_3481.field_15503))
            return false;
        if (!state.method_26227().method_15769())
            return false;
        if (state.method_27852(class_2246.field_10477) || state.method_27852(class_2246.field_10491))
            return false;
        return !state.method_26220(this.method_37908(), pos).method_1110();
    }

    /**
     * True for anything tagged field_15466 or matching one of the six listed blocks; these blocks
     * turn off breaking in the chase tick.
     */
    private boolean isSandTrapBlock(class_2338 pos) {
        class_2680 state = this.method_37908().method_8320(pos);
        return state.method_26164(class_3481.field_15466)
                || state.method_27852(class_2246.field_10534)
                || state.method_27852(class_2246.field_10102)
                || state.method_27852(class_2246.field_10255)
                || state.method_27852(class_2246.field_10114)
                || state.method_27852(class_2246.field_42728)
                || state.method_27852(class_2246.field_43227);
    }

    /**
     * Samples at 0.75, 1.25 and 1.75 blocks along the direction, at the entity's own height only;
     * the next step, 2.25, is past the 2.0 limit.
     */
    private boolean hasSandTrapAhead(class_243 direction) {
        for (double distance = 0.75; distance <= 2.0; distance += 0.5) {
            class_2338 pos = class_2338.method_49637(
                    this.method_23317() + direction.field_1352 * distance,
                    this.method_23318(),
                    this.method_23321() + direction.field_1350 * distance);
            if (this.isSandTrapBlock(pos)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasClearanceAbove(class_2338 base) {
        for (int y = 1; y <= BREAK_VERTICAL_RANGE; y++) {
            if (this.isBlockingBlock(base.method_10086(y))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The column ahead is the same for every height. Height h fits when the block at feet+h-1
     * ahead is blocking, feet+h ahead is free, and the entity's own column from feet+h+1 to
     * feet+h+5 is clear. For a 2-high wall, h=1 fails because feet+1 is blocked, and h=2 passes if
     * the space above is open.
     */
    private boolean canClimbObstacle(class_243 direction) {
        class_2338 feet = this.method_24515();
        for (int height = 1; height <= MAX_CLIMB_HEIGHT; height++) {
            class_2338 obstacle = class_2338.method_49637(
                    this.method_23317() + direction.field_1352 * OBSTACLE_CHECK_DISTANCE,
                    feet.method_10264(),
                    this.method_23321() + direction.field_1350 * OBSTACLE_CHECK_DISTANCE);
            boolean blockedAtHeight = this.isBlockingBlock(obstacle.method_10086(height - 1));
            if (blockedAtHeight) {
                boolean clearAbove = !this.isBlockingBlock(obstacle.method_10086(height));
                boolean bodyClear = this.hasClearanceAbove(feet.method_10086(height));
                if (clearAbove && bodyClear) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does not check for ground itself; most callers check method_24828 or method_5799 first.
     */
    private void climbObstacle() {
        class_243 velocity = this.method_18798();
        this.method_18800(velocity.field_1352, 0.82, velocity.field_1350);
        this.field_6007 = true;
    }

    /**
     * Samples from 0.65 in steps of 0.25 up to about 1.65 blocks ahead. At each point it checks
     * the feet block and the 5 above it, so an overhang up to 5 blocks high also counts as an
     * obstacle.
     */
    private boolean isObstacleInFront(class_243 direction) {
        this.method_24515();
        for (double distance = 0.65; distance <= OBSTACLE_CHECK_DISTANCE + 0.5; distance += 0.25) {
            class_2338 front = class_2338.method_49637(
                    this.method_23317() + direction.field_1352 * distance,
                    this.method_23318(),
                    this.method_23321() + direction.field_1350 * distance);
            if (this.isBlockingBlock(front)) {
                return true;
            }
            for (int height = 1; height <= BREAK_VERTICAL_RANGE; height++) {
                if (this.isBlockingBlock(front.method_10086(height))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Callers ignore the returned value.
     */
    private int breakObstacleInFront(class_243 direction) {
        return LannoRixEntityUtil.clearBreakableObstacleAhead(this, direction, BREAK_FORWARD_RANGE);
    }

    /**
     * Extended breaker: clears obstacles up to 8 ahead —
     * used when normal breaking fails and the entity needs to clear a wall.
     */
    private int clearLargeObstacle(class_243 direction) {
        return LannoRixEntityUtil.clearBreakableObstacleAhead(this, direction, 8);
    }

    /**
     * Breaks at range 2 before checking anything. If a climbable obstacle remains, it jumps only
     * on ground or in water. Otherwise it breaks again and, if still blocked, clears at range 8.
     * The physical breaker in the tick may run again on the same tick.
     */
    private class_243 handleObstacle(class_243 forward) {
        breakObstacleInFront(forward);
        if (!isObstacleInFront(forward))
            return forward;
        if (canClimbObstacle(forward)) {
            if (this.method_24828() || this.method_5799())
                climbObstacle();
            return forward;
        }
        // Try clearing the wall if climbing is not possible so the stalker can
        // progress.
        breakObstacleInFront(forward);
        if (isObstacleInFront(forward)) {
            clearLargeObstacle(forward);
        }
        return forward;
    }

    @SuppressWarnings("unused")
    private class_243 chooseAvoidanceDirection(class_243 forward) {
        class_243 left = new class_243(-forward.field_1350, 0.0, forward.field_1352);
        class_243 right = new class_243(forward.field_1350, 0.0, -forward.field_1352);

        boolean leftBlocked = isDirectionBlocked(left);
        boolean rightBlocked = isDirectionBlocked(right);
        boolean leftSand = hasSandTrapAhead(left);
        boolean rightSand = hasSandTrapAhead(right);

        if (leftSand && !rightSand)
            return right;
        if (rightSand && !leftSand)
            return left;
        if (leftBlocked && !rightBlocked)
            return right;
        if (rightBlocked && !leftBlocked)
            return left;
        if (leftBlocked && rightBlocked)
            return forward;

        int leftClear = countClearBlocks(left);
        int rightClear = countClearBlocks(right);
        return (leftClear >= rightClear) ? left : right;
    }

    private boolean isDirectionBlocked(class_243 direction) {
        class_2338 pos = class_2338.method_49637(
                this.method_23317() + direction.field_1352 * 1.25,
                this.method_23318(),
                this.method_23321() + direction.field_1350 * 1.25);
        if (isSandTrapBlock(pos))
            return true;
        return isBlockingBlock(pos);
    }

    private int countClearBlocks(class_243 direction) {
        int clear = 0;
        for (double distance = 1.0; distance <= 3.0; distance += 0.5) {
            class_2338 pos = class_2338.method_49637(
                    this.method_23317() + direction.field_1352 * distance,
                    this.method_23318(),
                    this.method_23321() + direction.field_1350 * distance);
            if (!this.isBlockingBlock(pos) && !this.isSandTrapBlock(pos)) {
                clear++;
            }
        }
        return clear;
    }
}
