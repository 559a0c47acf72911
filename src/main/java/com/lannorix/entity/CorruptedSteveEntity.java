/*
 * Runs a hostile entity through a notice, chase and grab cycle against players, with separate
 * rules when it stands in the maze dimension. Each server tick enters method_5773, which picks one
 * branch from four synced flags (NOTICED, CHASING, TORTURING, RUNNING). Noticing freezes it for 32
 * ticks. Chasing steps it straight at the nearest player and lays a trail. A grab pins the player
 * and takes health down to a floor of 1, then the entity despawns. In the maze, tickMazeBehavior
 * replaces all of this with distance-based sound stages, one 6-damage hit and a 20-tick freeze.
 * Three nested goals follow the flags, and killedPlayers lets the entity despawn once every
 * counted player in its dimension is recorded there.
 */
package com.lannorix.entity;

import com.lannorix.dimension.MazeDimension;
import com.lannorix.sound.ModSounds;
import com.lannorix.theend.network.CameraShakePayload;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1324;
import net.minecraft.class_1352;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1400;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7;

/**
 * State changes go through the start and reset methods, which set the flags together, so at most
 * one of NOTICED, CHASING and TORTURING is true after each call. The other fields are plain fields
 * that are not registered with the tracker.
 */
public class CorruptedSteveEntity extends class_1588 {
    // 16 blocks for notice, 40 for chase
    private static final double NOTICE_RANGE_SQUARED   = 16.0 * 16.0;
    /**
     * Ranges are kept squared so they compare directly with squared distances. Math.sqrt turns
     * them back into 16 and 40 for the nearest-player searches.
     */
    private static final double CHASE_RANGE_SQUARED = 40.0 * 40.0;
    
    // Grab if within 2.4 blocks
    private static final double GRAB_RANGE_SQUARED = 2.4 * 2.4;
    /**
     * Setting for the speed attribute, which setBaseMovementSpeed writes back on most state
     * changes. The chase moves by STEVE_CHASE_BLOCKS_PER_TICK instead, so this value matters for
     * navigation-driven walking rather than for the chase.
     */
    private static final double STEVE_MOVEMENT_ATTRIBUTE = 0.11;
    /**
     * Fixed horizontal step for each chase tick. At 20 ticks per second this is 6.2 blocks per
     * second.
     */
    private static final double STEVE_CHASE_BLOCKS_PER_TICK = 0.31;
    /**
     * Speed multiplier passed to the wander goal and to the random paths the entity walks in the
     * maze.
     */
    private static final double WALK_SPEED_MODIFIER = 1.0;
    private static final double CHASE_NAV_SPEED = 1.00;
    
    // 1 damage per tick, health floored at 1 so they never actually die
    private static final double DAMAGE_INTERVAL_TICKS = 1.0;
    /**
     * DAMAGE_INTERVAL_TICKS is 1.0, so damageTickCounter reaches it on every torture tick and
     * damage lands each tick.
     */
    private static final float DAMAGE_PER_TICK = 1.0f;

    /**
     * Maze thresholds, compared with squared distance. At 50 blocks (2500) the player is inside
     * the alert (6400) and terror (3025) ranges but outside the chase-start range (2025). The
     * chase only starts once the player comes within 45 blocks, and it ends beyond 80.
     */
    private static final double MAZE_ALERT_RANGE_SQUARED = 80.0 * 80.0;
    private static final double MAZE_TERROR_RANGE_SQUARED = 55.0 * 55.0;
    private static final double MAZE_CHASE_START_RANGE_SQUARED = 45.0 * 45.0;
    private static final double MAZE_CHASE_END_RANGE_SQUARED = 80.0 * 80.0;
    /**
     * Maze hit range of 2.2 blocks, slightly tighter than the 2.4-block grab used outside the
     * maze.
     */
    private static final double MAZE_ATTACK_RANGE_SQUARED = 2.2 * 2.2;
    private static final double MAZE_WALK_SPEED_MODIFIER = 1.0;
    /**
     * Number of ticks the entity stands still after a maze hit before it resumes the chase.
     */
    private static final int MAZE_HIT_FREEZE_TICKS = 20;
    
