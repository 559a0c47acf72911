/*
 * Server-side terrain helpers for a class_1308 mob: breaking listed blocks along a heading,
 * hopping or re-pathing around holes toward the nearest player, and pushing the mob up out of a
 * pit. Each public helper returns at once when the mob's level has field_9236 set, and acts only
 * through the level, the mob's velocity and its navigation; below, a position is called open when
 * method_22347 is true for it.
 */
package com.lannorix.entity;

import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3481;

public final class LannoRixEntityUtil {
    private LannoRixEntityUtil() {
    }

    /**
     * Returns the number of blocks broken, at most maxBlocks; null input, a maxBlocks of zero or
     * less, or a direction with squared length under 1.0E-6 give 0. Samples lie 0.7, 1.05, 1.4 and
     * 1.75 along the normalized heading, since the next step, 2.1, passes 1.8; for direction (3,
     * 0, 4) the unit vector is (0.6, 0, 0.8), so the first sample sits 0.42 along x and 0.56 along
     * z from the mob.
     */
    public static int clearBreakableObstacleAhead(class_1308 mob, class_243 direction, int maxBlocks) {
        if (mob == null || mob.method_37908().field_9236 || direction == null || direction.method_37268() < 1.0E-6) {
            return 0;
        }

        class_243 forward = direction.method_1029();
        class_2338 feet = mob.method_24515();
        int broken = 0;

        for (double distance = 0.7; distance <= 1.8 && broken < maxBlocks; distance += 0.35) {
            class_2338 front = class_2338.method_49637(
                    mob.method_23317() + forward.field_1352 * distance,
                    mob.method_23318(),
                    mob.method_23321() + forward.field_1350 * distance
            );

            // Four rows per sample, from the mob's own row upward; close samples can floor to the
            // same column, and all samples and rows share one budget.
            for (int height = 0; height <= 3 && broken < maxBlocks; height++) {
                class_2338 pos = front.method_10086(height);

                if (pos.method_10264() < feet.method_10264()) {
                    continue;
                }

                class_2680 state = mob.method_37908().method_8320(pos);

                if (!isBreakablePathBlock(state)) {
                    continue;
                }

                // Only a successful method_22352 call uses up budget.
                if (mob.method_37908().method_22352(pos, false)) {
                    broken++;
                }
            }
        }

        return broken;
    }

    /**
     * True for a state in any of three tags or equal to one of seventeen specific blocks.
     */
    private static boolean isBreakablePathBlock(class_2680 state) {
        return state.method_26164(class_3481.field_15503)
                || state.method_26164(class_3481.field_15475)
                || state.method_27852(class_2246.field_10479)
                || state.method_27852(class_2246.field_10214)
                || state.method_27852(class_2246.field_10112)
                || state.method_27852(class_2246.field_10313)
                || state.method_27852(class_2246.field_10428)
                || state.method_27852(class_2246.field_55742)
                || state.method_27852(class_2246.field_10477)
                || state.method_27852(class_2246.field_10491)
                || state.method_27852(class_2246.field_10566)
                || state.method_27852(class_2246.field_10253)
                || state.method_27852(class_2246.field_28685)
                || state.method_27852(class_2246.field_10219)
                || state.method_27852(class_2246.field_10520)
                || state.method_27852(class_2246.field_10402)
                || state.method_27852(class_2246.field_37576)
                || state.method_26164(class_3481.field_15466)
                || state.method_27852(class_2246.field_10255)
                || state.method_27852(class_2246.field_10114);
    }

