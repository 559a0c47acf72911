/*
 * Runs a timed, server-side banishing ritual on a target struck with the crucifix. start validates
 * the target, fixes the outcome up front through willBanish, freezes the target and any linked
 * true forms, applies the crucifix cooldown and stores a Sequence in ACTIVE under the target's
 * UUID. The tick handler advances every stored Sequence, which pins its target and draws particle
 * patterns each tick until DURATION_TICKS, then either removes the target or restores its
 * snapshotted flags. Server shutdown aborts what is still running and clears both maps.
 */
package com.lannorix.item;

import com.lannorix.entity.CorruptedSteveEntity;
import com.lannorix.entity.SkinWalkerEntity;
import com.lannorix.entity.TrueSkinWalkerEntity;
import com.lannorix.entity.WeatherWraithEntity;
import com.lannorix.sound.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

public final class BanishSequence {
    /**
     * Every sequence lasts 70 ticks; emitters scale by age / DURATION_TICKS, so changing it
     * stretches their ramps, but the fixed age 58 start in emitCharge does not move.
     */
    private static final int DURATION_TICKS = 70;
    /**
     * Given to the player's cooldown tracker in start; 200 ticks is ten seconds at the standard 20
     * ticks per second.
     */
    private static final int CRUCIFIX_COOLDOWN_TICKS = 200;
    private static final int MAX_FAILED_ATTEMPTS = 3;
    /**
     * At most one sequence per target, since start refuses a UUID already present; the tick
     * handler drops an entry as soon as its tick returns true.
     */
    private static final Map<UUID, Sequence> ACTIVE = new HashMap<>();
    /**
     * Counts consecutive resisted attempts per entity across sequences; an entry is cleared by a
     * success or by server stop, so one for an entity that disappears stays until then.
     */
    private static final Map<UUID, Integer> FAILED_ATTEMPTS = new HashMap<>();

    private BanishSequence() {
    }

    /**
     * Expected to run once (ModItems.init calls it); each call adds another tick handler, and two
     * would advance every sequence twice per tick.
     */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // An explicit iterator lets finished sequences be removed mid-walk; removing through
            // the map itself would throw ConcurrentModificationException.
            Iterator<Map.Entry<UUID, Sequence>> iterator = ACTIVE.entrySet().iterator();

