/*
 * Drives an invulnerable pursuer, controlled on the server and bound to one player. spawnFor
 * places it 60 blocks away at a random angle, and each server tick method_6007 slides it over the
 * ground toward that player. When it first comes within 20 blocks, it freezes for 40 ticks while
 * the reveal sounds play, then resumes the chase. Once within 1.7 blocks, strikeTarget stores the
 * player's return data and moves them into the Wooden Hall. It removes itself when its tick budget
 * runs out, when the player is gone or in another world, or after striking.
 */
package com.lannorix.entity;

import com.lannorix.LannoRix;
import com.lannorix.dimension.CustomRealmDimensions;
import com.lannorix.particle.ModParticles;
import com.lannorix.sound.ModSounds;
import com.lannorix.world.DreamReturnManager;

import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2770;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** The Mourner: invulnerable figure that closes in on one player and pulls them into the Wooden Hall. */
public final class MournerEntity extends class_1588 {
    private static final double START_DISTANCE = 60.0d;
    private static final double REVEAL_DISTANCE = 20.0d;
    private static final double HIT_DISTANCE = 1.7d;
    private static final int IDLE_LIFETIME_TICKS = 30 * 20;
    private static final int CHASE_LIFETIME_TICKS = 60 * 20;

    /**
     * Fixed at construction. The two-argument constructor leaves it null, and such an instance
     * removes itself on its first server tick.
     */
    private final class_3222 target;
    /**
     * Tick budget checked against age; spawnFor always passes IDLE_LIFETIME_TICKS, which is 600
     * ticks.
     */
    private int lifetimeTicks;
    private int age;
    /**
     * Counts down the pause after the reveal; movement is skipped while this is above zero.
     */
    private int closeFreezeTicks;
    /**
     * Becomes true the first time the player is within REVEAL_DISTANCE and is never reset. The
     * reveal and its pause therefore happen once per Mourner, and a strike is only possible after
     * that.
     */
    private boolean closeSequenceStarted;

    public MournerEntity(class_1299<? extends class_1588> type, class_1937 world) {
        this(type, world, null, IDLE_LIFETIME_TICKS);
    }

