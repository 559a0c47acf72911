/*
 * Defines a mob that moves around one chosen player with varied, eased motion. copy records the
 * player's UUID in two places. The private field is used by copiedPlayer for a lookup in a
 * class_3218 level, and the synced string entry is what copiedPlayerId parses back.
 * ImitatePlayerGoal runs while that lookup succeeds. It periodically picks a waypoint behind,
 * beside or around the player, and each tick it eases speed toward a planned value, turns by a
 * capped amount, nudges the waypoint, looks near the player with drift, and now and then pauses or
 * jumps. Its int fields are deadlines compared against the entity's field_6012 counter.
 */
package com.lannorix.entity;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4050;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7;

public final class DoppelgangerEntity extends class_1588 {
    /**
     * Synced string holding the copied UUID, or empty when no player has been copied.
     */
    private static final class_2940<String> COPIED_PLAYER_ID = class_2945.method_12791(DoppelgangerEntity.class, class_2943.field_13326);
    /**
     * Set only by copy. copiedPlayer reads this field, not the synced entry.
     */
    private UUID copiedPlayerId;

    public DoppelgangerEntity(class_1299<? extends DoppelgangerEntity> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 0;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.23)
                .method_26868(class_5134.field_23717, 32.0);
    }

    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // The empty default means no player, and copiedPlayerId maps it to null.
        builder.method_56912(COPIED_PLAYER_ID, "");
    }

    protected void method_5959() {
        // Registered at priority 0, ahead of the imitation goal at 1.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new ImitatePlayerGoal(this));
    }

    protected class_1408 method_5965(class_1937 level) {
        class_1409 navigation = new class_1409(this, level);
        navigation.method_70687(true);
        navigation.method_6354(false);
        return navigation;
    }

    /**
     * Returns 0.0 for every class_7 node type passed in.
     */
    public float method_5944(class_7 nodeType) {
        return 0.0F;
    }

    public void method_6007() {
        // Both helper calls run only when the level's field_9236 flag is false, and they run
        // before the superclass update. The second one also requires method_24828 to be true.
        if (!this.method_37908().field_9236) {
            LannoRixEntityUtil.climbOutOfPit(this, 0.62);
            if (this.method_24828()) {
                LannoRixEntityUtil.preventTrapStuck(this, 48.0, 0.52);
            }
        }
        super.method_6007();
    }

    public void copy(class_3222 player) {
        // Writes both copies of the id: the field drives copiedPlayer, and the synced entry backs
        // copiedPlayerId.
        this.copiedPlayerId = player.method_5667();
        this.field_6011.method_12778(COPIED_PLAYER_ID, this.copiedPlayerId.toString());
    }

    public UUID copiedPlayerId() {
        String id = this.field_6011.method_12789(COPIED_PLAYER_ID);
        // UUID.fromString throws IllegalArgumentException on a malformed string. That case and the
        // empty default both return null.
        try {
            return id.isEmpty() ? null : UUID.fromString(id);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    private class_3222 copiedPlayer() {
        // Returns null unless the level is a class_3218, a player has been copied, and
        // method_18470 returns a class_3222 for that UUID.
        if (!(this.method_37908() instanceof class_3218 level) || this.copiedPlayerId == null) {
            return null;
        }
        return level.method_18470(this.copiedPlayerId) instanceof class_3222 player ? player : null;
    }

    private static final class ImitatePlayerGoal extends class_1352 {
        private final DoppelgangerEntity copy;
        /**
         * Every deadline starts at 0, so a plan is chosen on the first tick unless field_6012 is
         * negative.
         */
        private int nextDecisionTick;
        private int nextCorrectionTick;
        private int pauseUntilTick;
        private int crouchUntilTick;
        private int nextJumpTick;
        private int motionStartTick;
        private int motionDuration;
        /**
         * Target point for navigation and turning. chooseInputPlan sets it, and it is nudged
         * between plans.
         */
        private double waypointX;
        private double waypointZ;
        /**
         * Offsets added to the look target so the gaze misses the exact point.
         */
        private double lookDriftX;
        private double lookDriftZ;
        private double plannedSpeed;

        private ImitatePlayerGoal(DoppelgangerEntity copy) {
            this.copy = copy;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        public boolean method_6264() {
            return this.copy.copiedPlayer() != null;
        }

        public boolean method_6266() {
            class_3222 player = this.copy.copiedPlayer();
            // Unlike method_6264, this also stops once the player's method_31481 is true.
            return player != null && !player.method_31481();
        }

        public void method_6268() {
            class_3222 player = this.copy.copiedPlayer();
            if (player == null) {
                return;
            }
            if (this.copy.field_6012 >= this.nextDecisionTick) {
                chooseInputPlan(player);
            }
            // X and Z are drawn separately, so the look target can mix the player's X with the
            // waypoint's Z.
            double lookX = this.copy.method_59922().method_43048(4) == 0 ? player.method_23317() : this.waypointX;
            double lookZ = this.copy.method_59922().method_43048(4) == 0 ? player.method_23321() : this.waypointZ;
            this.copy.method_5988().method_6230(
                    lookX + this.lookDriftX,
                    player.method_23320() + (this.copy.method_59922().method_43058() - 0.5) * 0.18,
                    lookZ + this.lookDriftZ,
                    3.0F + this.copy.method_59922().method_43057() * 4.0F,
                    3.0F + this.copy.method_59922().method_43057() * 3.0F);

            // While paused, navigation stops, method_5728 gets false, and the pose is field_18081
            // until crouchUntilTick and field_18076 after it. The rest of the tick is skipped,
            // including jumps.
            if (this.copy.field_6012 < this.pauseUntilTick) {
                this.copy.method_5942().method_6340();
                this.copy.method_5728(false);
                this.copy.method_18380(this.copy.field_6012 < this.crouchUntilTick ? class_4050.field_18081 : class_4050.field_18076);
                return;
            }
            this.copy.method_18380(class_4050.field_18076);
            // Between plans the waypoint moves by (draw - 0.5) * 1.2 on each axis, so a draw of
            // 0.75 shifts it by 0.3.
            if (this.copy.field_6012 >= this.nextCorrectionTick) {
                this.waypointX += (this.copy.method_59922().method_43058() - 0.5) * 1.2;
                this.waypointZ += (this.copy.method_59922().method_43058() - 0.5) * 1.2;
                this.nextCorrectionTick = this.copy.field_6012 + 7 + this.copy.method_59922().method_43048(12);
            }

            // progress runs from 0 at the plan's start to 1 after motionDuration ticks, and the
            // sine takes speed from 0.25 up to plannedSpeed. With plannedSpeed 1.27, progress 0.5
            // gives about 0.97 and progress 0.7 about 1.16, so only the second passes true to
            // method_5728.
            double progress = Math.min(1.0, (double) (this.copy.field_6012 - this.motionStartTick) / Math.max(1, this.motionDuration));
            double easedSpeed = 0.25 + (this.plannedSpeed - 0.25) * Math.sin(progress * Math.PI * 0.5);
            this.copy.method_5728(easedSpeed > 1.03 && progress < 0.8);
            turnTowardWaypoint();
            // Waypoints exist only in X and Z, so the player's Y serves as the target height.
            this.copy.method_5942().method_6337(this.waypointX, player.method_23318(), this.waypointZ, easedSpeed);

            // Sets vertical velocity to 0.42 and keeps horizontal motion. The next jump waits 35
            // ticks plus a draw, so a draw of 0 gives exactly 35.
            if (this.copy.field_6012 >= this.nextJumpTick && this.copy.method_24828()) {
                class_243 movement = this.copy.method_18798();
                this.copy.method_18800(movement.field_1352, 0.42, movement.field_1350);
                this.copy.field_6007 = true;
                this.nextJumpTick = this.copy.field_6012 + 35 + this.copy.method_59922().method_43048(70);
            }
        }

        /**
         * Replaces the whole motion plan, covering the waypoint, look drift, speed, easing window
         * and next deadlines, and sometimes schedules a pause.
         */
        private void chooseInputPlan(class_3222 player) {
            class_243 playerMotion = player.method_18798();
            double horizontal = Math.sqrt(playerMotion.field_1352 * playerMotion.field_1352 + playerMotion.field_1350 * playerMotion.field_1350);
            double angle;
            // A moving player (horizontal speed above 0.035), combined with a nonzero
            // method_43048(4) draw, puts the waypoint behind the player along its motion and
            // offset sideways. Otherwise the waypoint lies at a random angle, 5 + draw * 11 from
            // the player.
            if (horizontal > 0.035 && this.copy.method_59922().method_43048(4) != 0) {
                angle = Math.atan2(playerMotion.field_1350, playerMotion.field_1352);
                double radius = 4.0 + this.copy.method_59922().method_43058() * 7.0;
                double side = this.copy.method_59922().method_43056() ? 1.0 : -1.0;
                // For a player moving along +X the angle is 0, so waypointX is the player's X
                // minus radius and waypointZ is the player's Z plus side times the sideways
                // offset.
                this.waypointX = player.method_23317() - Math.cos(angle) * radius - Math.sin(angle) * side * (2.0 + this.copy.method_59922().method_43058() * 4.0);
                this.waypointZ = player.method_23321() - Math.sin(angle) * radius + Math.cos(angle) * side * (2.0 + this.copy.method_59922().method_43058() * 4.0);
            } else {
                angle = this.copy.method_59922().method_43058() * Math.PI * 2.0;
                double radius = 5.0 + this.copy.method_59922().method_43058() * 11.0;
                this.waypointX = player.method_23317() + Math.cos(angle) * radius;
                this.waypointZ = player.method_23321() + Math.sin(angle) * radius;
            }

            // Shifts the waypoint perpendicular to angle. For angle 0 this adds overshoot to Z
            // only.
            double overshoot = 1.0 + this.copy.method_59922().method_43058() * 3.5;
            this.waypointX -= Math.sin(angle) * overshoot;
            this.waypointZ += Math.cos(angle) * overshoot;
            this.lookDriftX = (this.copy.method_59922().method_43058() - 0.5) * 1.4;
            this.lookDriftZ = (this.copy.method_59922().method_43058() - 0.5) * 1.4;
            // A draw of 0.5 gives a plannedSpeed of 0.91, below the 1.03 that eased speed must
            // exceed for method_5728 to get true.
            this.plannedSpeed = 0.55 + this.copy.method_59922().method_43058() * 0.72;
            this.motionStartTick = this.copy.field_6012;
            this.motionDuration = 18 + this.copy.method_59922().method_43048(42);
            // The next plan starts when this plan's easing window ends. A draw of 10 gives 28
            // ticks.
            this.nextDecisionTick = this.copy.field_6012 + this.motionDuration;
            this.nextCorrectionTick = this.copy.field_6012 + 5 + this.copy.method_59922().method_43048(10);
            // Only some plans add a pause. A further boolean draw also extends crouchUntilTick to
            // the pause end, making that pause use field_18081.
            if (this.copy.method_59922().method_43048(4) == 0) {
                this.pauseUntilTick = this.copy.field_6012 + 5 + this.copy.method_59922().method_43048(20);
                if (this.copy.method_59922().method_43056()) {
                    this.crouchUntilTick = this.pauseUntilTick;
                }
            }
        }

        private void turnTowardWaypoint() {
            double dx = this.waypointX - this.copy.method_23317();
            double dz = this.waypointZ - this.copy.method_23321();
            // Skips turning within 0.1 blocks of the waypoint, where atan2 of tiny deltas swings
            // wildly.
            if (dx * dx + dz * dz < 0.01) {
                return;
            }
            // 57.29577951308232 is degrees per radian. The 90 offset is the same one that face in
            // LumenEntity applies.
            float desiredYaw = (float) (Math.atan2(dz, dx) * 57.29577951308232) - 90.0F;
            float currentYaw = this.copy.method_36454();
            // Wrap the yaw difference into [-180, 180) and turn at most 5 degrees per tick.
            float difference = ((((desiredYaw - currentYaw + 540.0F) % 360.0F) + 360.0F) % 360.0F) - 180.0F;
            // For desired 170 and current -170: 880 % 360 is 160, and 160 - 180 is -20, so the
            // clamp turns by -5. This takes the short way across the 180 seam.
            float turn = Math.max(-5.0F, Math.min(5.0F, difference));
            // Adds jitter of (draw - 0.5) * 0.8 after the clamp, so the step can slightly exceed
            // 5.
            float newYaw = currentYaw + turn + (this.copy.method_59922().method_43057() - 0.5F) * 0.8F;
            // The same yaw goes to all three setters so they stay aligned.
            this.copy.method_36456(newYaw);
            this.copy.method_5847(newYaw);
            this.copy.method_5636(newYaw);
        }
    }
}