            while (iterator.hasNext()) {
                Sequence sequence = iterator.next().getValue();

                if (sequence.tick()) {
                    iterator.remove();
                }
            }
        });
        // abort gives each frozen target and linked form its snapshotted flags back before the
        // maps are emptied, and the clear keeps failed-attempt counts from carrying into a later
        // server started in the same process.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            for (Sequence sequence : ACTIVE.values()) {
                sequence.abort();
            }

            ACTIVE.clear();
            FAILED_ATTEMPTS.clear();
        });
    }

    /**
     * Returns true only when a sequence was started. The actor must be a class_3222 in a
     * class_3218 level, and the target must pass method_5805, fail method_31481 and not already be
     * in ACTIVE; on any refusal nothing is changed.
     */
    public static boolean start(class_1657 actor, class_1309 target, class_1799 crucifix, class_1268 hand) {
        if (!(actor instanceof class_3222 player) || !(player.method_51469() instanceof class_3218 level)) {
            return false;
        }

        if (!target.method_5805() || target.method_31481() || ACTIVE.containsKey(target.method_5667())) {
            return false;
        }

        List<TrueSkinWalkerEntity> linkedTrueForms = new ArrayList<>();

        // A skin walker drags any nearby true forms into the same sequence.
        if (target instanceof SkinWalkerEntity) {
            // The search area is the target's method_5829 box widened by method_1014(12.0D),
            // filtered by method_5805 like the target check above; the forms found are frozen by
            // the Sequence constructor, not here.
            linkedTrueForms.addAll(
                    level.method_8390(
                            TrueSkinWalkerEntity.class,
                            target.method_5829().method_1014(12.0D),
                            class_1309::method_5805
                    )
            );
        }

        // beginBanishSequence is balanced later by endBanishSequence(false) on failure or abort,
        // or by method_31472 on success.
        if (target instanceof TrueSkinWalkerEntity trueForm) {
            trueForm.beginBanishSequence();
        }

        for (TrueSkinWalkerEntity linkedForm : linkedTrueForms) {
            linkedForm.beginBanishSequence();
        }

        // The outcome is fixed here, before anything plays, so the sound chosen below and the
        // result of finish agree.
        boolean banishes = willBanish(target);
        Sequence sequence = new Sequence(level, target, banishes, linkedTrueForms);
        ACTIVE.put(target.method_5667(), sequence);

        level.method_8396(
                null,
                target.method_24515(),
                banishes ? ModSounds.CRUCIFIX_SUCCESS : ModSounds.CRUCIFIX_FAIL,
                class_3419.field_15251,
                0.5F,
                banishes ? 0.9F : 0.72F
        );
        level.method_8396(null, target.method_24515(), ModSounds.CRUCIFIX_STRIKE, class_3419.field_15251, 0.5F, 0.82F);

        // Freezing happens after the Sequence constructor captured previouslyInvulnerable and
        // previouslyNoAi; swapping the order would snapshot the frozen values and make every later
        // restore leave the target frozen.
        if (target instanceof class_1308 mob) {
            mob.method_5977(true);
        }

        target.method_5684(true);
        target.method_18799(class_243.field_1353);

        player.method_7357().method_62835(crucifix, CRUCIFIX_COOLDOWN_TICKS);
        // Adds one to the stack's method_7919 value and, once it reaches method_7936, calls
        // method_7934(1) on it; the cooldown above is on the same stack CrucifixItem checks before
        // any later use.
        crucifix.method_7974(crucifix.method_7919() + 1);

        if (crucifix.method_7919() >= crucifix.method_7936()) {
            crucifix.method_7934(1);
        }

        player.method_23667(hand, true);
        return true;
    }

    // Resistant targets fail until they have resisted MAX_FAILED_ATTEMPTS times in a row.
    private static boolean willBanish(class_1309 target) {
        UUID id = target.method_5667();
        int failedAttempts = FAILED_ATTEMPTS.getOrDefault(id, 0);

        // The streak is checked before resistance: with MAX_FAILED_ATTEMPTS 3, attempts one to
        // three store counts 1, 2 and 3 and fail, and the fourth arrives with 3, clears the entry
        // and succeeds.
        if (failedAttempts >= MAX_FAILED_ATTEMPTS) {
            FAILED_ATTEMPTS.remove(id);
            return true;
        }

        boolean resists = target instanceof TrueSkinWalkerEntity
                || target instanceof SkinWalkerEntity
                || target instanceof CorruptedSteveEntity;

        // For a WeatherWraithEntity the type check is replaced by the negated method_43056()
        // result from its method_59922() source, so its outcome can differ per attempt; each
        // resisting result still raises the count.
        if (target instanceof WeatherWraithEntity) {
            resists = !target.method_59922().method_43056();
        }

        if (resists) {
            FAILED_ATTEMPTS.put(id, failedAttempts + 1);
            return false;
        }

        // Clearing here matters for the weather wraith, the one type whose resistance can change
        // between attempts, so a non-resisting roll also resets an earlier streak.
        FAILED_ATTEMPTS.remove(id);
        return true;
    }

    /**
     * One running ritual. It owns its target and linked true forms while active, holds the flag
     * values they had before freezing, and ends through finish, abort or the early exit in tick,
     * each of which restores or removes them.
     */
    private static final class Sequence {
        private final class_3218 level;
        private final class_1309 target;
        /**
         * anchor and yaw are captured once and reapplied every tick; every particle is placed
         * relative to anchor, not the target's live position.
         */
        private final class_243 anchor;
        private final float yaw;
        private final boolean previouslyInvulnerable;
        private final boolean previouslyNoAi;
        private final boolean willBanish;
        private final List<TrueSkinWalkerEntity> linkedTrueForms;
        private final Map<TrueSkinWalkerEntity, Boolean> linkedPreviouslyNoAi = new HashMap<>();
        private final Map<TrueSkinWalkerEntity, Boolean> linkedPreviouslyInvulnerable = new HashMap<>();
        /**
         * Completed ticks; incremented after the emitters, so they see 0 on the first tick and 69
         * on the last, and finish runs when it reaches 70.
         */
        private int age;

        private Sequence(
                class_3218 level,
                class_1309 target,
                boolean willBanish,
                List<TrueSkinWalkerEntity> linkedTrueForms
        ) {
            this.level = level;
            this.target = target;
            this.anchor = target.method_19538();
            this.yaw = target.method_36454();
            this.previouslyInvulnerable = target.method_5655();
            // A target that is not class_1308 records false, and finish and abort restore this
            // flag only for class_1308 targets.
            this.previouslyNoAi = target instanceof class_1308 mob && mob.method_5987();
            this.willBanish = willBanish;
            this.linkedTrueForms = linkedTrueForms;

            // Linked true forms are frozen the same way as the target, with their AI and
            // invulnerability flags snapshotted.
            for (TrueSkinWalkerEntity trueForm : linkedTrueForms) {
                linkedPreviouslyNoAi.put(trueForm, trueForm.method_5987());
                linkedPreviouslyInvulnerable.put(trueForm, trueForm.method_5655());
                trueForm.method_5977(true);
                trueForm.method_5684(true);
                trueForm.method_18799(class_243.field_1353);
            }
        }

        /**
         * Returns true when the ACTIVE entry should be dropped. If the target passes method_31481
         * or its method_37908() is not this level, only linked true forms are restored; finish
         * does not run, so there is no bolt and no outcome.
         */
        private boolean tick() {
            if (target.method_31481() || target.method_37908() != level) {
                restoreLinkedTrueForms(false);
                return true;
            }

            // Pin the target in place for the whole sequence.
            target.method_5814(anchor.field_1352, anchor.field_1351, anchor.field_1350);
            target.method_18799(class_243.field_1353);
            target.method_36456(yaw);
            target.method_5847(yaw);
            target.method_5684(true);

            // Each emitter gates itself on age: most draw only on every 2nd, 3rd or 8th tick,
            // emitRisingFire draws every tick and emitCharge only from age 58.
            emitGroundSeal();
            emitBindingCage();
            emitShockwave();
            emitChains();
            emitRisingFire();
            emitCharge();

            age++;
            if (age < DURATION_TICKS) {
                return false;
            }

            finish();
            return true;
        }

        /**
         * On even ticks, four tethers a quarter turn apart, drifting 0.018 rad per tick, climb the
         * target while two bands circle it. radius is 0.42 of method_17681 but at least 0.34;
         * bodyHeight comes from method_17682 with a floor of 1.0.
         */
        private void emitChains() {
            if (age % 2 != 0) {
                return;
            }

            double groundY = anchor.field_1351 + 0.04D;
            double bodyHeight = Math.max(1.0D, target.method_17682());
            double pulse = 0.5D + 0.5D * Math.sin(age * 0.28D);
            double radius = Math.max(0.34D, target.method_17681() * 0.42D);

            for (int tether = 0; tether < 4; tether++) {
                double angle = tether * Math.PI / 2.0D + age * 0.018D;
                // links is ceil(bodyHeight * 3.2) but at least 5: a bodyHeight of 1.8 gives
                // ceil(5.76) = 6, so positions 0 to 6 are walked and the even ones 0, 2, 4, 6 draw
                // a particle.
                int links = Math.max(5, (int) Math.ceil(bodyHeight * 3.2D));

                for (int link = 0; link <= links; link++) {
                    if (link % 2 != 0) {
                        continue;
                    }

                    double t = (double) link / (double) links;
                    double y = groundY + t * (bodyHeight - 0.08D);
                    double r = radius + Math.sin(t * Math.PI * 5.0D + age * 0.22D) * 0.055D;
                    double x = anchor.field_1352 + Math.cos(angle) * r;
                    double z = anchor.field_1350 + Math.sin(angle) * r;

                    level.method_65096(
                            link % 2 == 0 ? class_2398.field_29644 : class_2398.field_11205,
                            x,
                            y,
                            z,
                            1,
                            0.0D,
                            0.008D,
                            0.0D,
                            0.0D
                    );
                }
            }

            // tighten shrinks the bands linearly from 1.0 at age 0 toward 0.68 at DURATION_TICKS;
            // at age 35 it is 1 - 0.5 * 0.32 = 0.84.
            double tighten = 1.0D - Math.min(0.32D, (age / (double) DURATION_TICKS) * 0.32D);

            for (int band = 0; band < 2; band++) {
                // Bands sit at 0.32 and 0.67 of bodyHeight and turn against the tethers through
                // the negative age factor.
                double y = groundY + bodyHeight * (0.32D + band * 0.35D);
                double bandRadius = radius * 1.55D * tighten;
                double rotation = -age * 0.09D + band * 0.7D;

                for (int point = 0; point < 6; point++) {
                    double angle = rotation + point * Math.PI / 3.0D;
                    level.method_65096(
                            class_2398.field_11208,
                            anchor.field_1352 + Math.cos(angle) * bandRadius,
                            y,
                            anchor.field_1350 + Math.sin(angle) * bandRadius,
                            1,
                            0.0D,
                            0.0D,
                            0.0D,
                            0.0D
                    );
                }
            }
        }

        /**
         * On even ticks, draws two floor rings: the outer breathes by 0.06 around radius 1.0 and
         * the inner is 0.72 of it; each has 12 slots of which the six even ones are drawn.
         */
        private void emitGroundSeal() {
            if (age % 2 != 0) {
                return;
            }

            double floor = anchor.field_1351 + 0.06D;
            double progress = age / (double) DURATION_TICKS;
            double radius = 1.0D + Math.sin(age * 0.18D) * 0.06D;
            double rotation = age * 0.035D;

            for (int ring = 0; ring < 2; ring++) {
                int points = 12;
                double ringRadius = radius * (ring == 0 ? 1.0D : 0.72D);

                for (int point = 0; point < points; point++) {
                    double angle = rotation + point * 2.0D * Math.PI / points + ring * 0.12D;

                    if (point % 2 != 0) {
                        continue;
                    }

                    level.method_65096(
                            ring == 0 ? class_2398.field_11207 : class_2398.field_23114,
                            anchor.field_1352 + Math.cos(angle) * ringRadius,
                            floor,
                            anchor.field_1350 + Math.sin(angle) * ringRadius,
                            1,
                            0.0D,
                            0.004D,
                            0.0D,
                            0.0D
                    );
                }
            }

            // Spokes are late-only: progress > 0.68 first holds at age 48 (47/70 = 0.671, 48/70 =
            // 0.686), and with age % 6 they fire at ages 48, 54, 60 and 66, four spokes of two
            // points at 0.38 and 0.76.
            if (progress > 0.68D && age % 6 == 0) {
                for (int spoke = 0; spoke < 4; spoke++) {
                    double angle = rotation + spoke * Math.PI / 2.0D;
                    for (int step = 1; step <= 2; step++) {
                        double r = step * 0.38D;
                        level.method_65096(
                                class_2398.field_11249,
                                anchor.field_1352 + Math.cos(angle) * r,
                                floor + 0.015D,
                                anchor.field_1350 + Math.sin(angle) * r,
                                1,
                                0.0D,
                                0.0D,
                                0.0D,
                                0.0D
                        );
                    }
                }
            }
        }

        /**
         * Every third tick, three rings of eight points sit at 18%, 49% and 80% of height, each
         * turning at its own rate (0.055, 0.069, 0.083 times age) and offset by 60 degrees; height
         * is at least 1.2 and baseRadius at least 0.48.
         */
        private void emitBindingCage() {
            if (age % 3 != 0) {
                return;
            }

            double height = Math.max(1.2D, target.method_17682());
            double baseRadius = Math.max(0.48D, target.method_17681() * 0.68D);

            for (int ring = 0; ring < 3; ring++) {
                double phase = age * (0.055D + ring * 0.014D) + ring * Math.PI / 3.0D;
                double y = anchor.field_1351 + height * (0.18D + ring * 0.31D);

                for (int point = 0; point < 8; point++) {
                    double angle = point * Math.PI / 4.0D + phase;
                    double radius = baseRadius * (1.0D + 0.12D * Math.sin(angle * 2.0D + age * 0.1D));
                    double x = anchor.field_1352 + Math.cos(angle) * radius;
                    double z = anchor.field_1350 + Math.sin(angle) * radius;

                    // Since age is a multiple of 3 here, age / 3 steps by one per call, rotating
                    // which third of the points gets the alternate particle.
                    level.method_65096(
                            (point + ring + age / 3) % 3 == 0 ? class_2398.field_29644 : class_2398.field_11208,
                            x,
                            y + Math.sin(angle + phase) * 0.12D,
                            z,
                            1,
                            0.0D,
                            0.006D,
                            0.0D,
                            0.0D
                    );
                }
            }
        }

        /**
         * Every eighth tick, 12 floor points form a ring whose radius comes from age / 6 % 4: ages
         * 0, 8, 16, 24 give steps 0, 1, 2, 0, so radii 0.35, 0.83, 1.31, 0.35.
         */
        private void emitShockwave() {
            if (age % 8 != 0) {
                return;
            }

            double progress = age / (double) DURATION_TICKS;
            double radius = 0.35D + (age / 6 % 4) * 0.48D;
            double floor = anchor.field_1351 + 0.08D;

            for (int point = 0; point < 12; point++) {
                double angle = point * Math.PI / 6.0D + age * 0.025D;
                double x = anchor.field_1352 + Math.cos(angle) * radius;
                double z = anchor.field_1350 + Math.sin(angle) * radius;

                // progress > 0.72 holds from age 51 (50/70 = 0.714, 51/70 = 0.729); emitRisingFire
                // switches particle at the same threshold.
                level.method_65096(
                        progress > 0.72D ? class_2398.field_22246 : class_2398.field_11249,
                        x,
                        floor,
                        z,
                        1,
                        0.0D,
                        0.025D,
                        0.0D,
                        0.0D
                );
            }
        }

        /**
         * Every tick, two opposite spiral points climb by rise = progress^1.35, slow at first and
         * faster near the end, while the factor on age in rotation grows from 0.34 toward 0.54.
         * radius bulges then narrows: 1.12 at age 0 and 1.12 + 0.30 - 0.16 = 1.26 at age 35.
         */
        private void emitRisingFire() {
            double progress = age / (double) DURATION_TICKS;
            double height = Math.max(1.4D, target.method_17682() + 1.35D);
            double rise = Math.pow(progress, 1.35D);
            double rotation = age * (0.34D + progress * 0.2D);
            double radius = 1.12D + Math.sin(progress * Math.PI) * 0.30D - progress * 0.32D;

            for (int spiral = 0; spiral < 2; spiral++) {
                double angle = rotation + spiral * Math.PI;
                double y = anchor.field_1351 + 0.12D + rise * height;
                double x = anchor.field_1352 + Math.cos(angle) * radius;
                double z = anchor.field_1350 + Math.sin(angle) * radius;

                level.method_65096(
                        progress > 0.72D ? class_2398.field_22246 : class_2398.field_11240,
                        x,
                        y,
                        z,
                        1,
                        0.0D,
                        0.015D,
                        0.0D,
                        0.0D
                );

                double lowerAngle = angle - 1.2D;
                // The trailing point sits 1.2 rad behind at 0.84 of the radius and lags 0.18 of
                // rise, clamped at zero so early ticks keep it at the base height.
                double lowerY = anchor.field_1351 + 0.12D + Math.max(0.0D, rise - 0.18D) * height;

                if (age % 3 == 0) {
                    level.method_65096(
                            class_2398.field_22246,
                            anchor.field_1352 + Math.cos(lowerAngle) * radius * 0.84D,
                            lowerY,
                            anchor.field_1350 + Math.sin(lowerAngle) * radius * 0.84D,
                            1,
                            0.0D,
                            0.035D,
                            0.0D,
                            0.0D
                    );
                }
            }

            // After progress 0.8 the count doubles; 56/70 is exactly 0.8, so the first doubled
            // column is at age 60, the next multiple of 4.
            if (age % 4 == 0) {
                level.method_65096(
                        class_2398.field_11207,
                        anchor.field_1352,
                        anchor.field_1351 + 0.20D + rise * height * 0.72D,
                        anchor.field_1350,
                        progress > 0.8D ? 2 : 1,
                        0.0D,
                        0.025D,
                        0.0D,
                        0.0D
                );
            }
        }

        /**
         * Final build-up over ages 58 to 69. pulse grows from 0.35 by 0.045 per tick, reaching
         * 0.845 at age 69, and scales the offsets of the 4-particle burst; inward shrinks from
         * 1.15 by 0.075 per tick to 0.325 at age 69, above its 0.12 floor, so six points close in
         * on the anchor.
         */
        private void emitCharge() {
            if (age < 58) {
                return;
            }

            double pulse = 0.35D + (age - 58) * 0.045D;
            level.method_65096(
                    class_2398.field_29644,
                    anchor.field_1352,
                    anchor.field_1351 + target.method_17682() * 0.6D,
                    anchor.field_1350,
                    4,
                    pulse * 0.55D,
                    pulse * 0.45D,
                    pulse * 0.55D,
                    0.008D
            );

            level.method_65096(
                    class_2398.field_23190,
                    anchor.field_1352,
                    anchor.field_1351 + target.method_17682() * 0.5D,
                    anchor.field_1350,
                    3,
                    0.12D,
                    0.25D,
                    0.12D,
                    0.015D
            );

            if (age % 4 == 0) {
                level.method_65096(
                        class_2398.field_17909,
                        anchor.field_1352,
                        anchor.field_1351 + target.method_17682() + 0.25D,
                        anchor.field_1350,
                        1,
                        0.0D,
                        0.0D,
                        0.0D,
                        0.0D
                );
            }

            double inward = Math.max(0.12D, 1.15D - (age - 58) * 0.075D);

            for (int point = 0; point < 6; point++) {
                double angle = point * Math.PI / 3.0D + age * 0.18D;
                double x = anchor.field_1352 + Math.cos(angle) * inward;
                double z = anchor.field_1350 + Math.sin(angle) * inward;

                // The direction arguments are the negated cos and sin of the point's angle,
                // pointing from the point back toward the anchor, plus 0.025 upward.
                level.method_65096(
                        class_2398.field_23190,
                        x,
                        anchor.field_1351 + target.method_17682() * 0.45D,
                        z,
                        1,
                        -Math.cos(angle) * 0.025D,
                        0.025D,
                        -Math.sin(angle) * 0.025D,
                        0.0D
                );
            }
        }

        /**
         * Forms passing method_31481 are skipped. With banished true each remaining form gets
         * method_31472, as the target does; otherwise its snapshotted flags are restored and
         * endBanishSequence(false) is called.
         */
        private void restoreLinkedTrueForms(boolean banished) {
            for (TrueSkinWalkerEntity trueForm : linkedTrueForms) {
                if (trueForm.method_31481()) {
                    continue;
                }

                if (banished) {
                    trueForm.method_31472();
                } else {
                    trueForm.method_5684(linkedPreviouslyInvulnerable.getOrDefault(trueForm, false));
                    trueForm.method_5977(linkedPreviouslyNoAi.getOrDefault(trueForm, false));
                    trueForm.endBanishSequence(false);
                }
            }
        }

        /**
         * Runs once, in the tick age reaches 70. The bolt, sound and two particle bursts play for
         * both outcomes; the branch below then removes the target and linked forms or restores
         * them.
         */
        private void finish() {
            class_2338 strikePos = class_2338.method_49637(anchor.field_1352, anchor.field_1351, anchor.field_1350);
            // The bolt is null-checked, and without one the remaining effects still play.
            class_1538 bolt = class_1299.field_6112.method_5883(level, class_3730.field_16461);

            if (bolt != null) {
                bolt.method_29498(true);
                bolt.method_5808(anchor.field_1352, anchor.field_1351, anchor.field_1350, 0.0F, 0.0F);
                level.method_8649(bolt);
            }

            level.method_8396(null, strikePos, class_3417.field_14792, class_3419.field_15251, 0.5F, 1.0F);
            level.method_65096(class_2398.field_17909, anchor.field_1352, anchor.field_1351 + 0.8D, anchor.field_1350, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.method_65096(
                    class_2398.field_29644,
                    anchor.field_1352,
                    anchor.field_1351 + target.method_17682() * 0.55D,
                    anchor.field_1350,
                    28,
                    0.55D,
                    0.6D,
                    0.55D,
                    0.12D
            );

            if (!target.method_31481()) {
                if (willBanish) {
                    level.method_65096(
                            class_2398.field_22246,
                            anchor.field_1352,
                            anchor.field_1351 + target.method_17682() * 0.5D,
                            anchor.field_1350,
                            36,
                            0.38D,
                            0.62D,
                            0.38D,
                            0.06D
                    );

                    level.method_65096(
                            class_2398.field_11220,
                            anchor.field_1352,
                            anchor.field_1351 + target.method_17682() * 0.5D,
                            anchor.field_1350,
                            18,
                            0.35D,
                            0.58D,
                            0.35D,
                            0.1D
                    );

                    level.method_65096(
                            class_2398.field_11207,
                            anchor.field_1352,
                            anchor.field_1351 + target.method_17682() * 0.5D,
                            anchor.field_1350,
                            16,
                            0.30D,
                            0.55D,
                            0.30D,
                            0.04D
                    );
                    // Linked forms are handled first, through the same method_31472 call applied
                    // to the target next.
                    restoreLinkedTrueForms(true);
                    target.method_31472();
                } else {
                    level.method_65096(
                            class_2398.field_23114,
                            anchor.field_1352,
                            anchor.field_1351 + target.method_17682() * 0.5D,
                            anchor.field_1350,
                            24,
                            0.40D,
                            0.55D,
                            0.40D,
                            0.07D
                    );

                    level.method_65096(
                            class_2398.field_11237,
                            anchor.field_1352,
                            anchor.field_1351 + target.method_17682() * 0.5D,
                            anchor.field_1350,
                            8,
                            0.25D,
                            0.35D,
                            0.25D,
                            0.04D
                    );

                    // Failure restores the constructor's snapshot, as abort does, while the count
                    // raised in willBanish stays, so the next attempt is one step nearer the
                    // forced success.
                    target.method_5684(previouslyInvulnerable);

                    if (target instanceof class_1308 mob) {
                        mob.method_5977(previouslyNoAi);
                    }
                    if (target instanceof TrueSkinWalkerEntity trueForm) {
                        trueForm.endBanishSequence(false);
                    }
                    restoreLinkedTrueForms(false);
                }
            }
        }

        /**
         * Called only from the shutdown handler, possibly mid-sequence: it restores the same state
         * as a failed finish without effects or bolt, and restores linked forms even when the
         * target itself passed method_31481.
         */
        private void abort() {
            if (!target.method_31481()) {
                target.method_5684(previouslyInvulnerable);

                if (target instanceof class_1308 mob) {
                    mob.method_5977(previouslyNoAi);
                }

                if (target instanceof TrueSkinWalkerEntity trueForm) {
                    trueForm.endBanishSequence(false);
                }
            }
            restoreLinkedTrueForms(false);
        }
    }
}