    public MournerEntity(class_1299<? extends class_1588> type, class_1937 world, class_3222 target,
                         int lifetimeTicks) {
        super(type, world);
        this.target = target;
        this.lifetimeTicks = lifetimeTicks;
        this.method_5977(true);
        this.method_5875(true);
        this.field_6194 = 0;
        this.method_5665(class_2561.method_43470("Mourner"));
        this.method_5880(false);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 1.0D)
                .method_26868(class_5134.field_23719, 0.0D);
    }

    /**
     * Returns true for every world and damage source.
     */
    public boolean method_5679(class_3218 world, class_1282 source) {
        return true;
    }

    public boolean method_29920() {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    @Override
    public void method_6007() {
        // Everything in this block runs only on the server; the client only runs the superclass
        // step at the end.
        if (!this.method_37908().field_9236) {
            // A null, removed, dead or other-world target ends the Mourner. Sounds are stopped
            // only when a target exists, since stopMournerSounds sends its packets through that
            // target.
            if (target == null || target.method_31481() || !target.method_5805()
                    || target.method_51469() != this.method_37908()) {
                if (target != null) {
                    stopMournerSounds();
                }
                method_31472();
                return;
            }

            age++;
            if (age >= lifetimeTicks) {
                stopMournerSounds();
                method_31472();
                return;
            }

            // Every fifth tick, 100 MOURNER_POOF particles spread around the body, centred 0.9
            // above its feet.
            if (age % 5 == 0 && this.method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_65096(ModParticles.MOURNER_POOF,
                        this.method_23317(), this.method_23318() + 0.9D, this.method_23321(),
                        100, 0.45D, 0.65D, 0.45D, 0.015D);
            }

            double distance = this.method_5739(target);
            if (!closeSequenceStarted && distance <= REVEAL_DISTANCE) {
                closeSequenceStarted = true;
                closeFreezeTicks = 40;
                target.method_17356(ModSounds.MOURNER_SEE, class_3419.field_15251, 1.0F, 1.0F);
            }

            if (closeSequenceStarted && closeFreezeTicks > 0) {
                // The freeze branch also runs on the reveal tick, taking the counter from 40 to
                // 39. The counter reads 20 twenty ticks after the reveal, which is when the yell
                // and music start. It reaches 0 on the 39th tick, and movement resumes on the tick
                // after.
                if (closeFreezeTicks == 20) {
                    target.method_17356(ModSounds.MOURNER_YELL, class_3419.field_15251, 1.0F, 1.0F);
                    target.method_17356(ModSounds.MOURNER_MUSIC, class_3419.field_15247, 0.85F, 1.0F);
                }
                closeFreezeTicks--;
            } else {
                // Speed grows by 0.012 per second of age, capped at 0.28 above the base. At age
                // 200 ticks it is 0.42 + 0.12 = 0.54 per tick, and the 0.70 maximum holds from
                // about age 467.
                double speed = 0.42D + Math.min(0.28D, (age / 20.0D) * 0.012D);
                moveTowardTarget(speed);
                // Distance is measured again after the move, and the strike check is skipped until
                // the reveal has happened.
                if (closeSequenceStarted && this.method_5739(target) <= HIT_DISTANCE) {
                    strikeTarget();
                }
            }
        }
        super.method_6007();
    }

    /**
     * Steps horizontally by at most speed and never past the target's column. It then places the
     * body at the method_8624 height of the new column and zeroes velocity, so no motion carries
     * over between ticks.
     */
    private void moveTowardTarget(double speed) {
        class_243 delta = target.method_19538().method_1020(this.method_19538());
        double horizontal = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
        if (horizontal < 0.001D) {
            return;
        }
        double step = Math.min(speed, horizontal);
        double x = this.method_23317() + (delta.field_1352 / horizontal) * step;
        double z = this.method_23321() + (delta.field_1350 / horizontal) * step;
        // The cast holds because this method is only reached from the server branch of
        // method_6007.
        double groundY = ((class_3218) this.method_37908()).method_8624(class_2902.class_2903.field_13203,
                (int)Math.floor(x), (int)Math.floor(z));
        this.method_5814(x, groundY, z);
        class_243 face = target.method_33571().method_1020(this.method_33571());
        // atan2 measures the angle from +X, and subtracting 90 converts it to the yaw set here.
        // For a target straight along +Z, atan2 gives 90 degrees, so the yaw is 0.
        float yaw = (float)(Math.atan2(face.field_1350, face.field_1352) * 180.0D / Math.PI) - 90.0F;
        this.method_36456(yaw);
        this.method_5847(yaw);
        this.method_5636(yaw);
        this.method_18799(class_243.field_1353);
    }

    private void strikeTarget() {
        stopMournerSounds();
        // If the Wooden Hall world is not found, the player stays put, but the Mourner is still
        // removed below.
        class_3218 woodenHall = target.method_5682().method_3847(CustomRealmDimensions.WOODEN_HALL_KEY);
        if (woodenHall != null) {
            // Return data must be stored before the teleport, because it reads the player's
            // current world, position, rotation and block position.
            DreamReturnManager.storeData(target.method_5667(), target.method_51469().method_27983(),
                    target.method_19538(), target.method_36454(), target.method_36455(), target.method_24515());
            // The player arrives at the centre of block (7, 65, 7): 0.5 is added to x and z, and y
            // is used as is.
            class_2338 arrival = new class_2338(7, 65, 7);
            target.method_48105(woodenHall, arrival.method_10263() + 0.5D, arrival.method_10264(),
                    arrival.method_10260() + 0.5D, Set.of(), target.method_36454(), target.method_36455(), false);
            target.method_17356(ModSounds.WOODEN_HALL_AMBIENCE, class_3419.field_15256, 0.2F, 1.0F);
        }
        method_31472();
    }

    private void stopMournerSounds() {
        // Each packet names one cue id together with the category it was played in: see and yell
        // in field_15251, music in field_15247.
        target.field_13987.method_14364(new class_2770(LannoRix.id("mourner_see"), class_3419.field_15251));
        target.field_13987.method_14364(new class_2770(LannoRix.id("mourner_yell"), class_3419.field_15251));
        target.field_13987.method_14364(new class_2770(LannoRix.id("mourner_music"), class_3419.field_15247));
    }

    public static MournerEntity spawnFor(class_3222 player) {
        class_3218 world = player.method_51469();
        // method_43058 is scaled to a full turn, so the Mourner lands at a random bearing on a
        // 60-block circle around the player. Its height comes from method_8624 at that column, and
        // it faces the player's own yaw.
        double angle = player.method_59922().method_43058() * Math.PI * 2.0D;
        double x = player.method_23317() + Math.cos(angle) * START_DISTANCE;
        double z = player.method_23321() + Math.sin(angle) * START_DISTANCE;
        int y = world.method_8624(class_2902.class_2903.field_13203, (int)Math.floor(x), (int)Math.floor(z));
        MournerEntity mourner = new MournerEntity(ModEntities.MOURNER, world, player, IDLE_LIFETIME_TICKS);
        mourner.method_5808(x, y, z, player.method_36454(), 0.0F);
        world.method_8649(mourner);
        return mourner;
    }
}
