/*
 * Runs a timed server-side lifecycle each tick: pick one of five disguises, shake in a glitch
 * state before a scheduled reveal, spawn a TrueSkinWalkerEntity in its place and remove itself
 * FADE_TICKS later, or be removed when its lifetime from spawnTick runs out. Disguise, glitch and
 * despawn state live in three tracked-data keys on field_6011 that the goals read: sheep, cow and
 * pig disguises wander, zombie and creeper disguises hunt the nearest player, and both behaviours
 * stop once glitching, despawning or revealing.
 */
package com.lannorix.entity;

import com.lannorix.sound.ModSounds;
import com.lannorix.util.SafeSpawnUtil;

import java.util.EnumSet;

import net.minecraft.class_1299;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_4050;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7;

public final class SkinWalkerEntity extends class_1588 {
    public static final int ZOMBIE_DISGUISE = 0;
    public static final int CREEPER_DISGUISE = 1;
    public static final int SHEEP_DISGUISE = 2;
    public static final int COW_DISGUISE = 3;
    public static final int PIG_DISGUISE = 4;
    public static final int TRUE_FORM = 5;

    /**
     * Defaults are set in method_5693: disguise ZOMBIE_DISGUISE, both flags false.
     */
    private static final class_2940<Integer> DISGUISE =
            class_2945.method_12791(SkinWalkerEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> GLITCHING =
            class_2945.method_12791(SkinWalkerEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> DESPAWNING =
            class_2945.method_12791(SkinWalkerEntity.class, class_2943.field_13323);

    /**
     * DESPAWNING is raised WARNING_TICKS before the lifetime ends, at age 2200; the glitch starts
     * SHAKE_TICKS before the scheduled reveal, and removal follows FADE_TICKS after the reveal.
     */
    private static final int DESPAWN_TICKS = 2400;
    private static final int WARNING_TICKS = 200;
    private static final int WARNING_LOOP_INTERVAL_TICKS = 16;
    private static final int REVEAL_WAIT_TICKS = 1200;
    private static final int SHAKE_TICKS = 60;
    private static final int FADE_TICKS = 40;

    private int postRevealDespawnTick;
    /**
     * 0 means no disguise has been chosen yet, a positive value is the scheduled reveal tick, and
     * -1 marks that the glitch has begun, so neither scheduling nor glitch start runs again.
     */
    private int nextGlitchTick;
    private int glitchEndTick;
    private int disguiseBeforeGlitch = ZOMBIE_DISGUISE;
    private int spawnTick;
    private int warningLoopCooldown;
    private boolean revealStarted = false;

    public SkinWalkerEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 0;
        // Snapshotted here so checkDespawnTimer measures age from construction.
        this.spawnTick = this.field_6012;
        if (!level.field_9236) {
            System.out.println("[SkinWalker] spawned at tick=" + spawnTick + " pos=" + this.method_24515());
        }
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 24.0)
                .method_26868(class_5134.field_23719, 0.31)
                .method_26868(class_5134.field_23717, 48.0)
                .method_26868(class_5134.field_23721, 4.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DISGUISE, ZOMBIE_DISGUISE);
        builder.method_56912(GLITCHING, false);
        builder.method_56912(DESPAWNING, false);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new HuntGoal(this));
        // Wandering runs only in sheep, cow or pig disguise and only before any glitch, despawn
        // warning or reveal; when it stops, the path is cleared so the mob does not finish the
        // walk, except once the reveal has started.
        this.field_6201.method_6277(5, new class_1379(this, 0.8) {
            @Override
            public boolean method_6264() {
                return skinWalkerCanWander() && super.method_6264();
            }

            @Override
            public boolean method_6266() {
                return skinWalkerCanWander() && super.method_6266();
            }

            private boolean skinWalkerCanWander() {
                int disguise = SkinWalkerEntity.this.getDisguise();
                return !SkinWalkerEntity.this.isGlitching()
                        && !SkinWalkerEntity.this.isDespawning()
                        && !SkinWalkerEntity.this.revealStarted
                        && (disguise == SHEEP_DISGUISE
                        || disguise == COW_DISGUISE
                        || disguise == PIG_DISGUISE);
            }

            @Override
            public void method_6270() {
                super.method_6270();
                if (!SkinWalkerEntity.this.revealStarted) {
                    SkinWalkerEntity.this.method_5942().method_6340();
                }
            }
        });
        this.field_6201.method_6277(6, new class_1376(this));
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        class_1409 navigation = new class_1409(this, level);
        navigation.method_70687(true);
        navigation.method_6354(false);
        return navigation;
    }

    /**
     * Returns 0.0F for every class_7 argument.
     */
    public float method_5944(class_7 nodeType) {
        return 0.0F;
    }

    @Override
    public void method_6007() {
        if (!this.method_37908().field_9236) {
            LannoRixEntityUtil.climbOutOfPit(this, 0.62);
            updateDisguise();
            checkDespawnTimer();
            updateWarningLoop();

            if (this.method_24828()) {
                LannoRixEntityUtil.preventTrapStuck(this, 48.0, 0.52);
            }

            // When navigation reports method_23966, the heading to the centre of its destination
            // block is handed to clearBreakableObstacleAhead with a budget of one block per tick.
            // Example: mob at x 10.2 and destination x 12 give 12.5 - 10.2 = 2.3 along x.
            if (this.method_5942().method_23966()) {
                class_2338 destination = this.method_5942().method_6355();

                if (destination != null) {
                    class_243 toward = new class_243(
                            destination.method_10263() + 0.5 - this.method_23317(),
                            0.0,
                            destination.method_10260() + 0.5 - this.method_23321()
                    );

                    LannoRixEntityUtil.clearBreakableObstacleAhead(this, toward, 1);
                }
            }


        }

        super.method_6007();
    }

    public int getDisguise() {
        return this.field_6011.method_12789(DISGUISE);
    }

    public boolean isGlitching() {
        return this.field_6011.method_12789(GLITCHING);
    }

    public boolean isDespawning() {
        return this.field_6011.method_12789(DESPAWNING);
    }

    private void updateDisguise() {
        // Fires only until chooseInitialDisguise has set nextGlitchTick to a nonzero value.
        if (this.nextGlitchTick == 0) {
            chooseInitialDisguise();
        }

        // After the reveal only the fade countdown remains: the mob is discarded once field_6012
        // reaches postRevealDespawnTick, and the glitch logic below is skipped.
        if (this.revealStarted) {
            if (this.postRevealDespawnTick > 0 && this.field_6012 >= this.postRevealDespawnTick) {
                System.out.println("[SkinWalker] postRevealDespawnTick reached; discarding at tick=" + this.field_6012 + " pos=" + this.method_24515());
                this.method_31472();
            }
            return;
        }

        if (this.postRevealDespawnTick > 0 && this.field_6012 >= this.postRevealDespawnTick) {
            System.out.println("[SkinWalker] postRevealDespawnTick reached; discarding at tick=" + this.field_6012 + " pos=" + this.method_24515());
            this.method_31472();
            return;
        }

        // The flag is cleared before revealTrueForm so this mob no longer reads as glitching
        // during the fade.
        if (isGlitching()) {
            if (this.field_6012 >= this.glitchEndTick) {
                this.field_6011.method_12778(GLITCHING, false);
                System.out.println("[SkinWalker] glitch ended; revealing true form at tick=" + this.field_6012 + " pos=" + this.method_24515());
                revealTrueForm();
            }
            return;
        }

        if (this.nextGlitchTick <= 0) {
            return;
        }

        // Start glitching 60 ticks before the scheduled reveal
        if (this.field_6012 < this.nextGlitchTick - SHAKE_TICKS) {
            return;
        }

        // Stores the current disguise so revealTrueForm can restore it for the fade. With a reveal
        // scheduled at tick 1310, glitching starts at 1250 and glitchEndTick is 1250 + 60 + 2 =
        // 1312.
        this.disguiseBeforeGlitch = getDisguise();
        this.field_6011.method_12778(GLITCHING, true);
        this.nextGlitchTick = -1;
        this.glitchEndTick = this.field_6012 + SHAKE_TICKS + 2;
    }

    public void triggerReveal() {
        revealTrueForm();
    }

    /**
     * Runs at most once per mob and only when field_9236 is false; revealStarted, set after the
     * new entity is added, is the guard. Placement tries SafeSpawnUtil first, then scans from the
     * method_8624 height down six rows, never below y 1, for a row with a non-empty block beneath
     * and open feet and head rows, and finally falls back to the mob's exact position and angles
     * when placeY stays -1.
     */
    private void revealTrueForm() {
        if (this.method_37908().field_9236 || this.revealStarted) {
            return;
        }

        // Navigation is stopped and motion zeroed so this mob stays in place while it fades; any
        // failure while stopping is swallowed.
        try { this.method_5942().method_6340(); } catch (Throwable ignored) {}
        this.method_18800(0.0, 0.0, 0.0);
        this.method_18380(class_4050.field_18081);
        TrueSkinWalkerEntity trueForm = new TrueSkinWalkerEntity(ModEntities.TRUE_SKIN_WALKER, this.method_37908());

        int x = (int) Math.floor(this.method_23317());
        int z = (int) Math.floor(this.method_23321());
        class_2338 feetPos = SafeSpawnUtil.findSafeGroundAt((class_3218) this.method_37908(), x, z);
        int placeY = -1;

        if (feetPos == null) {
            int surfaceY = this.method_37908().method_8624(class_2902.class_2903.field_13203, x, z);
            for (int y = surfaceY; y >= Math.max(1, surfaceY - 6); y--) {
                class_2338 below = new class_2338(x, y - 1, z);
                class_2338 feet = new class_2338(x, y, z);
                if (!this.method_37908().method_8320(below).method_26215()
                        && this.method_37908().method_22347(feet)
                        && this.method_37908().method_22347(feet.method_10084())) {
                    placeY = y;
                    break;
                }
            }
        } else {
            placeY = feetPos.method_10264();
        }

        if (placeY >= 0) {
            trueForm.method_5808(x + 0.5, placeY, z + 0.5, this.method_36454(), this.method_36455());
        } else {
            trueForm.method_5814(this.method_23317(), this.method_23318(), this.method_23321());
            trueForm.method_36456(this.method_36454());
            trueForm.method_36457(this.method_36455());
        }

        // The new form takes this mob's velocity and, when a player is within 48 blocks, starts
        // chasing that player before it is added to the world.
        trueForm.method_18799(this.method_18798());
        System.out.println("[SkinWalker] spawning TrueSkinWalker at x=" + trueForm.method_23317() + " y=" + trueForm.method_23318() + " z=" + trueForm.method_23321());
        class_1657 target = this.method_37908().method_18460(this, 48.0);
        if (target != null) {
            System.out.println("[SkinWalker] starting chase against player=" + target.method_5477().getString());
            trueForm.startChase(target);
        } else {
            System.out.println("[SkinWalker] no player found for TrueSkinWalker chase; it may discard immediately");
        }
        System.out.println("[SkinWalker] adding TrueSkinWalker to world at x=" + trueForm.method_23317() + " y=" + trueForm.method_23318() + " z=" + trueForm.method_23321());
        this.method_37908().method_8649(trueForm);
        this.revealStarted = true;
        setDisguise(disguiseBeforeGlitch);
        this.postRevealDespawnTick = this.field_6012 + FADE_TICKS;
    }

    public void chooseInitialDisguise() {
        if (this.method_37908().field_9236 || this.nextGlitchTick != 0) {
            return;
        }

        // method_43048(5) yields 0 to 4, and each value maps to one disguise. The reveal lands
        // 1200 to 1239 ticks ahead: a first call at tick 100 with a roll of 10 gives 1310.
        int choice = this.field_5974.method_43048(5);
        switch (choice) {
            case 0 -> setDisguise(ZOMBIE_DISGUISE);
            case 1 -> setDisguise(CREEPER_DISGUISE);
            case 2 -> setDisguise(SHEEP_DISGUISE);
            case 3 -> setDisguise(COW_DISGUISE);
            default -> setDisguise(PIG_DISGUISE);
        }

        this.nextGlitchTick = this.field_6012 + REVEAL_WAIT_TICKS + this.field_5974.method_43048(40);
    }

    private void setDisguise(int disguise) {
        this.field_6011.method_12778(DISGUISE, disguise);

        // Each disguise sets its own base value for the attribute registered at 0.31 in
        // createAttributes: creeper 0.25, sheep, cow and pig 0.16, zombie 0.23; TRUE_FORM leaves
        // it unchanged.
        class_1324 speed = this.method_5996(class_5134.field_23719);
        if (speed != null && disguise != TRUE_FORM) {
            switch (disguise) {
                case CREEPER_DISGUISE -> speed.method_6192(0.25);
                case SHEEP_DISGUISE, COW_DISGUISE, PIG_DISGUISE -> speed.method_6192(0.16);
                default -> speed.method_6192(0.23);
            }
        }
    }

    private void checkDespawnTimer() {
        // At age 2400 the mob plays STALKER_HIT and is discarded; from age 2200 on, DESPAWNING is
        // raised once, which ends both hunting and wandering.
        int age = this.field_6012 - this.spawnTick;

        if (age >= DESPAWN_TICKS) {
            applyBlindnessAndDespawn();
            return;
        }

        if (age >= DESPAWN_TICKS - WARNING_TICKS && !isDespawning()) {
            this.field_6011.method_12778(DESPAWNING, true);
        }
    }

    private void updateWarningLoop() {
        if (!isDespawning()) {
            return;
        }

        // While DESPAWNING is set, the cooldown counts down from 16 and is refilled on reaching
        // zero, so one refill happens every 17 calls.
        if (this.warningLoopCooldown > 0) {
            this.warningLoopCooldown--;
            return;
        }

        this.warningLoopCooldown = WARNING_LOOP_INTERVAL_TICKS;

    }

    private void applyBlindnessAndDespawn() {
        this.method_5783(ModSounds.STALKER_HIT, 1.0F, 1.0F);
        this.method_31472();
    }

    /**
     * Chases the nearest player within 48 blocks while the disguise is zombie or creeper and no
     * glitch, reveal or despawn warning is active. The target is captured in method_6264 and
     * reused by method_6266 and method_6268; method_6266 ends the goal once the target passes
     * method_31481 or method_7325.
     */
    private static final class HuntGoal extends class_1352 {
        private final SkinWalkerEntity skinWalker;
        private class_1657 target;

        private HuntGoal(SkinWalkerEntity skinWalker) {
            this.skinWalker = skinWalker;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        private boolean disguiseIsHostile() {
            int d = skinWalker.getDisguise();
            return d == ZOMBIE_DISGUISE || d == CREEPER_DISGUISE;
        }

        @Override
        public boolean method_6264() {
            if (skinWalker.isGlitching() || skinWalker.revealStarted || skinWalker.isDespawning()) {
                return false;
            }
            if (!disguiseIsHostile()) {
                return false;
            }
            this.target = skinWalker.method_37908().method_18460(skinWalker, 48.0);
            return this.target != null && !this.target.method_7325();
        }

        @Override
        public boolean method_6266() {
            if (skinWalker.isGlitching() || skinWalker.revealStarted || skinWalker.isDespawning() || !disguiseIsHostile()) {
                return false;
            }
            return this.target != null && !this.target.method_31481() && !this.target.method_7325();
        }

        @Override
        public void method_6268() {
            skinWalker.method_5988().method_6226(this.target, 30.0F, 30.0F);
            skinWalker.method_5942().method_6335(this.target, 1.0);
            // method_6121 is called on each tick that method_5858 returns 4.0 or less and the
            // level is a class_3218; the goal adds no delay between these calls.
            if (skinWalker.method_5858(this.target) <= 4.0 && skinWalker.method_37908() instanceof class_3218 level) {
                skinWalker.method_6121(level, this.target);
            }
        }
    }
}
