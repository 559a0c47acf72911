/*
 * Defines an entity that counts down a fixed number of server ticks, turns each tick to face the
 * nearest player that is not method_7325, and is placed by spawnAbove at a random spot 30 or more
 * blocks from a given player. The server-side update scans the level's players, aims yaw and pitch
 * through face, and removes the entity once remainingTicks runs out. spawnAbove tries up to 40
 * positions and returns whether any of them worked.
 */
package com.lannorix.entity;

import com.lannorix.util.SafeSpawnUtil;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public final class LumenEntity extends class_1588 {
    /**
     * Decremented only on the server. Starting from 700, the 700th update brings it to 0 and calls
     * method_31472.
     */
    private int remainingTicks = 700;

    public LumenEntity(class_1299<? extends LumenEntity> type, class_1937 level) {
        super(type, level);
        this.method_5977(true);
        this.field_6194 = 0;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 1.0)
                .method_26868(class_5134.field_23719, 0.0);
    }

    /**
     * Returns true for every level and damage source.
     */
    public boolean method_5679(class_3218 level, class_1282 source) {
        return true;
    }

    public void method_6007() {
        if (!this.method_37908().field_9236 && this.method_37908() instanceof class_3218 serverLevel) {
            class_3222 nearest = null;
            // A player counts only while method_5858 is below this bound, and the bound then
            // shrinks to the best distance found. The loop therefore ends holding the closest
            // qualifying player.
            double nearestDistance = 16384.0;
            for (class_3222 candidate : serverLevel.method_18456()) {
                if (!candidate.method_7325() && this.method_5858(candidate) < nearestDistance) {
                    nearest = candidate;
                    nearestDistance = this.method_5858(candidate);
                }
            }
            if (nearest != null) {
                face(nearest);
            }
            if (--this.remainingTicks <= 0) {
                this.method_31472();
            }
        }
        super.method_6007();
    }

    private void face(class_3222 player) {
        class_243 delta = player.method_33571().method_1020(this.method_33571());
        double horizontal = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
        // A player straight along +Z gives an atan2 of 90 degrees and a yaw of 0. Pitch is the
        // negated elevation angle, so a player above gives a negative pitch.
        float yaw = (float) (Math.atan2(delta.field_1350, delta.field_1352) * 180.0 / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(delta.field_1351, horizontal) * 180.0 / Math.PI);
        this.method_36456(yaw);
        this.method_5847(yaw);
        this.method_5636(yaw);
        this.method_36457(pitch);
    }

    public static boolean spawnAbove(class_3222 player) {
        class_3218 level = player.method_51469();
        for (int attempt = 0; attempt < 40; attempt++) {
            double angle = player.method_59922().method_43058() * Math.PI * 2.0;
            // A draw of 0 gives 30 blocks.
            int distance = 30 + player.method_59922().method_43048(19);
            int x = (int) Math.floor(player.method_23317() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.method_23321() + Math.sin(angle) * distance);
            class_2338 pos = SafeSpawnUtil.findSafeAirAbove(level, x, z);
            if (pos == null) {
                class_2338 groundFeet = SafeSpawnUtil.findSafeGroundAt(level, x, z);
                if (groundFeet != null) {
                    // Falls back to 5 plus a draw above the ground, capped at 4 below
                    // method_31600.
                    int y = Math.min(level.method_31600() - 4, groundFeet.method_10264() + 5 + player.method_59922().method_43048(5));
                    pos = new class_2338(x, y, z);
                }
            }
            // method_22347 must hold at the spot and at the two cells above it. Any failure moves
            // on to the next attempt.
            if (pos == null || !level.method_22347(pos) || !level.method_22347(pos.method_10084()) || !level.method_22347(pos.method_10086(2))) {
                continue;
            }
            LumenEntity lumen = new LumenEntity(ModEntities.LUMEN, level);
            // Centers the entity on the block and gives it the player's yaw with pitch 0.
            lumen.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, player.method_36454(), 0.0F);
            level.method_8649(lumen);
            return true;
        }
        // Reached only after all 40 attempts failed.
        return false;
    }
}