    /**
     * Tracked boolean flags registered for this class. They are read through the is* getters and
     * given false defaults in method_5693.
     */
    private static final class_2940<Boolean> NOTICED = class_2945.method_12791(CorruptedSteveEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> CHASING = class_2945.method_12791(CorruptedSteveEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> TORTURING = class_2945.method_12791(CorruptedSteveEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> RUNNING = class_2945.method_12791(CorruptedSteveEntity.class, class_2943.field_13323);
    
    /**
     * Counts ticks spent in the noticed state. The chase starts once it reaches 32, and in the
     * maze the player must also be close enough.
     */
    private int noticedAnimationTicks = 0;
    /**
     * Counts torture ticks. The grab ends when this reaches 2.
     */
    private int tortureAnimationTicks = 0;
    /**
     * Grows by 1.0 each torture tick and is reset to 0 when it reaches DAMAGE_INTERVAL_TICKS.
     */
    private float damageTickCounter = 0.0f;
    /**
     * Ticks left in the post-hit freeze. While this is above zero, tickMazeBehavior does nothing
     * but hold still.
     */
    private int mazeHitFreezeTicks = 0;
    /**
     * Sound stage: -1 silent, 0 alert-range sound played, 1 terror-range sound played, 2 chasing.
     * A sound plays only on entering stage 0 or 1.
     */
    private int mazeSoundStage = -1;
    /**
     * Both flags are cleared when no player is within 128 blocks, so the yell can play again on
     * the next encounter.
     */
    private boolean mazeChaseThemeStarted = false;
    private boolean mazeNoticeYellPlayed = false;
    
    /**
     * Player the current state acts on. The nearest live player replaces it on each chase tick,
     * and it is cleared by resetChase or when the maze search finds nobody.
     */
    private class_1657 targetPlayer;
    /**
     * Parallel lists: blackTrailAge.get(i) is the age of blackTrail.get(i). Every add and every
     * remove must touch both lists at the same index.
     */
    private final List<class_2338> blackTrail = new ArrayList<>();
    private final List<Integer> blackTrailAge = new ArrayList<>();
    /**
     * NaN means no target position has been recorded since the last chase start or reset.
     */
    private double lastTargetX = Double.NaN;
    private double lastTargetZ = Double.NaN;
    /**
     * Ticks until the next camera shake may be sent. It is set back to 20 after each send.
     */
    private int footstepCooldown = 0;
    /**
     * UUIDs of players found dead right after this entity damaged them. The contains checks keep
     * out duplicates, and shouldDespawnAfterAllPlayersDead compares this list with the players in
     * the dimension.
     */
    private final List<UUID> killedPlayers = new ArrayList<>();
    
    public CorruptedSteveEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        // Drops no experience
        this.field_6194 = 0;
    }
    
    /**
     * Registers all four flags as false, so a new entity starts idle.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(NOTICED, false);
        builder.method_56912(CHASING, false);
        builder.method_56912(TORTURING, false);
        builder.method_56912(RUNNING, false);
    }
    
    /**
     * Lower numbers win when goals claim the same controls. The three state goals at priorities 1
     * to 3 therefore come before the generic goals at 4 and 5.
     */
    @Override
    protected void method_5959() {
        // Add custom behavior goals
        this.field_6201.method_6277(1, new CorruptedSteveNoticedGoal(this));
        this.field_6201.method_6277(2, new CorruptedSteveTortureGoal(this));
        this.field_6201.method_6277(3, new CorruptedSteveChaseGoal(this));
        this.field_6201.method_6277(4, new class_1379(this, WALK_SPEED_MODIFIER));
        this.field_6201.method_6277(5, new class_1376(this));
        
        // Target players for vanilla targeting
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
    }
    
    /**
     * The second value, 0.11, is the speed attribute that setBaseMovementSpeed later writes back.
     */
    public static class_5132 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, 100.0)
            .method_26868(class_5134.field_23719, STEVE_MOVEMENT_ATTRIBUTE)
            .method_26868(class_5134.field_23717, 128.0)
            .method_26868(class_5134.field_23721, 0.0)
            .method_26868(class_5134.field_23718, 1.0)
            .method_26866();
    }

    /**
     * Skips the write when the attribute lookup returns null.
     */
    private void setBaseMovementSpeed(double speed) {
        class_1324 movement = this.method_5996(class_5134.field_23719);
        if (movement != null) {
            movement.method_6192(speed);
        }
    }

    protected class_1408 method_5965(class_1937 level) {
        class_1409 navigation = new class_1409(this, level);
        navigation.method_70687(true);
        navigation.method_6354(false);
        return navigation;
    }

