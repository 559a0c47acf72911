/*
 * Shows a falling "N blocks away" text via method_7353, from 500 to 10 over 300 ticks. Each change
 * is paired with a countdown_click payload and a countdown_fog strength. At the end it sends
 * FreezePayload, waits 40 ticks, then passes the err= text to method_52396 on field_13987.
 */
package com.lannorix.anomaly;

import com.lannorix.theend.network.AnomalyPayload;
import com.lannorix.theend.network.FreezePayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class DistanceCountdownAnomaly implements Anomaly {
    private static final int START_BLOCKS = 500;
    private static final int FINAL_BLOCKS = 10;
    private static final int SLOW_PHASE_TICKS = 100;
    private static final int TOTAL_TICKS = 300;
    private final class_3222 player;
    private int ticks;
    private int blocks = START_BLOCKS;
    /**
     * -1 means not frozen; once set to 40, the countdown steps are bypassed until it runs out.
     */
    private int endingFreezeTicks = -1;
    private boolean finished;

    public DistanceCountdownAnomaly(class_3222 player) {
        this.player = player;
    }

    @Override
    public String id() {
        return "distance_countdown";
    }

    @Override
    public class_3222 player() {
        return player;
    }

    @Override
    public void start() {
        show();
        sendFogStrength();
    }

    @Override
    public void tick() {
        if (endingFreezeTicks >= 0) {
            if (--endingFreezeTicks <= 0) {
                player.field_13987.method_52396(class_2561.method_43470("err=").method_10852(class_2561.method_43470("kickmessage.hello").method_27692(class_124.field_1051)));
                finished = true;
            }
            return;
        }
        // When method_31481 is true, the fog is cleared and the anomaly ends without the freeze or
        // message.
        if (player.method_31481()) {
            clearFog();
            finished = true;
            return;
        }
        ticks++;
        // Counts down one block per 20 ticks, so ticks 20 to 100 show 499 down to 495.
        if (ticks <= SLOW_PHASE_TICKS) {
            int nextBlocks = START_BLOCKS - ticks / 20;
            if (nextBlocks != blocks) {
                blocks = nextBlocks;
                show();
                sendFogStrength();
                ServerPlayNetworking.send(player, new AnomalyPayload("countdown_click"));
            }
            return;
        }
        // Eases in quadratically over 200 ticks: tick 200 gives ceil(495 - 485 × 0.25) = 374, tick
        // 260 gives 185, and tick 300 reaches the floor of 10.
        float progress = Math.min(1.0F, (ticks - SLOW_PHASE_TICKS) / 200.0F);
        int nextBlocks = Math.max(FINAL_BLOCKS, (int) Math.ceil(START_BLOCKS - 5 - (START_BLOCKS - FINAL_BLOCKS - 5) * progress * progress));
        if (nextBlocks != blocks) {
            blocks = nextBlocks;
            show();
            sendFogStrength();
            ServerPlayNetworking.send(player, new AnomalyPayload("countdown_click"));
        }
        if (ticks == 260) ServerPlayNetworking.send(player, new AnomalyPayload("distance_cutoff"));
        // Runs once, because the next tick returns early through endingFreezeTicks.
        if (ticks >= TOTAL_TICKS) {
            ServerPlayNetworking.send(player, FreezePayload.INSTANCE);
            endingFreezeTicks = 40;
        }
    }

    private void show() {
        player.method_7353(class_2561.method_43470(blocks + " blocks away"), true);
    }

    private void sendFogStrength() {
        // Goes from 0 at 500 blocks to 1 at 10; for example, 374 gives 126 / 490, about 0.26.
        ServerPlayNetworking.send(player, new AnomalyPayload("countdown_fog:" + ((START_BLOCKS - blocks) / (float) (START_BLOCKS - FINAL_BLOCKS))));
    }

    private void clearFog() {
        ServerPlayNetworking.send(player, new AnomalyPayload("countdown_fog:0"));
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void finish() {
        clearFog();
    }
}
