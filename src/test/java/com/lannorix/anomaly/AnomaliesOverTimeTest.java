/*
 * Runs in a fixed order on one shared game, letting server ticks pass to catch anomalies that only
 * show up over time. It covers advancements, a window figure, footsteps, the scheduler period, a
 * mining trail and staring animals. The order matters because the tick count carries over from one
 * test to the next.
 */
package com.lannorix.anomaly;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.GameTest;
import java.util.List;
import net.minecraft.class_1429;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The random scheduler fires an anomaly every 1800 ticks; the tests that wait long cancel after
 * each stretch and judge only stretches it cannot have touched.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AnomaliesOverTimeTest extends GameTest {
	@Test
	@Order(1)
	void anAnomalyGrantsItsAdvancements() {
		List<String> printed = run("/shattered trigger fake_join");
		assertTrue(saw(printed, "has made the advancement [Hello]") && saw(printed, "has made the advancement [Not Alone]"));
	}

	@Test
	@Order(2)
	void aWindowSeenFromHomeGetsAFigure() {
		boolean seen = false;
		for (int stretch = 0; stretch < 1800 && !seen; stretch++) {
			run("tp 0.5 64 0.5", "place 0 66 0 minecraft:stone", "place 0 67 0 minecraft:stone",
					"place 2 64 0 minecraft:oak_door", "place 0 65 4 minecraft:field_10033");
			List<String> printed = untilNext(600);
			int tick = game.server().method_3780();
			// Each stretch ends on a multiple of 600. Only stretches ending on a multiple of 1200
			// that is not one of 1800 count: 2400 qualifies, while 3000 and 3600 do not.
			seen = tick % 1200 == 0 && tick % 1800 != 0 && saw(printed, "AnomalyPayload[id=window_noescape_start]");
			run("/shattered cancel");
		}
		assertTrue(seen);
	}

	@Test
	@Order(3)
	void footstepsCreepUpBehindThePlayer() {
		class_1937 level = game.player().method_51469();
		boolean heard = false;
		for (int stretch = 0; stretch < 450 && !heard; stretch++) {
			untilNext(600);
			// The sounds heard while waiting for the next multiple of 600 are dropped, so only
			// those of the following 60 ticks count.
			level.effects.clear();
			run("wait 60");
			heard = level.effects.stream().anyMatch(e -> e.startsWith("sound minecraft:block.step"));
			run("/shattered cancel");
		}
		assertTrue(heard);
	}

	/** Right after the footsteps, whose cooldown keeps them out of the scheduler's tick. */
	@Test
	@Order(4)
	void theSchedulerFiresEvery1800Ticks() {
		int tick = game.server().method_3780();
		// At tick 3610 this waits 1799 - 10 = 1789 and lands on 5399. The cancel leaves nothing
		// pending, so the single entry cancelled one tick later comes from the scheduler.
		run("tp 100.5 64 100.5", "wait " + (1799 - tick % 1800), "/shattered cancel");
		assertTrue(saw(run("wait 1", "/shattered cancel"), "Cancelled 1 anomaly entries."));
	}

	@Test
	@Order(5)
	void miningUndergroundDigsATrailBehindThePlayer() {
		untilNext(1800);
		// The scheduler has just had its turn at a multiple of 1800 and is cancelled. Breaking two
		// blocks frees the space the player stands in.
		run("/shattered cancel", "tp 0.5 30 0.5", "break 0 30 0", "break 0 31 0");
		class_2338 trail = new class_2338(0, 30, -16);
		// Up to 30 rounds of 100 mined blocks each, stopping once (0,30,-16) is air. That block
		// and the one above it must both be air at the end.
		for (int round = 0; round < 30 && !game.player().method_51469().method_22347(trail); round++) {
			for (int hit = 0; hit < 100; hit++) run("place 0 30 1 minecraft:stone", "break 0 30 1");
			run("wait 7");
		}
		assertTrue(game.player().method_51469().method_22347(trail) && game.player().method_51469().method_22347(trail.method_10084()));
		run("/shattered cancel", "tp 0.5 64 0.5");
	}

	@Test
	@Order(6)
	void animalsStareWhenTheBedIsUsed() {
		untilNext(1800);
		run("/shattered cancel", "tp 6.5 64 6.5", "give minecraft:cow_spawn_egg", "use 8 63 6", "use 6 63 8",
				"place 6 64 10 minecraft:field_10069");
		boolean refused = false;
		// The bed is used again up to 60 times, teleporting back each time, until the game refuses
		// with bed.not_safe.
		for (int attempt = 0; attempt < 60 && !refused; attempt++) {
			refused = saw(run("use 6 64 10"), "bed.not_safe");
			run("tp 6.5 64 6.5");
		}
		assertTrue(refused);
		run("wait 401");
		List<class_1429> cows = game.player().method_51469().entities().stream()
				.filter(e -> e instanceof class_1429).map(e -> (class_1429) e).toList();
		// Exactly two cows, the two spawned from the egg, must pass both checks after 401 ticks,
		// and neither may pass the first check once the anomaly is cancelled.
		assertTrue(cows.size() == 2 && cows.stream().allMatch(cow -> cow.method_5987() && cow.method_5701()));
		run("/shattered cancel");
		assertFalse(cows.stream().anyMatch(cow -> cow.method_5987()));
	}

	/** Lets time pass up to the next multiple of the interval; returns what was printed. */
	private static List<String> untilNext(int interval) {
		// At tick 1250 with an interval of 600 this waits 600 - 50 = 550 and reaches 1800. At an
		// exact multiple it waits a full interval, not zero.
		return run("wait " + (interval - game.server().method_3780() % interval));
	}
}