    /**
     * Needs the mob to pass method_24828 and a player within targetRange, and returns true only
     * when it changed the mob's motion or path. It probes one row below the mob at 1.0 to 3.0
     * blocks in 0.5 steps along the flattened heading to that player, and the first probe that
     * acts ends the scan.
     */
    public static boolean preventTrapStuck(class_1308 mob, double targetRange, double jumpVelocity) {
        if (mob == null || mob.method_37908().field_9236 || !mob.method_24828()) {
            return false;
        }

        class_1657 target = mob.method_37908().method_18460(mob, targetRange);
        if (target == null) {
            return false;
        }

        class_243 toTarget = target.method_19538().method_1020(mob.method_19538());
        double horizontalDistance = Math.sqrt(toTarget.field_1352 * toTarget.field_1352 + toTarget.field_1350 * toTarget.field_1350);
        
        // A player almost straight above or below leaves no horizontal heading to divide by.
        if (horizontalDistance < 0.01) {
            return false;
        }

        class_243 forward = new class_243(
                toTarget.field_1352 / horizontalDistance,
                0.0,
                toTarget.field_1350 / horizontalDistance
        );

        for (double checkDist = 1.0; checkDist <= 3.0; checkDist += 0.5) {
            class_2338 checkPos = class_2338.method_49637(
                    mob.method_23317() + forward.field_1352 * checkDist,
                    mob.method_23318() - 1.0,
                    mob.method_23321() + forward.field_1350 * checkDist
            );

            if (!mob.method_37908().method_22347(checkPos)) {
                continue;
            }

            // Counts open blocks beneath the probe, up to five; an open probe over a non-open
            // block counts 0 and the scan moves on. Example: three open blocks, then a non-open
            // one, give a depth of 3.
            int holeDepth = 0;
            for (int y = 1; y <= 5 && mob.method_37908().method_22347(checkPos.method_10087(y)); y++) {
                holeDepth++;
            }

            // Holes one to three deep are hopped: horizontal speed is scaled by 1.2 and vertical
            // speed set to jumpVelocity. landingPos is the non-open block that stopped the count.
            if (holeDepth >= 1 && holeDepth <= 3) {
                class_2338 landingPos = checkPos.method_10087(holeDepth + 1);
                if (!mob.method_37908().method_22347(landingPos) && mob.method_37908().method_22347(landingPos.method_10084())) {
                    class_243 velocity = mob.method_18798();
                    mob.method_18800(
                            velocity.field_1352 * 1.2,
                            jumpVelocity,
                            velocity.field_1350 * 1.2
                    );
                    mob.field_6007 = true;
                    return true;
                }
            }

            // Deeper holes make the mob re-path toward the player instead, and this branch still
            // returns true when method_5942 is null.
            if (holeDepth > 3) {
                if (mob.method_5942() != null) {
                    mob.method_5942().method_6340();
                    mob.method_5942().method_6335(target, 1.0);
                }
                return true;
            }
        }

        return false;
    }

    public static boolean climbOutOfPit(class_1308 mob, double upwardVelocity) {
        if (mob == null || mob.method_37908().field_9236 || mob.method_5799()) {
            return false;
        }

        class_2338 feet = mob.method_24515();
        boolean hasOpenSpaceBelow = false;

        // The scan stops at the first non-open block, so the flag ends up true exactly when the
        // block right under the feet is open.
        for (int y = feet.method_10264() - 1; y >= feet.method_10264() - 8; y--) {
            class_2338 testPos = new class_2338(feet.method_10263(), y, feet.method_10260());
            if (!mob.method_37908().method_22347(testPos)) {
                break;
            }
            hasOpenSpaceBelow = true;
        }

        if (!hasOpenSpaceBelow) {
            return false;
        }

        // The feet height marks a ceiling not found: with no non-open block within twelve rows
        // above, the method returns false. Feet at 64 and a block at 69 pass this check.
        int firstSolidAbove = feet.method_10264();
        for (int y = feet.method_10264() + 1; y <= feet.method_10264() + 12; y++) {
            class_2338 testPos = new class_2338(feet.method_10263(), y, feet.method_10260());
            if (!mob.method_37908().method_22347(testPos)) {
                firstSolidAbove = y;
                break;
            }
        }

        if (firstSolidAbove <= feet.method_10264()) {
            return false;
        }

        class_2338 aboveFeet = new class_2338(feet.method_10263(), feet.method_10264() + 1, feet.method_10260());
        // Both rows above the feet must be open, so a block resting on the mob's head fails here.
        if (mob.method_37908().method_22347(aboveFeet) && mob.method_37908().method_22347(aboveFeet.method_10084())) {
            class_243 velocity = mob.method_18798();
            mob.method_18800(velocity.field_1352, upwardVelocity, velocity.field_1350);
            mob.field_6007 = true;
            return true;
        }

        return false;
    }
}
