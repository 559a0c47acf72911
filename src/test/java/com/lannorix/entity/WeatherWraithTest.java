/*
 * Walls a wraith in stone five blocks from the player and counts the stone in the same box before
 * and after six ticks. The stone method counts every stone block in a 7 by 7 by 4 box whose bottom
 * layer is the wraith's own block level.
 */
package com.lannorix.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lannorix.GameTest;

import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class WeatherWraithTest extends GameTest {
	/** A wraith walled in by stone five blocks from the player breaks its way toward him, one block every third tick. */
	@Test
	void wraithBreaksOneBlockEveryThirdTick() {
		run("/shattered trigger wrong_weather", "wait 1");
		class_3222 player = game.player();
		class_3218 level = player.method_51469();
		class_1297 wraith = level.entities().stream().filter(e -> e instanceof WeatherWraithEntity).findFirst().orElseThrow();
		class_2338 at = player.method_24515().method_10069(5, 0, 0);
		// The wraith is moved to the centre of the target block, facing yaw 90.
		wraith.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, 90.0F, 0.0F);
		for (int dx = -3; dx <= 3; dx++) {
			for (int dz = -3; dz <= 3; dz++) {
				// The condition stops this loop at once when dx and dz are both 0, so the wraith's
				// own column stays open. Stone is placed in the other 48 columns, 4 blocks high.
				for (int dy = 0; dy <= 3 && (dx != 0 || dz != 0); dy++) {
					level.method_8652(at.method_10069(dx, dy, dz), class_2246.field_10340.method_9564(), 3);
				}
			}
		}
		int walls = stone(level, at);
		run("wait 6");
		// Six ticks at one block every third tick make two breaks, so the count taken before drops
		// by exactly two.
		assertEquals(walls - 2, stone(level, at));
	}

	private static int stone(class_3218 level, class_2338 at) {
		int count = 0;
		for (int dx = -3; dx <= 3; dx++) {
			for (int dz = -3; dz <= 3; dz++) {
				for (int dy = 0; dy <= 3; dy++) {
					count += level.method_8320(at.method_10069(dx, dy, dz)).method_27852(class_2246.field_10340) ? 1 : 0;
				}
			}
		}
		return count;
	}
}
