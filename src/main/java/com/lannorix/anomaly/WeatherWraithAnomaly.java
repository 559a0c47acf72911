/*
 * Spawns one wraith for each player in the anomaly's level when it starts; the tick and finish
 * hooks are empty, so all of its work happens in start.
 */
package com.lannorix.anomaly;

import com.lannorix.entity.ModEntities;
import com.lannorix.entity.WeatherWraithEntity;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class WeatherWraithAnomaly extends TimedGlobalAnomaly {
	public WeatherWraithAnomaly(String id, class_3222 source) {
		super(id, source, 1);
	}

	@Override
	protected void onTick(int remainingTicks) {
	}

	@Override
	public void start() {
		class_3218 level = level();
		// With no players in the level, no wraith is spawned.
		for (class_3222 player : level.method_18456()) {
			// Spawn a wraith 14 blocks behind each player, facing the player's yaw
			class_243 look = player.method_5720().method_1029();
			// The unit look vector is scaled to 14 and subtracted from the player's position,
			// placing the wraith opposite the view direction.
			class_243 spawnPos = player.method_19538().method_1020(look.method_1021(14.0D));
			WeatherWraithEntity wraith = new WeatherWraithEntity(ModEntities.WEATHER_WRAITH, level);
			wraith.method_5808(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350, player.method_36454(), 0.0F);
			wraith.method_5971();
			level.method_8649(wraith);
		}
	}

	@Override
	public void finish() {
	}
}
