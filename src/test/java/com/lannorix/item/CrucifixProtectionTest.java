package com.lannorix.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lannorix.GameTest;
import com.lannorix.entity.WeatherWraithEntity;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class CrucifixProtectionTest extends GameTest {
	/** A wraith in reach strikes a player holding the crucifix: his health holds for 4 ticks, then the hit lands. */
	@Test
	void heldCrucifixDelaysAMonsterHit() {
		run("give lannorix:crucifix", "/shattered trigger wrong_weather");
		class_3222 player = game.player();
		class_1297 wraith = player.method_51469().entities().stream().filter(e -> e instanceof WeatherWraithEntity).findFirst().orElseThrow();
		for (int tick = 0; tick < 100 && wraith.method_5858(player) > 2.2 * 2.2; tick++) {
			run("wait 1");
		}
		run("wait 4");
		assertEquals(20.0F, player.method_6032());
		run("wait 1");
		assertEquals(16.0F, player.method_6032());
	}
}
