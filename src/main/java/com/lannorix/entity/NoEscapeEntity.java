/*
 * Spawns a pursuer 26 blocks behind a player and, on each server tick, drives it straight at that
 * player until it is close, then removes it with a sound. On the first chase tick it sends the
 * player an AnomalyPayload "noescape_start". Removal through method_5650 sends "noescape_end" only
 * if the start message went out. Movement is scripted: each tick sets the heading from eye to eye,
 * picks a vertical step toward the ground height ahead, moves with method_5784 and zeroes
 * velocity.
 */
package com.lannorix.entity;

import com.lannorix.theend.network.AnomalyPayload;
import com.lannorix.util.SafeSpawnUtil;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public final class NoEscapeEntity extends class_1588 {
    /**
     * Fixed at construction. With the two-argument constructor it is null, and the tick then runs
     * only the superclass step.
     */
    private final class_3222 target;
    /**
     * Ticks since the chase began; drives the speed ramp.
     */
    private int chaseTicks;
    /**
     * Makes sure the start message is sent only once, and lets the end message in method_5650 go
     * out only after it.
     */
    private boolean warningSent;
    /**
     * Ticks left until the next clearPathObstacles call.
     */
    private int blockBreakCooldown;

    public NoEscapeEntity(class_1299<? extends class_1588> type, class_1937 world) {
        this(type, world, null);
    }

    public NoEscapeEntity(class_1299<? extends class_1588> type, class_1937 world, class_3222 target) {
        super(type, world);
        this.target = target;
        this.method_5977(true);
        this.method_5875(true);
        this.field_6194 = 0;
        this.setPushthrough(1.0F);
    }

    private void setPushthrough(float value) {
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 1.0D)
                .method_26868(class_5134.field_23719, 0.0D);
    }

    public boolean method_5679(class_3218 world, class_1282 source) {
        return true;
    }

    public boolean method_29920() {
        return false;
    }

    protected boolean method_5818(class_1297 passenger) {
        return false;
    }

    @Override
    public void method_6007() {
        if (this.method_37908().field_9236 || target == null || target.method_31481() || !target.method_5805()) {
            super.method_6007();
            return;
        }

        class_3218 world = (class_3218)this.method_37908();
        if (!warningSent) {
            ServerPlayNetworking.send(target, new AnomalyPayload("noescape_start"));
            warningSent = true;
        }

        chaseTicks++;
        if (blockBreakCooldown > 0) {
            blockBreakCooldown--;
        }

        // With the reset to 2 and the decrement above, clearPathObstacles runs on the first chase
        // tick and then on every second tick.
        if (blockBreakCooldown <= 0) {
            clearPathObstacles(world, target);
            blockBreakCooldown = 2;
        }

        class_243 targetPos = target.method_33571();
        class_243 selfEyes = this.method_33571();
        class_243 toTarget = targetPos.method_1020(selfEyes);
        double horizontal = Math.sqrt(toTarget.field_1352 * toTarget.field_1352 + toTarget.field_1350 * toTarget.field_1350);
        // When close enough, this plays field_15115 at the player and discards the body, skipping
        // the move and the superclass step. The removal then reaches method_5650 below.
        if (this.method_5858(target) < 2.25D) {
            target.method_17356(class_3417.field_15115, class_3419.field_15248, 1.0F, 1.0F);
            this.method_31472();
            return;
        }

        // Under 0.01 horizontal separation between the eyes there is no heading, so the body
        // neither turns nor moves on this tick.
        if (horizontal > 0.01D) {
            double dx = toTarget.field_1352 / horizontal;
            double dz = toTarget.field_1350 / horizontal;

            float yaw = (float)(Math.atan2(toTarget.field_1350, toTarget.field_1352) * 180.0D / Math.PI) - 90.0F;
            this.method_36456(yaw);
            this.method_5847(yaw);
            this.method_5636(yaw);

            // Speed ramps linearly over 200 ticks up to 0.78, with a floor of 0.2. At tick 20 the
            // ramp gives 0.078, which is raised to 0.2. The ramp passes the floor from tick 52 and
            // reaches 0.78 at tick 200.
            double accel = Math.min(1.0D, chaseTicks / 200.0D);
            double speed = 0.78D * accel;
            speed = Math.max(speed, 0.2D);

            int nextCheckX = (int)Math.floor(this.method_23317() + dx * speed);
            int nextCheckZ = (int)Math.floor(this.method_23321() + dz * speed);
            int groundY = world.method_8624(class_2902.class_2903.field_13203, nextCheckX, nextCheckZ);
            // Ground height is sampled at the column the body is about to step into, not the one
            // it stands on.
            double desiredY = groundY + 0.1D;

            double yDiff = desiredY - this.method_23318();
            // The vertical step is 35 percent of the gap to that height, kept between -0.55 and
            // 0.75, so a gap of 1.9 gives 0.665. While field_5976 is set, the step is raised to at
            // least 0.75.
            double upward = Math.clamp(yDiff * 0.35D, -0.55D, 0.75D);
            if (this.field_5976) {
                upward = Math.max(upward, 0.75D);
            }

            class_243 move = new class_243(dx * speed, upward, dz * speed);
            this.method_5784(class_1313.field_6308, move);

            // If field_5976 is still set after the move, clearBlocksAroundEntity runs and a second
            // move is made on the same heading with a lift of 0.15.
            if (this.field_5976) {
                clearBlocksAroundEntity(world);
                this.method_5784(class_1313.field_6308, new class_243(dx * speed, 0.15D, dz * speed));
            }

            this.method_18799(class_243.field_1353);
        }

        super.method_6007();
    }

    private void clearPathObstacles(class_3218 world, class_3222 player) {
    }

    private void clearBlocksAroundEntity(class_3218 world) {
    }

    /**
     * Returns true only when all of these hold: method_26215 is false, the block is none of the
     * seven listed, the fluid state's method_15771 is false, and method_26214, called with null
     * world and position, is zero or more.
     */
    private static boolean shouldNoEscapeBreak(class_2680 state) {
        if (state.method_26215()) {
            return false;
        }
        class_2248 block = state.method_26204();
        if (block == class_2246.field_9987 || block == class_2246.field_10027 || block == class_2246.field_10398
                || block == class_2246.field_10525 || block == class_2246.field_10263
                || block == class_2246.field_10395 || block == class_2246.field_10499) {
            return false;
        }
        if (state.method_26227().method_15771()) {
            return false;
        }

        float hardness = state.method_26214(null, null);
        return hardness >= 0.0F;
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // The end message goes out only if the start message was sent and the target is still
        // present. The superclass removal runs in every case.
        if (!this.method_37908().field_9236 && warningSent && target != null && !target.method_31481()) {
            ServerPlayNetworking.send(target, new AnomalyPayload("noescape_end"));
        }
        super.method_5650(reason);
    }

    public static boolean spawnFor(class_3222 player) {
        class_3218 world = player.method_51469();
        // The method_5720 vector is normalised and scaled by -26, and only its x and z are used.
        // Any vertical part of that vector therefore shortens the horizontal offset.
        class_243 behind = player.method_5720().method_1029().method_1021(-26.0D);
        int x = (int)Math.floor(player.method_23317() + behind.field_1352);
        int z = (int)Math.floor(player.method_23321() + behind.field_1350);
        // When SafeSpawnUtil finds no ground, the heightmap height plus 0.2 is used instead. x and
        // z are then centred in the block.
        class_2338 feet = SafeSpawnUtil.findSafeGroundAt(world, x, z);
        double spawnY;
        if (feet != null) {
            spawnY = feet.method_10264();
        } else {
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
            spawnY = y + 0.2D;
        }

        NoEscapeEntity entity = new NoEscapeEntity(ModEntities.NO_ESCAPE, world, player);
        entity.method_5808(x + 0.5D, spawnY, z + 0.5D, player.method_36454(), 0.0F);
        world.method_8649(entity);
        // Always returns true; no path through this method returns false.
        return true;
    }
}
