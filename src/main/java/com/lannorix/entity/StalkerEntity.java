/*
 * A hostile mob that binds to the nearest player in its level and runs straight at them, breaking,
 * climbing or jumping past blocks instead of following a path. On the server, method_6007 picks
 * the closest player each tick, rebinds when that changes, and turns to face them. Once
 * shouldStartChasing passes it latches the CHASING flag, and from then on it ramps overworld speed
 * from walking to running and culls nearby animals. While CHASING is set and a target exists,
 * StalkerChaseGoal sets the velocity toward the target and calls the obstacle helpers.
 * updateMovementState watches for stalls and triggers recoverFromStall. Reaching hit range hands
 * off to method_6121, which ends with the entity calling method_31472.
 */
package com.lannorix.entity;

import com.lannorix.event.DreamEventHandlers;
import com.lannorix.sound.ModSounds;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1352;
import net.minecraft.class_1429;
import net.minecraft.class_1493;
import net.minecraft.class_1588;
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

public final class StalkerEntity extends class_1588 {
    /**
     * Compared against squared distances so no square root is needed: 24 blocks gives 576.
     */
    private static final double ACTIVATION_RANGE_SQUARED = 24.0 * 24.0;
    /**
     * Counted by chaseTicks in updateOverworldPursuit; after 60 chasing ticks in the overworld the
     * stalker switches to running.
     */
    private static final int OVERWORLD_WALK_DURATION_TICKS = 60;
    /**
     * 2.25 squared is 5.0625, checked against the squared distance to the target in
     * StalkerChaseGoal.
     */
    private static final double HIT_RANGE_SQUARED = 2.25 * 2.25;
    /**
     * Vertical velocity used by both jumpOverObstacle and climbObstacle, nearly double the 0.42
     * used by the single-block step in tryStepUp.
     */
    private static final double JUMP_VELOCITY = 0.82;
    // How far ahead to probe for obstacles (block-centre offset from entity pos).
    private static final double OBSTACLE_CHECK_DISTANCE = 1.15;
    /**
     * Length of the window after a jump from water during which keepOnWaterSurface will not pin
     * the entity to the surface.
     */
    private static final int WATER_JUMP_TICKS = 8;
    /**
     * canClimbObstacle tests wall heights 1 to 3 in turn.
     */
    private static final int MAX_CLIMB_HEIGHT = 3;
    /**
     * Only used doubled, as the range of 8 passed to clearLargeObstacle.
     */
    private static final int MAX_BLOCKS_BROKEN_PER_TICK = 4;
    private static final int BREAK_FORWARD_RANGE = 2;
    /**
     * Height of the column scanned by isObstacleInFront and of the head-room check in
     * hasClearanceAbove, both covering 1 to 5 blocks up.
     */
    private static final int BREAK_VERTICAL_RANGE = 5;
    private static final int OBSTACLE_WIDTH_CHECK = 1;
    /**
     * Synced flag registered with a false default in method_5693; set to true once chasing begins
     * and not set back to false anywhere here.
     */
    private static final class_2940<Boolean> CHASING =
            class_2945.method_12791(StalkerEntity.class, class_2943.field_13323);
    /**
     * Set in updateOverworldPursuit once the walk phase is over; it also picks the shorter
     * footstep interval.
     */
    private static final class_2940<Boolean> RUNNING =
            class_2945.method_12791(StalkerEntity.class, class_2943.field_13323);
    /**
     * Rewritten on every server tick by updateMovementState from the horizontal distance moved
     * since the previous tick.
     */
    private static final class_2940<Boolean> MOVING =
            class_2945.method_12791(StalkerEntity.class, class_2943.field_13323);

    /**
     * Stays null until the first bindTo; while it is null, isBoundTo accepts any player.
     */
    private UUID boundPlayerId;
    /**
     * Capped at OVERWORLD_WALK_DURATION_TICKS. It is not reset on rebinding, so a later target
     * inherits the running state.
     */
    private int chaseTicks;
    private int footstepCooldown;
    private int waterJumpTicks;

