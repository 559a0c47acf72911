/*
 * Waits 20 ticks, then in a single pass calls method_5768 on every class_1429 passing method_5805
 * inside the player's box expanded by 160. It excludes class_1493 and anything within 20 blocks,
 * then finishes.
 */
package com.lannorix.anomaly;

import net.minecraft.class_1429;
import net.minecraft.class_1493;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class AnimalDieOffAnomaly implements GlobalAnomaly {
    /**
     * Kept squared to compare directly with method_5858: 400 means an animal 25 blocks away (625)
     * is affected and one 15 away (225) is spared.
     */
    private static final double SAFE_RADIUS_SQR = 20.0D * 20.0D;
    private final class_3222 player;
    private final class_3218 level;
    private int ticks;
    private boolean finished;

    public AnimalDieOffAnomaly(class_3222 player) {
        this.player = player;
        this.level = player.method_51469();
    }

    @Override
    public String id() {
        return "animal_die_off";
    }

    @Override
    public class_3222 player() {
        return player;
    }

    @Override
    public class_3218 level() {
        return level;
    }

    @Override
    public void start() {
    }

    @Override
    public void tick() {
        ticks++;
        if (ticks < 20) return;
        for (class_1429 animal : level.method_8390(class_1429.class, player.method_5829().method_1014(160), candidate ->
                candidate.method_5805() && !(candidate instanceof class_1493) && candidate.method_5858(player) > SAFE_RADIUS_SQR)) {
            animal.method_5768(level);
        }
        finished = true;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void finish() {
    }
}
