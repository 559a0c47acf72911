/*
 * Checks the limits AnomalyManager puts on starting anomalies. A global anomaly is refused while
 * the same one runs in that world but is allowed in another dimension. fake_join and
 * distance_countdown succeed once until the game restarts, and forceDistanceCountdown ignores that
 * limit. The window anomaly starts only with the placed block ahead of the player. Each test ends
 * with "/shattered cancel" to stop what it started.
 */
package com.lannorix.manager;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.GameTest;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class AnomalyManagerTest extends GameTest {
	@Test
	void aGlobalAnomalyRunsOnceInAWorldAtATime() {
		assertTrue(AnomalyManager.triggerGlobal(game.player(), "fog"));
		assertFalse(AnomalyManager.triggerGlobal(game.player(), "fog"));
		// Forcing is refused too while fog already runs in this world.
		assertFalse(AnomalyManager.forceTrigger(game.player(), "fog"));
		run("tp 0 70 0 lannorix:void_meadow");
		// The bar is per world, so in another dimension fog starts again.
		assertTrue(AnomalyManager.triggerGlobal(game.player(), "fog"));
		run("tp 0 64 0 minecraft:overworld", "/shattered cancel");
	}

	@Test
	void fakeJoinAndTheCountdownComeOncePerSession() {
		assertTrue(AnomalyManager.trigger(game.player(), "fake_join"));
		run("wait 2");
		assertFalse(AnomalyManager.trigger(game.player(), "fake_join"));
		assertTrue(AnomalyManager.trigger(game.player(), "distance_countdown"));
		run("/shattered cancel");
		assertFalse(AnomalyManager.trigger(game.player(), "distance_countdown"));
		assertTrue(AnomalyManager.forceDistanceCountdown(game.player()));
		run("/shattered cancel");

		game.stop();
		game = Launcher.start("Player");
		run("wait 1");
		assertTrue(AnomalyManager.trigger(game.player(), "fake_join"));
		// Forcing first does not use up the new session's normal countdown trigger, which still
		// succeeds below.
		assertTrue(AnomalyManager.forceDistanceCountdown(game.player()));
		run("/shattered cancel");
		assertTrue(AnomalyManager.trigger(game.player(), "distance_countdown"));
		run("/shattered cancel");
	}

	@Test
	void theWindowNeedsAWindowInSight() {
		class_243 look = game.player().method_5720();
		class_2338 eyes = game.player().method_24515().method_10084();
		// Points five blocks back and five ahead along the look direction from the eye block; only
		// the block placed ahead lets the anomaly trigger.
		class_2338 behind = class_2338.method_49638(eyes.method_46558().method_1020(look.method_1021(5)));
		class_2338 ahead = class_2338.method_49638(eyes.method_46558().method_1019(look.method_1021(5)));
		assertFalse(AnomalyManager.triggerGlobal(game.player(), "window"));
		run("place " + at(behind) + " minecraft:field_10033");
		assertFalse(AnomalyManager.triggerGlobal(game.player(), "window"));
		run("place " + at(ahead) + " minecraft:field_10033");
		assertTrue(AnomalyManager.triggerGlobal(game.player(), "window"));
		run("/shattered cancel");
	}

	/**
	 * Formats the position as the three space-separated coordinates the place command takes.
	 */
	private static String at(class_2338 pos) {
		return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
	}
}