    // Stuck detection: track where we were last tick
    private double lastObservedX = Double.NaN;
    private double lastObservedZ = Double.NaN;
    /**
     * Consecutive server ticks spent moving less than the MOVING threshold; it resets to zero as
     * soon as the entity moves.
     */
    private int stationaryTicks;
    /**
     * Ticks to wait before the next recoverFromStall while still stalled.
     */
    private int stuckRecoveryCooldown;

    /**
     * Set to 8 after each kill, so killNearbyAnimals scans again on the ninth tick after a kill.
     */
    private int animalAttackCooldown;

    public StalkerEntity(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
        this.field_6194 = 0;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 30.0)
                .method_26868(class_5134.field_23719, 0.280)
                .method_26868(class_5134.field_23717, 128.0)
                .method_26868(class_5134.field_23721, 6.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(CHASING, false);
        builder.method_56912(RUNNING, false);
        builder.method_56912(MOVING, false);
    }

    @Override
    protected void method_5959() {
        // The only goal registered. All chase movement goes through StalkerChaseGoal rather than
        // any navigation path.
        this.field_6201.method_6277(1, new StalkerChaseGoal(this));
    }

    /**
     * Records the player's UUID and then calls method_5971. In the overworld it also drops the
     * speed back to walking, but only if RUNNING is not set, so rebinding mid-run keeps the run
     * speed.
     */
    public void bindTo(class_3222 player) {
        this.boundPlayerId = player.method_5667();
        method_5971();
        if (method_37908().method_27983().equals(class_1937.field_25179) && !isRunning()) {
            setMovementSpeed(StalkerManager.OVERWORLD_WALK_SPEED);
        }
    }

    public boolean isBoundTo(class_3222 player) {
        // An unbound stalker counts as bound to everyone, so method_6121 can still hit a player
        // before any binding happens.
        return this.boundPlayerId == null || player.method_5667().equals(this.boundPlayerId);
    }

    public boolean hasStartedChasing() {
        return this.field_6011.method_12789(CHASING);
    }

    public boolean isRunning() {
        return this.field_6011.method_12789(RUNNING);
    }

    @Override
    public boolean method_5679(class_3218 level, class_1282 damageSource) {
        return true;
    }

