/*
 * Runs a stationary figure that, on the server, turns to face the closest player each tick and
 * waits up to 600 ticks to be looked at. The look counts when that player is within 32 blocks, has
 * line of sight through method_6057, and points their view within about 15 degrees of the figure.
 * It then sends that player an AnomalyPayload, may hurt them, and removes itself. Otherwise it
 * removes itself when the countdown ends.
 */
package com.lannorix.entity;

import com.lannorix.theend.network.AnomalyPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public final class WitnessEntity extends class_1588 {
    private static final int LIFETIME_TICKS = 600;

    /**
     * Ensures the payload and damage happen at most once.
     */
    private boolean witnessed;
    /**
     * Counts down only on ticks without a qualifying look.
     */
    private int remainingTicks = LIFETIME_TICKS;

    public WitnessEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 0;
        this.method_5977(true);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 1.0D)
                .method_26868(class_5134.field_23719, 0.0D)
                .method_26868(class_5134.field_23717, 48.0D);
    }

    @Override
    public boolean method_5679(class_3218 serverWorld, class_1282 damageSource) {
        return true;
    }

    @Override
    public void method_6007() {
        if (!this.method_37908().field_9236 && this.method_37908() instanceof class_3218 serverLevel) {
            class_3222 closest = this.closestPlayer(serverLevel);
            if (closest != null) {
                this.face(closest);
                // Returning skips both the countdown and super.method_6007, because
                // triggerEncounter removes the entity.
                if (this.isLookedAtBy(closest)) {
                    this.triggerEncounter(serverLevel, closest);
                    return;
                }
            }

            this.remainingTicks--;
            if (this.remainingTicks <= 0) {
                this.method_31472();
                return;
            }
        }

        super.method_6007();
    }

    private class_3222 closestPlayer(class_3218 level) {
        class_3222 closest = null;
        // Skips players with method_7325 true. Ties keep the first player found.
        double distance = Double.MAX_VALUE;
        for (class_3222 player : level.method_18456()) {
            if (player.method_7325()) {
                continue;
            }
            double candidateDistance = this.method_5858(player);
            if (candidateDistance < distance) {
                distance = candidateDistance;
                closest = player;
            }
        }
        return closest;
    }

    private void face(class_3222 player) {
        class_243 delta = player.method_33571().method_1020(this.method_33571());
        double horizontalDistance = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
        float yaw = (float)(Math.atan2(delta.field_1350, delta.field_1352) * (180.0D / Math.PI)) - 90.0F;
        // Pitch is negative when the player is higher. For example, 1 block up and 1 across gives
        // atan2(1, 1) = 45, so pitch is -45.
        float pitch = (float)-(Math.atan2(delta.field_1351, horizontalDistance) * (180.0D / Math.PI));

        this.method_36456(yaw);
        this.method_5847(yaw);
        this.method_36457(pitch);
    }

    private boolean isLookedAtBy(class_3222 player) {
        class_243 toWitness = this.method_33571().method_1020(player.method_33571());
        double distance = toWitness.method_1033();
        // Under 0.1 blocks the direction cannot be normalised reliably.
        if (distance > 32.0D || distance < 0.1D) {
            return false;
        }

        class_243 look = player.method_5720().method_1029();
        // Both vectors are unit length, so the dot product is the cosine of the angle between view
        // and direction. 0.965 is about 15 degrees.
        double dot = look.method_1026(toWitness.method_1021(1.0D / distance));
        return dot > 0.965D && player.method_6057(this);
    }

    private void triggerEncounter(class_3218 level, class_3222 player) {
        if (this.witnessed) {
            return;
        }

        this.witnessed = true;
        ServerPlayNetworking.send(player, new AnomalyPayload("stalker_static"));

        // Damage is dealt only above 6 health. During the 4-point hit the name is swapped for a
        // copy styled with class_124.field_1051. It is restored, or cleared if there was no custom
        // name, only if the player's health stays above zero.
        if (player.method_6032() > 6.0F) {
            class_2561 prevName = this.method_5797();
            boolean hadCustom = this.method_16914();
            class_2561 obf = class_2561.method_43470(this.method_5477().getString()).method_27692(class_124.field_1051);
            this.method_5665(obf);
            player.method_64397(level, level.method_48963().method_48812(this), 4.0F);
            if (player.method_6032() > 0.0F) {
                if (hadCustom) {
                    this.method_5665(prevName);
                } else {
                    this.method_5665(null);
                }
            }
        }

        this.method_31472();
    }
}
