/*
 * Runs a stalker bound to one player UUID that follows from a distance. Its goal paths toward the
 * player while unwatched and freezes while the player looks at it. Its own tick removes it after
 * 3,600 ticks, when the target no longer resolves to a live player, or on coming within 7 blocks.
 * The goal removes it after 600 consecutive watched ticks. stareTicks is shared between the entity
 * and its goal.
 */
package com.lannorix.entity;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public final class WoodenHallStalkerEntity extends class_1588 {
    /**
     * 20 * 60 * 3 = 3,600 ticks of life; STARE_ESCAPE_TICKS is 30 * 20 = 600.
     */
    private static final int LIFETIME_TICKS = 20 * 60 * 3;
    private static final int STARE_ESCAPE_TICKS = 30 * 20;
    private static final double KEEP_AWAY_DISTANCE = 7.0D;

    /**
     * Set by setTargetPlayer. While null, the entity removes itself on its next server tick.
     */
    private UUID targetId;
    private int age;
    private int stareTicks;

    public WoodenHallStalkerEntity(class_1299<? extends WoodenHallStalkerEntity> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 0;
        this.method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 20.0D)
                .method_26868(class_5134.field_23719, 0.19D)
                .method_26868(class_5134.field_23717, 40.0D);
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new StalkPlayerGoal(this));
    }

    public void setTargetPlayer(class_3222 player) {
        this.targetId = player.method_5667();
    }

    public UUID getTargetId() {
        return this.targetId;
    }

    @Override
    public boolean method_5947() {
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236 || !(this.method_37908() instanceof class_3218 server)) {
            return;
        }

        this.age++;
        if (this.age >= LIFETIME_TICKS) {
            this.method_31472();
            return;
        }

        if (this.targetId == null || !(server.method_18470(this.targetId) instanceof class_3222 target) || !target.method_5805() || target.method_7325()) {
            this.method_31472();
            return;
        }

        // 7 squared is 49. The goal uses the same bound, so pursuit only ever happens from outside
        // it.
        if (this.method_5858(target) < KEEP_AWAY_DISTANCE * KEEP_AWAY_DISTANCE) {
            this.method_31472();
        }
    }

    private class_3222 findTarget() {
        if (this.targetId == null || !(this.method_37908() instanceof class_3218 server)) {
            return null;
        }
        class_1657 target = server.method_18470(this.targetId);
        // Null when the UUID is unset, the level is not a class_3218, or the player is not alive
        // or has method_7325 true.
        return target instanceof class_3222 serverPlayer && serverPlayer.method_5805() && !serverPlayer.method_7325() ? serverPlayer : null;
    }

    private boolean isWatchedBy(class_3222 target) {
        // Counts as watched only within 28 blocks (784 squared), with line of sight, and with the
        // view within about 20 degrees of the stalker's eye; 0.94 is that cosine. A near-zero
        // offset counts as not watched.
        if (this.method_5858(target) >= 28.0D * 28.0D || !target.method_6057(this)) {
            return false;
        }
        class_243 towardStalker = this.method_33571().method_1020(target.method_33571());
        return towardStalker.method_1027() > 1.0E-6
                && target.method_5720().method_1029().method_1026(towardStalker.method_1029()) > 0.94;
    }

    private static final class StalkPlayerGoal extends class_1352 {
        private final WoodenHallStalkerEntity stalker;
        private class_3222 target;
        private int repathDelay;

        private StalkPlayerGoal(WoodenHallStalkerEntity stalker) {
            this.stalker = stalker;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            target = stalker.findTarget();
            return target != null && stalker.method_5858(target) >= KEEP_AWAY_DISTANCE * KEEP_AWAY_DISTANCE;
        }

        @Override
        public boolean method_6266() {
            target = stalker.findTarget();
            return target != null && stalker.method_5858(target) >= KEEP_AWAY_DISTANCE * KEEP_AWAY_DISTANCE;
        }

        @Override
        public void method_6268() {
            if (target == null) {
                return;
            }

            stalker.method_5988().method_6226(target, 30.0F, 30.0F);
            // Any unwatched tick resets the count below, so the 600 ticks must be consecutive.
            if (stalker.isWatchedBy(target)) {
                stalker.stareTicks++;
                stalker.method_5942().method_6340();
                if (stalker.stareTicks >= STARE_ESCAPE_TICKS) {
                    stalker.method_31472();
                }
                return;
            }

            stalker.stareTicks = 0;
            // Post-decrement: after being set to 10, values 10 down to 0 are tested, so a repath
            // comes every eleventh tick. It also repaths at once when method_23966 is false.
            if (repathDelay-- <= 0 || !stalker.method_5942().method_23966()) {
                stalker.method_5942().method_6335(target, 0.80D);
                repathDelay = 10;
            }

            class_243 toward = target.method_19538().method_1020(stalker.method_19538());
            if (toward.method_37268() > 1.0E-6) {
                // A player along +z gives yaw 0 and one along +x gives -90. The angle is skipped
                // for a near-zero offset.
                float yaw = (float)(Math.atan2(toward.field_1350, toward.field_1352) * 180.0D / Math.PI) - 90.0F;
                stalker.method_36456(yaw);
                stalker.method_5636(yaw);
                stalker.method_5847(yaw);
            }
        }

        @Override
        public void method_6270() {
            stalker.method_5942().method_6340();
            target = null;
            // Resetting to zero makes the next start repath immediately.
            repathDelay = 0;
        }
    }
}