    @Override
    public void method_6007() {
        // Escape pits and traps
        if (!method_37908().field_9236) {
            LannoRixEntityUtil.climbOutOfPit(this, 0.62);
            if (method_24828()) {
                LannoRixEntityUtil.preventTrapStuck(this, 48.0, 0.52);
            }
        }

        if (!method_37908().field_9236 && method_37908() instanceof class_3218 serverLevel) {
            class_3222 player = closestPlayer(serverLevel);
            // With no valid player in this level, a bound stalker removes itself and an unbound
            // one waits. Either way the early return also skips super.method_6007 and the
            // post-tick updates.
            if (player == null || player.method_31481() || player.method_51469() != method_37908()) {
                if (this.boundPlayerId != null) {
                    method_31472();
                }
                return;
            }

            // Captured before bindTo changes boundPlayerId, so the first tick that finds a player
            // can place a newly summoned stalker.
            boolean wasUnbound = this.boundPlayerId == null;
            if (!player.method_5667().equals(this.boundPlayerId)) {
                bindTo(player);
            }

            method_5988().method_6226(player, 30.0F, 30.0F);

            double dx = player.method_23317() - method_23317();
            double dz = player.method_23321() - method_23321();
            // atan2 gives the angle from the +X axis, and subtracting 90 shifts it into the yaw
            // scale used here. For example, a player 5 blocks along +Z (dx=0, dz=5) gives 90-90=0,
            // and one along +X (dx=5, dz=0) gives -90.
            float yaw = (float)(Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
            method_36456(yaw);
            method_5636(yaw);
            method_5847(yaw);

            // When positionSummonedStalker reports failure the stalker binds to the player again,
            // which reapplies the walking speed rule in bindTo.
            if (wasUnbound && !StalkerManager.positionSummonedStalker(this, player)) {
                bindTo(player);
            }

            // CHASING latches: once true, the distance check is never evaluated again.
            if (!hasStartedChasing() && shouldStartChasing(serverLevel, player)) {
                this.field_6011.method_12778(CHASING, true);
            }
            if (hasStartedChasing()) {
                method_5980(player);
                updateOverworldPursuit(serverLevel);
                killNearbyAnimals(serverLevel);
            }
        }

        // Water and movement bookkeeping run after super.method_6007 so they act on the position
        // that call leaves behind.
        super.method_6007();

        if (!method_37908().field_9236) {
            keepOnWaterSurface();
            updateMovementState();
            updateFootsteps();
        }
    }

    private boolean shouldStartChasing(class_3218 level, class_3222 player) {
        // In the FALSE_PLAINS_KEY level the chase starts at once at any distance; elsewhere the
        // player must be within 24 blocks.
        return level.method_27983().equals(DreamEventHandlers.FALSE_PLAINS_KEY)
                || this.method_5858(player) <= ACTIVATION_RANGE_SQUARED;
    }

    private void updateOverworldPursuit(class_3218 level) {
        if (!level.method_27983().equals(class_1937.field_25179)) {
            return;
        }
        if (this.chaseTicks < OVERWORLD_WALK_DURATION_TICKS) {
            this.chaseTicks++;
        }
        // Once the threshold is reached, RUNNING and the run speed are reapplied on every tick
        // rather than only once.
        if (this.chaseTicks >= OVERWORLD_WALK_DURATION_TICKS) {
            this.field_6011.method_12778(RUNNING, true);
            setMovementSpeed(StalkerManager.OVERWORLD_RUN_SPEED);
        }
    }

    private void killNearbyAnimals(class_3218 level) {
        // While cooling down the method only counts down. With a cooldown of 8 there are eight
        // skipped ticks, then a scan on the ninth.
        if (this.animalAttackCooldown > 0) {
            this.animalAttackCooldown--;
            return;
        }
        class_1429 closest = null;
        double closestDistance = Double.MAX_VALUE;
        // Scans the bounding box grown by 2.25 in every direction and skips class_1493 instances
        // and candidates failing method_5805. It keeps the candidate with the smallest squared
        // distance, and ties go to the earlier one.
        for (class_1429 animal : level.method_8390(class_1429.class, method_5829().method_1014(2.25),
                candidate -> !(candidate instanceof class_1493) && candidate.method_5805())) {
            double distance = this.method_5858(animal);
            if (distance < closestDistance) {
                closest = animal;
                closestDistance = distance;
            }
        }
        if (closest != null) {
            // Float.MAX_VALUE as the amount ensures the hit is lethal whatever the animal's
            // health. The cooldown is set only when something was hit, so an empty area is
            // rescanned every tick.
            closest.method_64419(method_48923().method_48812(this), Float.MAX_VALUE);
            this.animalAttackCooldown = 8;
        }
    }

    public void setMovementSpeed(double speed) {
        // Guards entities without the speed attribute; in that case the call silently does
        // nothing.
        if (method_5996(class_5134.field_23719) != null) {
            method_5996(class_5134.field_23719).method_6192(speed);
        }
    }

    public boolean isMoving() {
        return this.field_6011.method_12789(MOVING);
    }

    private void updateMovementState() {
        if (Double.isNaN(this.lastObservedX)) {
            this.lastObservedX = method_23317();
            this.lastObservedZ = method_23321();
            return;
        }

        double dx = method_23317() - this.lastObservedX;
        double dz = method_23321() - this.lastObservedZ;
        // 0.0004 is 0.02 squared, so less than 0.02 blocks of horizontal travel in a tick counts
        // as standing still.
        boolean moving = dx * dx + dz * dz > 0.0004;
        this.field_6011.method_12778(MOVING, moving);

        if (moving) {
            this.stationaryTicks = 0;
            this.stuckRecoveryCooldown = 0;
            this.lastObservedX = method_23317();
            this.lastObservedZ = method_23321();
        } else {
            this.stationaryTicks++;
            // The last position is refreshed in both branches, so each comparison measures a
            // single tick's displacement rather than drift since the stall began.
            this.lastObservedX = method_23317();
            this.lastObservedZ = method_23321();

            if (!hasStartedChasing()) {
                return;
            }

            // Recovery fires after 3 still ticks, then the cooldown of 2 is counted down on the
            // next two still ticks. Trace: recovery on tick 3, cooldown at 1 on tick 4 and 0 on
            // tick 5, then recovery again on tick 6, so every third tick while stuck.
            if (this.stationaryTicks >= 3 && this.stuckRecoveryCooldown <= 0) {
                recoverFromStall();
                this.stuckRecoveryCooldown = 2;
            } else if (this.stuckRecoveryCooldown > 0) {
                this.stuckRecoveryCooldown--;
            }
        }
    }

    private void recoverFromStall() {
        class_1297 target = method_5968();
        if (target == null) {
            return;
        }

        // The offset is three-dimensional but only X and Z feed the distance, so forward is a flat
        // unit vector; below 0.01 the direction is undefined and nothing is done.
        class_243 offset = target.method_19538().method_1020(method_19538());
        double distance = Math.sqrt(offset.field_1352 * offset.field_1352 + offset.field_1350 * offset.field_1350);
        if (distance < 0.01) {
            return;
        }
        class_243 forward = new class_243(offset.field_1352 / distance, 0.0, offset.field_1350 / distance);

        // With a blocking column ahead, the stalker jumps it if canClimbObstacle allows and
        // method_24828 or method_5799 holds. Otherwise it breaks through at short range and then
        // at the wider range of 8.
        if (isObstacleInFront(forward)) {
            if (canClimbObstacle(forward) && (method_24828() || method_5799())) {
                climbObstacle();
                return;
            }
            breakObstacleInFront(forward);
            clearLargeObstacle(forward);
            return;
        }

        // With nothing ahead, the low step jump is tried first and the full 0.82 jump is the
        // fallback, both only while method_24828 holds.
        if (method_24828() && !tryStepUp(forward)) {
            jumpOverObstacle();
        }
    }

    /**
     * Try to step up onto a single-block riser using a normal jump.
     * Returns true if the jump velocity was applied.
     */
    private boolean tryStepUp(class_243 forward) {
        class_2338 feet = method_24515();
        // Probes the block 1.15 ahead at the feet level. A solid block there with an open block
        // above it is a single step, so a 0.42 jump suffices while horizontal velocity is kept.
        class_2338 front = class_2338.method_49637(
                method_23317() + forward.field_1352 * OBSTACLE_CHECK_DISTANCE,
                feet.method_10264(),
                method_23321() + forward.field_1350 * OBSTACLE_CHECK_DISTANCE
        );

        // Block at foot + air 1 above = staircase, can jump this.
        if (isBlockingBlock(front) && !isBlockingBlock(front.method_10086(1))) {
            class_243 velocity = method_18798();
            method_18800(velocity.field_1352, 0.42, velocity.field_1350);
            this.field_6007 = true;
            return true;
        }
        return false;
    }

    private class_3222 closestPlayer(class_3218 level) {
        class_3222 closest = null;
        double closestDistance = Double.MAX_VALUE;
        // Walks the server's whole player list and skips removed players and those in another
        // level. It returns null when none remain, which method_6007 treats as having no target.
        for (class_3222 candidate : level.method_8503().method_3760().method_14571()) {
            if (candidate.method_31481() || candidate.method_51469() != level) {
                continue;
            }
            double distance = this.method_5858(candidate);
            if (distance < closestDistance) {
                closest = candidate;
                closestDistance = distance;
            }
        }
        return closest;
    }

    @Override
    public boolean method_6121(class_3218 level, class_1297 target) {
        // Only a bound player is hit; any other target returns false and the stalker stays. In any
        // level besides the two handled below, the stalker is still removed and true is returned.
        if (target instanceof class_3222 player && isBoundTo(player)) {
            if (level.method_27983().equals(DreamEventHandlers.FALSE_PLAINS_KEY)) {
                DreamEventHandlers.triggerReturn(player);
            } else if (level.method_27983().equals(class_1937.field_25179)) {
                // The current custom name and whether one was set are saved first, because the
                // entity is temporarily renamed for the duration of the damage call.
                class_2561 prevName = this.method_5797();  // grab existing custom name
                boolean hadCustom = this.method_16914();
                // The new name is the current display name's text with the class_124.field_1051
                // formatting applied.
                class_2561 obf = class_2561.method_43470(method_5477().getString())
                        .method_27692(class_124.field_1051);
                method_5665(obf);
                player.method_64419(method_48923().method_48812(this), 6.0F);
                // The saved name is restored only if the player survives, so the styled name stays
                // in place when the hit leaves the player at zero health.
                if (player.method_6032() > 0.0F) {
                    if (hadCustom) method_5665(prevName); else method_5665(null);
                }
                // Arguments are effect, 40 ticks, amplifier 1, then three false flags.
                player.method_6092(new class_1293(class_1294.field_5919, 40, 1, false, false, false));
                if (level instanceof class_3218 serverLevel) {
                    class_2767 hitPacket = new class_2767(
                            class_6880.method_40223(ModSounds.STALKER_HIT),
                            class_3419.field_15251,
                            method_23317(), method_23318(), method_23321(),
                            1.0F, 1.0F, 0L
                    );
                    // The hit sound is sent to every player in this level, at the stalker's
                    // position, with volume and pitch 1.0 and a seed of 0.
                    for (class_3222 recipient : serverLevel.method_18456()) {
                        recipient.field_13987.method_14364(hitPacket);
                    }
                }
            }
            method_31472();
            return true;
        }
        return false;
    }

    private void updateFootsteps() {
        if (method_37908().field_9236) {
            return;
        }
        double horizontalSpeedSq = method_18798().method_37268();
        // Below 0.001 squared speed (about 0.03 blocks per tick) no steps play and the cooldown is
        // frozen.
        if (horizontalSpeedSq < 0.001) {
            return;
        }
        if (this.footstepCooldown > 0) {
            this.footstepCooldown--;
            return;
        }

        // A cooldown of 5 means one step every 6 moving ticks when running; a cooldown of 9 means
        // one every 10 when walking.
        if (isRunning()) {
            this.footstepCooldown = 5;
        } else {
            this.footstepCooldown = 9;
        }

        if (method_37908() instanceof class_3218 serverLevel) {
            // The pitch varies randomly across the 0.85 to 1.0 range. Volume 3.0 carries the sound
            // further, and like the hit sound it goes to every player in the level.
            float pitch = 0.85F + method_59922().method_43057() * 0.15F;
            float volume = 3.0F;
            class_2767 stepPacket = new class_2767(
                    class_6880.method_40223(ModSounds.STALKER_STEP),
                    class_3419.field_15251,
                    method_23317(), method_23318(), method_23321(),
                    volume, pitch, 0L
            );
            for (class_3222 recipient : serverLevel.method_18456()) {
                recipient.field_13987.method_14364(stepPacket);
            }
        }
    }

    private void keepOnWaterSurface() {
        // Samples the fluid 0.05 below the feet, so the block the entity stands in or on decides
        // whether it is in water.
        class_2338 feetPos = class_2338.method_49637(method_23317(), method_23318() - 0.05, method_23321());
        boolean inWater = method_37908().method_8316(feetPos).method_15767(class_3486.field_15517);
        // The jump window keeps counting down out of water, so it expires even after the entity
        // has left the water.
        if (!inWater) {
            if (this.waterJumpTicks > 0) {
                this.waterJumpTicks--;
            }
            return;
        }
        // With no jump window and no upward velocity above 0.05, the entity is lifted to the top
        // of the water block and its vertical velocity is zeroed. For example, feet in water block
        // y=62 put it at y=63, so it walks on the surface instead of sinking.
        if (this.waterJumpTicks <= 0 && !(method_18798().field_1351 > 0.05)) {
            double waterSurfaceY = feetPos.method_10264() + 1.0;
            if (method_23318() < waterSurfaceY) {
                this.method_5814(method_23317(), waterSurfaceY, method_23321());
            }
            class_243 velocity = method_18798();
            method_18800(velocity.field_1352, 0.0, velocity.field_1350);
            this.field_6007 = true;
            return;
        }
        if (this.waterJumpTicks > 0) {
            this.waterJumpTicks--;
        }
    }

    private void jumpOverObstacle() {
        class_243 velocity = method_18798();
        method_18800(velocity.field_1352, JUMP_VELOCITY, velocity.field_1350);
        this.field_6007 = true;
        // A jump that starts in water opens the 8-tick window so keepOnWaterSurface does not
        // immediately cancel the upward velocity.
        if (method_37908().method_8316(method_24515()).method_15767(class_3486.field_15517)) {
            this.waterJumpTicks = WATER_JUMP_TICKS;
        }
    }

    private boolean isBlockingBlock(class_2338 pos) {
        // Air, blocks in tag class_3481.field_15503, any block holding a fluid, the two listed
        // blocks, and blocks with an empty collision shape are all passable. Only what remains
        // counts as an obstacle.
        class_2680 state = method_37908().method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        if (state.method_26164(class_3481.field_15503)) {
            return false;
        }
        if (!state.method_26227().method_15769()) {
            return false;
        }
        if (state.method_27852(class_2246.field_10477) || state.method_27852(class_2246.field_10491)) {
            return false;
        }
        return !state.method_26220(method_37908(), pos).method_1110();
    }

    private boolean isSandTrapBlock(class_2338 pos) {
        // Matches one tag plus six specific blocks; the chase goal will not break forward while
        // one of these lies ahead.
        class_2680 state = method_37908().method_8320(pos);
        return state.method_26164(class_3481.field_15466)
                || state.method_27852(class_2246.field_10534)
                || state.method_27852(class_2246.field_10102)
                || state.method_27852(class_2246.field_10255)
                || state.method_27852(class_2246.field_10114)
                || state.method_27852(class_2246.field_42728)
                || state.method_27852(class_2246.field_43227);
    }

    private boolean hasSandTrapAhead(class_243 direction) {
        // Samples at 0.75, 1.25 and 1.75 blocks along the direction at body height; the next step,
        // 2.25, exceeds the 2.00 limit.
        for (double distance = 0.75; distance <= 2.00; distance += 0.5) {
            class_2338 pos = class_2338.method_49637(
                    method_23317() + direction.field_1352 * distance,
                    method_23318(),
                    method_23321() + direction.field_1350 * distance
            );
            if (isSandTrapBlock(pos)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasClearanceAbove(class_2338 base) {
        // Checks the five blocks above base, not base itself.
        for (int y = 1; y <= BREAK_VERTICAL_RANGE; y++) {
            if (isBlockingBlock(base.method_10086(y))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Detect a wall of any height (1-3 blocks) directly in front.
     * Returns true if the obstacle can be cleared by jumping
     * (i.e. the block right above the top of the wall is clear and the body fits).
     */
    private boolean canClimbObstacle(class_243 direction) {
        // The probe position does not depend on height, so each pass looks one block higher in the
        // same column. A wall counts as climbable at the first height whose top block is blocking,
        // the block above it is open, and the five blocks above feet+height are clear. For
        // example, a one-block wall passes at height 1 if the probe column's second block and
        // feet+2 to feet+6 are open.
        class_2338 feet = method_24515();
        for (int height = 1; height <= MAX_CLIMB_HEIGHT; height++) {
            class_2338 obstacle = class_2338.method_49637(
                    method_23317() + direction.field_1352 * OBSTACLE_CHECK_DISTANCE,
                    feet.method_10264(),
                    method_23321() + direction.field_1350 * OBSTACLE_CHECK_DISTANCE
            );
            // Check if there's a block at this height level
            boolean blockedAtHeight = isBlockingBlock(obstacle.method_10086(height - 1));
            if (blockedAtHeight) {
                // Must have air above this wall height, and the body must clear it.
                boolean clearAbove = !isBlockingBlock(obstacle.method_10086(height));
                boolean bodyClear = hasClearanceAbove(feet.method_10086(height));
                if (clearAbove && bodyClear) return true;
            }
        }
        return false;
    }

    /** Jump over a wall. */
    private void climbObstacle() {
        // The same 0.82 jump as jumpOverObstacle, but without opening the water jump window.
        class_243 velocity = method_18798();
        method_18800(velocity.field_1352, JUMP_VELOCITY, velocity.field_1350);
        this.field_6007 = true;
    }

    private boolean isObstacleInFront(class_243 direction) {
        method_24515();
        // Samples from 0.65 to 1.65 blocks ahead in 0.25 steps. Each sample checks a column of six
        // blocks from body height up, so anything within five blocks overhead also counts as in
        // the way.
        for (double distance = 0.65; distance <= 1.65; distance += 0.25) {
            class_2338 front = class_2338.method_49637(
                    method_23317() + direction.field_1352 * distance,
                    method_23318(),
                    method_23321() + direction.field_1350 * distance
            );
            if (isBlockingBlock(front)) return true;
            for (int height = 1; height <= BREAK_VERTICAL_RANGE; height++) {
                if (isBlockingBlock(front.method_10086(height))) return true;
            }
        }
        return false;
    }

    private int breakObstacleInFront(class_243 direction) {
        // Shortest breaking reach, 2 blocks; callers here discard the returned value.
        return LannoRixEntityUtil.clearBreakableObstacleAhead(this, direction, BREAK_FORWARD_RANGE);
    }

    private int clearLargeObstacle(class_243 direction) {
        // Reuses the same helper with a range of 8, for walls the short break did not open.
        return LannoRixEntityUtil.clearBreakableObstacleAhead(this, direction, MAX_BLOCKS_BROKEN_PER_TICK * 2);
    }

    /**
     * Main obstacle handler, called every tick of the chase.
     * Breaks blocks in the way, climbs walls, or clears larger obstacles.
     */
    private class_243 handleObstacle(class_243 forward) {
        breakObstacleInFront(forward);
        if (!isObstacleInFront(forward)) {
            return forward;
        }

        // Wall climbing: if the wall can be climbed, jump over it
        if (canClimbObstacle(forward)) {
            if (method_24828() || method_5799()) {
                climbObstacle();
            }
            return forward;
        }

        // Break obstacles in the way
        breakObstacleInFront(forward);
        if (isObstacleInFront(forward)) {
            clearLargeObstacle(forward);
        }
        return forward;
    }

    private class_243 chooseAvoidanceDirection(class_243 forward) {
        class_243 left = new class_243(-forward.field_1350, 0.0, forward.field_1352);
        class_243 right = new class_243(forward.field_1350, 0.0, -forward.field_1352);
        boolean leftBlocked = isDirectionBlocked(left);
        boolean rightBlocked = isDirectionBlocked(right);
        boolean leftSand = hasSandTrapAhead(left);
        boolean rightSand = hasSandTrapAhead(right);

        if (leftSand && !rightSand) return right;
        if (rightSand && !leftSand) return left;
        if (leftBlocked && !rightBlocked) return right;
        if (rightBlocked && !leftBlocked) return left;
        if (leftBlocked && rightBlocked) return forward;
        int leftClear = countClearBlocks(left);
        int rightClear = countClearBlocks(right);
        return leftClear >= rightClear ? left : right;
    }

    private boolean isDirectionBlocked(class_243 direction) {
        class_2338 pos = class_2338.method_49637(
                method_23317() + direction.field_1352 * 1.25,
                method_23318(),
                method_23321() + direction.field_1350 * 1.25
        );
        if (isSandTrapBlock(pos)) return true;
        return isBlockingBlock(pos);
    }

    private int countClearBlocks(class_243 direction) {
        int clear = 0;
        for (double distance = 1.0; distance <= 3.0; distance += 0.5) {
            class_2338 pos = class_2338.method_49637(
                    method_23317() + direction.field_1352 * distance,
                    method_23318(),
                    method_23321() + direction.field_1350 * distance
            );
            if (!isBlockingBlock(pos) && !isSandTrapBlock(pos)) clear++;
        }
        return clear;
    }

    /**
     * Claims the two controls listed in the constructor while the chase runs. Activation and
     * continuation both require CHASING to be set and a target to exist.
     */
    private static final class StalkerChaseGoal extends class_1352 {
        private final StalkerEntity stalker;

        private StalkerChaseGoal(StalkerEntity stalker) {
            this.stalker = stalker;
            method_6265(EnumSet.of(
                    class_1352.class_4134.field_18405,
                    class_1352.class_4134.field_18406
            ));
        }

        @Override
        public boolean method_6264() {
            return this.stalker.hasStartedChasing() && this.stalker.method_5968() != null;
        }

        @Override
        public boolean method_6266() {
            return method_6264();
        }

        @Override
        public void method_6269() {
        }

        /**
         * The hit check comes before anything else, so within 2.25 blocks the goal calls
         * method_6121 and moves no further that tick.
         */
        @Override
        public void method_6268() {
            class_1297 target = this.stalker.method_5968();
            if (target == null) return;

            this.stalker.method_5988().method_6226(target, 30.0F, 30.0F);

            class_243 direction = target.method_19538().method_1020(this.stalker.method_19538());
            double horizontalDistance = Math.sqrt(direction.field_1352 * direction.field_1352 + direction.field_1350 * direction.field_1350);

            if (target instanceof class_3222 player
                    && this.stalker.method_37908() instanceof class_3218 level
                    && this.stalker.method_5858(target) <= HIT_RANGE_SQUARED) {
                this.stalker.method_6121(level, player);
                return;
            }

            // Guards the division below when the target is directly above or below.
            if (horizontalDistance <= 0.001) return;

            // Build unit-length forward direction
            class_243 forward = new class_243(
                    direction.field_1352 / horizontalDistance,
                    0.0,
                    direction.field_1350 / horizontalDistance
            );

            // Velocity is set outright: the horizontal part is the unit forward times the speed
            // attribute, and the vertical part is kept. For example, speed 0.28 toward +X gives
            // (0.28, vy, 0), so the walk and run speeds map directly to blocks per tick.
            forward = this.stalker.handleObstacle(forward);

            double speed = this.stalker.method_45325(class_5134.field_23719);
            class_243 velocity = this.stalker.method_18798();
            this.stalker.method_18800(
                    forward.field_1352 * speed,
                    velocity.field_1351,
                    forward.field_1350 * speed
            );
            this.stalker.field_6007 = true;

            // Face movement direction
            float yaw = (float)(Math.atan2(forward.field_1350, forward.field_1352) * (180.0 / Math.PI)) - 90.0F;
            this.stalker.method_36456(yaw);
            this.stalker.method_5636(yaw);
            this.stalker.method_5847(yaw);

            // Climb or break through when blocked horizontally
            if (this.stalker.field_5976 && (this.stalker.method_24828() || this.stalker.method_5799())) {
                if (this.stalker.canClimbObstacle(forward)) {
                    this.stalker.climbObstacle();
                } else if (!this.stalker.hasSandTrapAhead(forward)) {
                    this.stalker.breakObstacleInFront(forward);
                }
            }
        }

        @Override
        public void method_6270() {
            // On stop it calls method_6340 on method_5942's result, even though the goal itself
            // never sets a path.
            this.stalker.method_5942().method_6340();
        }
    }
}