    /**
     * Returns 0.0 for every path type it is given, so no type gets a different value from another.
     */
    public float method_5944(class_7 pathType) {
        return 0.0f;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_1937 currentLevel = this.method_37908();
        // All state logic runs on the server. The client returns after the super call.
        if (!currentLevel.field_9236) {
            // The pit helper runs on every server tick before any state logic. The trap helper
            // runs only while the entity is on the ground.
            LannoRixEntityUtil.climbOutOfPit(this, 0.62);
            if (this.method_24828()) {
                LannoRixEntityUtil.preventTrapStuck(this, 48.0, 0.52);
            }
        } else {
            return;
        }

        // Checked before every state branch, so a finished hunt ends even in the middle of a chase
        // or a grab.
        if (this.shouldDespawnAfterAllPlayersDead()) {
            this.method_31472();
            return;
        }

        // The maze branch returns before the torture code, and maze logic never calls
        // startTorture.
        if (isMazeVariant()) {
            tickMazeBehavior();
            return;
        }
        
        if (isTorturing()) {
            if (targetPlayer != null && targetPlayer.method_5805()) {
                tortureAnimationTicks++;
                
                // Keep player frozen on spot
                targetPlayer.method_18799(class_243.field_1353);
                targetPlayer.method_5875(false);
                targetPlayer.method_24830(true);
                targetPlayer.field_6017 = 0.0;
                this.method_18799(class_243.field_1353);
                this.method_5942().method_6340();
                
                // Check if player will die before applying damage
                float currentHealth = targetPlayer.method_6032();
                // At 1 health or less, one more tick of damage could reach 0. Health is therefore
                // pinned at 1 and the entity despawns at once, without doing damage.
                if (currentHealth <= DAMAGE_PER_TICK) {
                    // Don't allow death in torture - set health to minimum and stop
                    targetPlayer.method_6033(1.0f);
                    targetPlayer.method_18799(class_243.field_1353);
                    this.method_31472();
                    return;
                }
                
                // Apply damage over time instead of insta-kill (cap it so they never die)
                damageTickCounter += 1.0f;
                if (damageTickCounter >= DAMAGE_INTERVAL_TICKS) {
                    damageTickCounter = 0.0f;
                    // Apply damage but ensure player never dies (floor health at 1)
                    float safeDamage = Math.min(DAMAGE_PER_TICK, currentHealth - 1.0f);
                    if (safeDamage > 0.0f) {
                        targetPlayer.method_64419(method_37908().method_48963().method_48830(), safeDamage);
                        // Keep them frozen even if hurt applies knockback
                        targetPlayer.method_18799(class_243.field_1353);
                        try { targetPlayer.field_6235 = 0; } catch (Throwable ignored) {}
                        // Record player as killed for despawn check
                        if (!targetPlayer.method_5805() && !killedPlayers.contains(targetPlayer.method_5667())) {
                            killedPlayers.add(targetPlayer.method_5667());
                        }
                    }
                    // Double-check: if health reaches 1, stop the torture
                    if (targetPlayer.method_6032() <= 1.0f) {
                        targetPlayer.method_6033(1.0f);
                        targetPlayer.method_18799(class_243.field_1353);
                        this.method_31472();
                        return;
                    }
                }
                
                // After torture finishes, release and despawn
                if (tortureAnimationTicks >= 2) {
                    targetPlayer.method_18799(class_243.field_1353);

                    // Despawn Steve
                    this.method_31472();
                }
            } else {
                // Player dead or disappeared (shouldn't normally reach here since torture prevents deaths)
                this.method_31472();
            }
            return;
        }

        // Only the single nearest player within 16 blocks is tested, and only if method_6057
        // passes for that player. A hidden nearer player therefore stops a visible player farther
        // away from being noticed.
        if (!isNoticed() && !isChasing()) {
            class_1657 nearest = this.method_37908().method_18460(this, Math.sqrt(NOTICE_RANGE_SQUARED));
            if (nearest != null && this.method_6057(nearest)) startNoticed(nearest);
        }
        
        // While noticed, the entity stands still for 32 ticks. startChase returns right away, so
        // chase movement begins on the next tick.
        if (isNoticed()) {
            noticedAnimationTicks++;
            if (noticedAnimationTicks >= 32) {
                startChase();
                return;
            }

            this.method_5942().method_6340();
            this.method_18799(class_243.field_1353);
            this.method_5728(false);
            if (targetPlayer != null) lookAtPlayer(targetPlayer);
            return;
        }
        
        if (isChasing()) {
            // The target is re-chosen every tick, so the chase switches to whichever live player
            // is currently nearest within 40 blocks.
            class_1657 nearest = this.method_37908().method_18460(this, Math.sqrt(CHASE_RANGE_SQUARED));
            if (nearest != null && nearest.method_5805()) targetPlayer = nearest;
            
            if (targetPlayer == null || !targetPlayer.method_5805()) {
                resetChase();
                return;
            }
            
            // The trail is updated before the range checks, so the tick that ends in a grab still
            // lays trail.
            updateBlackTrail();
            double distanceSq = this.method_5858(targetPlayer);
            // The grab is tested before the range limit, so a target inside 2.4 blocks is always
            // grabbed rather than dropped.
            if (distanceSq <= GRAB_RANGE_SQUARED) {
                startTorture(targetPlayer);
                return;
            }
            
            if (distanceSq > CHASE_RANGE_SQUARED) {
                resetChase();
                return;
            }
            
            // Move straight at the player with a fixed step per tick
            setBaseMovementSpeed(STEVE_MOVEMENT_ATTRIBUTE);
            this.method_5728(true);
            this.field_6011.method_12778(RUNNING, true);
            lookAtPlayer(targetPlayer);
            // Only the horizontal direction is used and then scaled to a fixed step. A player 3
            // blocks along x and 4 along z is 5 blocks away, which gives the unit vector (0.6, 0,
            // 0.8) and a step of (0.186, 0, 0.248).
            class_243 direction = targetPlayer.method_19538().method_1020(this.method_19538());
            double horizontalDist = Math.sqrt(direction.field_1352 * direction.field_1352 + direction.field_1350 * direction.field_1350);
            if (horizontalDist > 0.0001) {
                class_243 normalized = new class_243(direction.field_1352 / horizontalDist, 0.0, direction.field_1350 / horizontalDist);
                this.method_5784(
                    class_1313.field_6308,
                    new class_243(normalized.field_1352 * STEVE_CHASE_BLOCKS_PER_TICK, 0.0, normalized.field_1350 * STEVE_CHASE_BLOCKS_PER_TICK)
                );
            }
            // Stopping navigation keeps a leftover path from steering against the direct step.
            this.method_5942().method_6340();
            this.lastTargetX = targetPlayer.method_23317();
            this.lastTargetZ = targetPlayer.method_23321();
            // The cooldown counts down every chase tick but only re-arms when a shake is sent. A
            // shake therefore goes out at most once per 20 ticks, and only while the entity's
            // velocity is non-trivial.
            if (footstepCooldown > 0) footstepCooldown--;
            boolean moving = this.method_18798().method_37268() > 0.001;
            if (footstepCooldown == 0 && moving) {
                footstepCooldown = 20;
                if (targetPlayer instanceof class_3222 sp) {
                    // Only a server-side player within 64 blocks gets the shake packet.
                    if (sp.method_5858(this) <= 64.0 * 64.0) {
                        try {
                            // Intensity is 0.08 plus up to 0.10 from a random draw, so it falls
                            // between 0.08 and 0.18.
                            double intensity = 0.08 + this.method_37908().field_9229.method_43058() * 0.10;
                            double duration = 0.08;
                            CameraShakePayload payload = new CameraShakePayload(
                                intensity, duration,
                                this.method_23317(), this.method_23318(), this.method_23321()
                            );
                            ServerPlayNetworking.send(sp, payload);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
            
            return;
        }
        
        // Idle fallback: RUNNING is true while navigation is busy or the squared velocity is above
        // 0.01.
        this.method_5728(false);
        setBaseMovementSpeed(STEVE_MOVEMENT_ATTRIBUTE);
        boolean running = this.method_5942().method_23966() || this.method_18798().method_37268() > 0.01;
        this.field_6011.method_12778(RUNNING, running);
    }
    
    /**
     * Turns the entity toward the player through the look control, then writes the computed yaw
     * into each rotation setter and field so they all agree.
     */
    private void lookAtPlayer(class_1657 player) {
        if (player == null) return;
        this.method_5988().method_6226(player, 35.0f, 30.0f);
        
        // Force rotation to face player
        double dx = player.method_23317() - this.method_23317();
        double dz = player.method_23321() - this.method_23321();
        if (Math.abs(dx) > 0.0001 || Math.abs(dz) > 0.0001) {
            // Converts the horizontal offset to a yaw in degrees. A player straight along +z (dx
            // 0, dz 5) gives atan2 = 90°, so the yaw is 0. A player along +x gives 0 - 90 = -90.
            float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI) - 90.0);
            this.method_36456(yaw);
            this.field_5982 = yaw;
            this.method_5636(yaw);
            this.field_6220 = yaw;
            this.method_5847(yaw);
            this.field_6259 = yaw;
        }
    }

    /**
     * Returns false until at least one kill is recorded. After that, it returns true when no
     * counted players remain in this dimension, or when every remaining player's UUID is in
     * killedPlayers.
     */
    private boolean shouldDespawnAfterAllPlayersDead() {
        if (killedPlayers.isEmpty()) return false;
        List<? extends class_1657> playersInDimension = this.method_37908().method_18456().stream()
            .filter(p -> p.method_37908().method_27983().equals(this.method_37908().method_27983()))
            .filter(p -> !isFakeOrAnomalyPlayer(p))
            .toList();
        
        if (playersInDimension.isEmpty()) return true;
        for (class_1657 p : playersInDimension) {
            if (!killedPlayers.contains(p.method_5667())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lowercases the name before matching. A name of only 'a' characters, a name with no letters
     * or digits, or a name shorter than 2 characters is left out of the despawn count.
     */
    private boolean isFakeOrAnomalyPlayer(class_1657 player) {
        String name = player.method_5477().getString().toLowerCase();
        // Exclude Aaaaaaaaa and similar "anomaly" players
        if (name.matches("a+")) return true; // Matches someone who is all 'a's
        // Exclude players with non-alphanumeric characters
        if (name.matches("[^a-z0-9]+")) return true;
        // Exclude very short names
        if (name.length() < 2) return true;
        return false;
    }

    /**
     * Decided by the current dimension key. It returns false when the level is null.
     */
    public boolean isMazeVariant() {
        return this.method_37908() != null && this.method_37908().method_27983().equals(MazeDimension.MAZE_KEY);
    }

    /**
     * Handles the maze state each tick. A running freeze takes priority. Otherwise the nearest
     * live player within 128 blocks drives, in order, the chase, the noticed wait, the notice
     * check and then the random walk. With no player in range, everything is reset.
     */
    private void tickMazeBehavior() {
        if (mazeHitFreezeTicks > 0) {
            mazeHitFreezeTicks--;
            this.method_5942().method_6340();
            this.method_18799(class_243.field_1353);
            this.method_6125(0.0f);
            this.method_5728(false);
            this.field_6011.method_12778(RUNNING, false);
            // On the last freeze tick the entity goes straight back to chasing a live target,
            // skipping the noticed stage.
            if (mazeHitFreezeTicks <= 0 && targetPlayer != null && targetPlayer.method_5805()) {
                this.field_6011.method_12778(NOTICED, false);
                this.field_6011.method_12778(CHASING, true);
                this.field_6011.method_12778(TORTURING, false);
                this.field_6011.method_12778(RUNNING, true);
                this.noticedAnimationTicks = 0;
                setBaseMovementSpeed(STEVE_MOVEMENT_ATTRIBUTE);
                this.method_5728(true);
                lookAtPlayer(targetPlayer);
            }
            return;
        }

        class_1657 nearest = this.method_37908().method_18460(this, 128.0);
        if (nearest != null && nearest.method_5805()) {
            targetPlayer = nearest;
            double distanceSq = this.method_5858(targetPlayer);
            // Audio is updated before the state branches, so a stage change is heard on the same
            // tick.
            updateMazeAudio(distanceSq);

            if (isChasing()) {
                // The end range is checked before the hit range, and a chase beyond 80 blocks
                // drops back to idle.
                if (distanceSq > MAZE_CHASE_END_RANGE_SQUARED) {
                    resetMazeChase();
                    return;
                }
                if (distanceSq <= MAZE_ATTACK_RANGE_SQUARED) {
                    performMazeHit();
                    return;
                }

                setBaseMovementSpeed(STEVE_MOVEMENT_ATTRIBUTE);
                this.field_6011.method_12778(RUNNING, true);
                this.method_5728(true);
                lookAtPlayer(targetPlayer);
                class_243 direction = targetPlayer.method_19538().method_1020(this.method_19538());
                double horizontalDist = Math.sqrt(direction.field_1352 * direction.field_1352 + direction.field_1350 * direction.field_1350);
                if (horizontalDist > 0.0001) {
                    class_243 normalized = new class_243(direction.field_1352 / horizontalDist, 0.0, direction.field_1350 / horizontalDist);
                    this.method_5784(
                        class_1313.field_6308,
                        new class_243(normalized.field_1352 * STEVE_CHASE_BLOCKS_PER_TICK, 0.0, normalized.field_1350 * STEVE_CHASE_BLOCKS_PER_TICK)
                    );
                }
                this.method_5942().method_6340();
                return;
            }

            if (isNoticed()) {
                noticedAnimationTicks++;
                // Both conditions must hold. After 32 ticks, a player at 60 blocks keeps the
                // entity frozen and watching until they come within 45.
                if (distanceSq <= MAZE_CHASE_START_RANGE_SQUARED && noticedAnimationTicks >= 32) {
                    startMazeChase();
                    return;
                }
                this.method_5942().method_6340();
                this.method_18799(class_243.field_1353);
                this.method_5728(false);
                this.method_6125(0.0f);
                lookAtPlayer(targetPlayer);
                return;
            }

            // Noticing needs the player within 80 blocks and method_6057 to pass.
            if (distanceSq <= MAZE_ALERT_RANGE_SQUARED && this.method_6057(targetPlayer)) {
                startNoticed(targetPlayer);
                return;
            }

            this.field_6011.method_12778(RUNNING, false);
            this.method_5728(false);
            setBaseMovementSpeed(STEVE_MOVEMENT_ATTRIBUTE);

            // A new path is only set when navigation is idle. The current random walk is not
            // interrupted.
            if (!this.method_5942().method_23966()) {
                // Each random draw is from 0 to 8, so the offsets run from -4 to +4. Draws of 0
                // and 8 give the target player's block shifted by (-4, 0, +4), and the path aims
                // at the center of that block.
                class_2338 anchor = targetPlayer.method_24515().method_10069(this.field_5974.method_43048(9) - 4, 0, this.field_5974.method_43048(9) - 4);
                this.method_5942().method_6337(anchor.method_10263() + 0.5, anchor.method_10264(), anchor.method_10260() + 0.5, WALK_SPEED_MODIFIER);
            }
            return;
        }

        // No live player within 128 blocks: drop the target, stop, and clear the sound and yell
        // state.
        targetPlayer = null;
        this.method_5942().method_6340();
        this.method_18799(class_243.field_1353);
        this.method_5728(false);
        this.method_6125(0.0f);
        this.field_6011.method_12778(RUNNING, false);
        stopMazeSound();
        mazeChaseThemeStarted = false;
        mazeNoticeYellPlayed = false;
    }

    /**
     * Sound stages depend on distance and state. The chase always sets stage 2 without a sound.
     * Inside 55 blocks the first sound plays once on entry, and inside 80 the second does. At 50
     * blocks (2500 ≤ 3025) the stage becomes 1. Beyond 80 the stage returns to -1, so the sounds
     * can replay later.
     */
    private void updateMazeAudio(double distanceSq) {
        if (targetPlayer == null) return;

        if (isChasing()) {
            if (!mazeChaseThemeStarted) {
                mazeChaseThemeStarted = true;
            }
            mazeSoundStage = 2;
            return;
        }

        if (distanceSq <= MAZE_TERROR_RANGE_SQUARED) {
            if (mazeSoundStage != 1) {
                mazeSoundStage = 1;
                this.method_5783(ModSounds.STEVE_RADIUS_1, 1.0f, 1.0f);
            }
            return;
        }

        if (distanceSq <= MAZE_ALERT_RANGE_SQUARED) {
            if (mazeSoundStage != 0) {
                mazeSoundStage = 0;
                this.method_5783(ModSounds.STEVE_RADIUS_2, 1.0f, 1.0f);
            }
            return;
        }

        stopMazeSound();
    }

    private void stopMazeSound() {
        mazeSoundStage = -1;
    }

    /**
     * Does nothing during a freeze or without a live target. A hit clears all chase flags, deals 6
     * damage, records a kill if the target is no longer alive, and starts the 20-tick freeze.
     */
    private void performMazeHit() {
        if (mazeHitFreezeTicks > 0 || targetPlayer == null || !targetPlayer.method_5805()) return;

        this.field_6011.method_12778(CHASING, false);
        this.field_6011.method_12778(RUNNING, false);
        this.field_6011.method_12778(NOTICED, false);
        this.method_5942().method_6340();
        this.method_18799(class_243.field_1353);
        this.method_6125(0.0f);
        this.method_5728(false);

        targetPlayer.method_64419(this.method_37908().method_48963().method_48830(), 6.0f);
        if (!targetPlayer.method_5805() && !killedPlayers.contains(targetPlayer.method_5667())) {
            killedPlayers.add(targetPlayer.method_5667());
        }
        mazeHitFreezeTicks = MAZE_HIT_FREEZE_TICKS;
    }

    /**
     * The guard keeps repeated calls from resetting a chase that is already running.
     */
    private void startMazeChase() {
        if (this.field_6011.method_12789(CHASING)) return;
        this.field_6011.method_12778(NOTICED, false);
        this.field_6011.method_12778(CHASING, true);
        this.field_6011.method_12778(TORTURING, false);
        this.field_6011.method_12778(RUNNING, true);
        this.noticedAnimationTicks = 0;
        this.lastTargetX = Double.NaN;
        this.lastTargetZ = Double.NaN;
        setBaseMovementSpeed(STEVE_MOVEMENT_ATTRIBUTE);
        this.method_5728(true);
        if (targetPlayer != null && targetPlayer.method_5805()) {
            lookAtPlayer(targetPlayer);
        }
        // Called while CHASING is already true, so the sound stage becomes 2 immediately.
        updateMazeAudio(this.method_5858(targetPlayer));
    }

    /**
     * Unlike resetChase, this keeps targetPlayer and the trail. The maze tick picks the nearest
     * player again on every tick anyway.
     */
    private void resetMazeChase() {
        this.field_6011.method_12778(CHASING, false);
        this.field_6011.method_12778(RUNNING, false);
        this.field_6011.method_12778(NOTICED, false);
        this.method_5942().method_6340();
        this.method_18799(class_243.field_1353);
        this.method_5728(false);
        setBaseMovementSpeed(STEVE_MOVEMENT_ATTRIBUTE);
        stopMazeSound();
        this.noticedAnimationTicks = 0;
    }

    /**
     * Grows the trail only when the block under the entity changes. Ages therefore count new
     * positions rather than ticks.
     */
    private void updateBlackTrail() {
        if (this.method_37908().field_9236) return;
        if (!isChasing()) return;
        
        // Trail the block under Steve, once per new position
        class_2338 trailPos = this.method_24515().method_10074();
        if (blackTrail.isEmpty() || !blackTrail.get(blackTrail.size() - 1).equals(trailPos)) {
            blackTrail.add(trailPos);
            blackTrailAge.add(0);
            
            // Drop trail entries older than 120 updates
            for (int i = blackTrail.size() - 1; i >= 0; i--) {
                int age = blackTrailAge.get(i) + 1;
                blackTrailAge.set(i, age);
                
                // An entry is dropped once it has seen more than 120 new positions. Each entry
                // still kept has the 3x3 area around it set to the same block state, with flag 3,
                // whenever the level check on its position passes.
                if (age > 120) {
                    blackTrail.remove(i);
                    blackTrailAge.remove(i);
                } else {
                    class_2338 pos = blackTrail.get(i);
                    if (this.method_37908().method_8477(pos)) {
                        for (int dx = -1; dx <= 1; dx++) {
                            for (int dz = -1; dz <= 1; dz++) {
                                class_2338 puddlePos = pos.method_10069(dx, 0, dz);
                                this.method_37908().method_8652(puddlePos, class_2246.field_10506.method_9564(), 3);
                            }
                        }
                    }
                }
            }

            // Damage players standing on trail blocks
            for (int i = 0; i < blackTrail.size(); i++) {
                // Damage checks run only on ticks that added a trail position. A player
                // overlapping several trail boxes takes one hit for each box.
                class_2338 pos = blackTrail.get(i);
                // Each box is the trail block expanded by 0.65 horizontally and 0.25 vertically.
                class_238 area = new class_238(pos).method_1009(0.65, 0.25, 0.65);
                for (class_1657 p : this.method_37908().method_18456()) {
                    if (!p.method_5805()) continue;
                    if (p.method_5829().method_994(area)) {
                        // Damage only lands when the entity's tick counter is a multiple of 4.
                        if (this.field_6012 % 4 == 0) {
                            p.method_64419(this.method_37908().method_48963().method_48830(), 1.0f);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Ends a chase outside the maze. It releases the target if mounted, stops both entities, and
     * empties the trail lists together so they stay parallel.
     */
    private void resetChase() {
        this.field_6011.method_12778(CHASING, false);
        this.field_6011.method_12778(RUNNING, false);
        this.method_5728(false);
        if (targetPlayer != null) {
            try {
                if (targetPlayer.method_5854() != null) targetPlayer.method_5848();
            } catch (Throwable ignored) {}
            targetPlayer.method_5875(false);
            targetPlayer.method_18799(class_243.field_1353);
        }
        targetPlayer = null;
        this.method_5942().method_6340();
        this.method_18799(class_243.field_1353);
        setBaseMovementSpeed(STEVE_MOVEMENT_ATTRIBUTE);
        blackTrail.clear();
        blackTrailAge.clear();
        this.lastTargetX = Double.NaN;
        this.lastTargetZ = Double.NaN;
    }
    
    /**
     * Enters the noticed state for the given player and does nothing when the player is null.
     * Outside the maze the yell plays on every notice, while in the maze it plays only once per
     * encounter.
     */
    private void startNoticed(class_1657 player) {
        if (player == null) return;
        this.field_6011.method_12778(NOTICED, true);
        this.field_6011.method_12778(CHASING, false);
        this.field_6011.method_12778(TORTURING, false);
        this.field_6011.method_12778(RUNNING, false);
        this.noticedAnimationTicks = 0;
        this.targetPlayer = player;
        if (isMazeVariant()) {
            if (!mazeNoticeYellPlayed) {
                this.method_5783(ModSounds.CORRUPTED_STEVE_YELL, 2.0f, 1.0f);
                mazeNoticeYellPlayed = true;
            }
        } else {
            this.method_5783(ModSounds.CORRUPTED_STEVE_YELL, 2.0f, 1.0f);
        }
        this.method_5942().method_6340();
        this.method_18799(class_243.field_1353);
        this.method_5728(false);
        this.method_6125(0.0f);
        if (!isMazeVariant()) {
            // Applies two effects for 600 ticks (30 seconds) at level 0. The boolean arguments are
            // false, false, true.
            player.method_6092(new class_1293(class_1294.field_5919, 600, 0, false, false, true));
            player.method_6092(new class_1293(class_1294.field_5925, 600, 0, false, false, true));
        }
    }
    
    /**
     * The guard keeps a running chase from being restarted.
     */
    private void startChase() {
        if (this.field_6011.method_12789(CHASING)) return;
        this.field_6011.method_12778(NOTICED, false);
        this.field_6011.method_12778(CHASING, true);
        this.field_6011.method_12778(TORTURING, false);
        this.field_6011.method_12778(RUNNING, true);
        this.noticedAnimationTicks = 0;
        this.lastTargetX = Double.NaN;
        this.lastTargetZ = Double.NaN;
        setBaseMovementSpeed(STEVE_MOVEMENT_ATTRIBUTE);
        this.method_5728(true);
        this.method_18799(class_243.field_1353);
        if (targetPlayer != null && targetPlayer.method_5805()) {
            lookAtPlayer(targetPlayer);
        }
    }
    
    /**
     * Public entry into the grab. It does not check distance, so callers decide when a grab is
     * allowed.
     */
    public void startTorture(class_1657 player) {
        if (player == null) return;
        this.field_6011.method_12778(CHASING, false);
        this.field_6011.method_12778(NOTICED, false);
        this.field_6011.method_12778(TORTURING, true);
        this.field_6011.method_12778(RUNNING, false);
        this.targetPlayer = player;
        this.tortureAnimationTicks = 0;
        this.damageTickCounter = 0.0f;
        this.method_5942().method_6340();
        this.method_18799(class_243.field_1353);
        this.method_5728(false);
        this.method_6125(0.0f);
        
        // Stop player from riding anything and immobilize
        if (player.method_5854() != null) {
            try { player.method_5848(); } catch (Throwable ignored) {}
        }
        player.method_5875(false);
        player.method_18799(class_243.field_1353);
        player.field_6017 = 0.0;
    }
    
    /**
     * Flag getters read the tracker, which the outer tick and the nested goals use to decide what
     * runs.
     */
    public boolean isRunning() {
        return this.field_6011.method_12789(RUNNING);
    }
    
    public boolean isNoticed() {
        return this.field_6011.method_12789(NOTICED);
    }
    
    public boolean isChasing() {
        return this.field_6011.method_12789(CHASING);
    }
    
    public boolean isTorturing() {
        return this.field_6011.method_12789(TORTURING);
    }
    
    public class_1657 getTargetPlayer() {
        return targetPlayer;
    }
    
    // Custom goal for noticed state
    static class CorruptedSteveNoticedGoal extends class_1352 {
        private final CorruptedSteveEntity entity;
        
        public CorruptedSteveNoticedGoal(CorruptedSteveEntity entity) {
            this.entity = entity;
            // Claims the same two controls as the other state goals, so while this one is active
            // the lower-priority goals with those controls cannot run.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }
        
        @Override
        public boolean method_6264() {
            return entity.isNoticed();
        }
        
        @Override
        public void method_6269() {
            entity.method_5942().method_6340();
        }
        
        @Override
        public void method_6268() {
            if (entity.getTargetPlayer() != null) {
                entity.lookAtPlayer(entity.getTargetPlayer());
            }
        }
    }

    // Custom goal for chasing state
    static class CorruptedSteveChaseGoal extends class_1352 {
        private final CorruptedSteveEntity entity;
        
        public CorruptedSteveChaseGoal(CorruptedSteveEntity entity) {
            this.entity = entity;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }
        
        @Override
        public boolean method_6264() {
            // Never starts in the maze, because the maze chase runs entirely from
            // tickMazeBehavior.
            return !entity.isMazeVariant() && entity.isChasing() && entity.getTargetPlayer() != null;
        }
        
        @Override
        public boolean method_6266() {
            // Stops when the target dies, moves beyond 40 blocks, or the chase flag clears, which
            // frees the controls for other goals.
            return !entity.isMazeVariant()
                && entity.isChasing()
                && entity.getTargetPlayer() != null
                && entity.getTargetPlayer().method_5805()
                && entity.method_5858(entity.getTargetPlayer()) <= CHASE_RANGE_SQUARED;
        }
        
        @Override
        public void method_6268() {
            // Navigation handled directly in entity tick
        }
    }
    
    // Custom goal for torture state
    static class CorruptedSteveTortureGoal extends class_1352 {
        private final CorruptedSteveEntity entity;
        
        public CorruptedSteveTortureGoal(CorruptedSteveEntity entity) {
            this.entity = entity;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }
        
        @Override
        public boolean method_6264() {
            return entity.isTorturing();
        }
        
        @Override
        public boolean method_6266() {
            // Continues only while the grab flag is set and the target is alive.
            return entity.isTorturing() && entity.getTargetPlayer() != null && entity.getTargetPlayer().method_5805();
        }
        
        @Override
        public void method_6269() {
            entity.method_5942().method_6340();
        }
        
        @Override
        public void method_6268() {
            if (entity.getTargetPlayer() != null) {
                // Moves the entity onto the target's coordinates each goal tick, keeping it on the
                // pinned player during the grab.
                entity.method_5814(
                    entity.getTargetPlayer().method_23317(),
                    entity.getTargetPlayer().method_23318(),
                    entity.getTargetPlayer().method_23321()
                );
                entity.lookAtPlayer(entity.getTargetPlayer());
            }
        }
    }
}
