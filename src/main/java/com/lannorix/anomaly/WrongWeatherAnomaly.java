/*
 * Places one WeatherWraithEntity 15 blocks along the player's look and 2 blocks higher, with the
 * player's yaw, then reports itself finished straight away. All the work happens in start; tick
 * and finish do nothing, and the wraith is not tracked afterwards.
 */
package com.lannorix.anomaly;

import com.lannorix.entity.ModEntities;
import com.lannorix.entity.WeatherWraithEntity;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class WrongWeatherAnomaly implements Anomaly {
    private final class_3222 player;
    private boolean finished = false;

    public WrongWeatherAnomaly(class_3222 player) {
        this.player = player;
    }

    @Override
    public String id() {
        return "wrong_weather";
    }

    @Override
    public class_3222 player() {
        return player;
    }

    @Override
    public void start() {
        class_3218 level = player.method_51469();
        // The look vector keeps its pitch, so looking straight down puts the spot 15 below the
        // player before the +2 lift.
        class_243 pos = player.method_19538().method_1019(player.method_5720().method_1021(15));
        WeatherWraithEntity wraith = new WeatherWraithEntity(ModEntities.WEATHER_WRAITH, level);
        wraith.method_5808(pos.field_1352, pos.field_1351 + 2.0, pos.field_1350, player.method_36454(), 0);
        level.method_8649(wraith);
        // Set inside start, so the anomaly ends on its first isFinished check.
        finished = true;
    }

    @Override
    public void tick() {
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void finish() {
    }
}
