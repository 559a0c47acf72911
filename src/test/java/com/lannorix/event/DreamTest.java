package com.lannorix.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.GameTest;
import com.lannorix.dimension.MazeDimension;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_5321;
import org.junit.jupiter.api.Test;

class DreamTest extends GameTest {
	static class_5321<class_1937> where() {
		return game.player().method_51469().method_27983();
	}

	static void assertAt(double x, double y, double z) {
		assertEquals(new class_243(x, y, z).toString(), game.player().method_19538().toString());
	}

	@Test
	void sleepingDreamsIntoARealmAndTheTalismanWakesThePlayerAtHisBed() {
		run("tp 5.5 64 8.5 minecraft:overworld", "place 5 64 5 minecraft:field_10069", "use 5 64 5", "wait 1");
		class_5321<class_1937> dream = where();
		assertEquals("lannorix", dream.method_29177().method_12836());
		run("give lannorix:return_talisman", "useitem");
		assertEquals(class_1937.field_25179, where());
		// Above the bed; from the false plains, above the respawn point the bed set.
		assertAt(5.5, dream.equals(DreamEventHandlers.FALSE_PLAINS_KEY) ? 65.5 : 65, 5.5);
	}

	@Test
	void falsePlainsGrowTreesAndBreakingALogWakesThePlayer() {
		// Asleep in a bed (the respawn point) he is warped away before the dream begins.
		run("tp 9.5 64 12.5 minecraft:overworld", "place 9 64 9 minecraft:field_10069", "use 9 64 9", "/shattered dimension false_plains", "wait 1");
		// One tree in each quarter of a chunk: at (4, 4) the grass is at 71, the trunk 72..76, the crown up to 78.
		class_1937 plains = game.player().method_51469();
		assertEquals(class_2246.field_10431, plains.method_8320(new class_2338(4, 72, 4)).method_26204());
		assertEquals(class_2246.field_10503, plains.method_8320(new class_2338(4, 78, 4)).method_26204());
		run("break 4 72 4");
		assertEquals(class_1937.field_25179, where());
		assertAt(9.5, 65.5, 9.5);
	}

	@Test
	void dreamsPickEveryRealmOfTheTableByItsWeight() {
		// 1 common (45), 24 uncommon (30), 1 rare (15): 780 slots in all, so 7800 dreams give the
		// maze about 450 and the fragmented realm about 150.
		Map<class_5321<class_1937>, Integer> dreams = new HashMap<>();
		for (int i = 0; i < 7800; i++) {
			DreamEventHandlers.handlePlayerSleep(game.player(), new class_2338(5, 64, 5));
			dreams.merge(where(), 1, Integer::sum);
		}
		assertEquals(26, dreams.size(), dreams::toString);
		assertTrue(Math.abs(dreams.get(MazeDimension.MAZE_KEY) - 450) < 100, dreams::toString);
		assertTrue(Math.abs(dreams.get(DreamEventHandlers.FRAGMENTED_REALM_KEY) - 150) < 60, dreams::toString);
	}

	static void dreamUntilTheFragmentedRealm() {
		do {
			run("tp 5.5 64 5.5 minecraft:overworld");
			DreamEventHandlers.handlePlayerSleep(game.player(), new class_2338(5, 64, 5));
		} while (!where().equals(DreamEventHandlers.FRAGMENTED_REALM_KEY));
	}

	/** Lets the ticks pass, calling off what the random scheduler starts every 1800 ticks (one anomaly ends in a kick). */
	static void waitCalmly(int ticks) {
		for (int step; ticks > 0; ticks -= step) {
			step = Math.min(ticks, 1800 - game.server().method_3780() % 1800);
			run("wait " + step, "/shattered cancel");
		}
	}

	@Test
	void theFragmentedRealmDreamEndsAtTheBedAfter3600TicksAndLeavingItEarlyForgetsTheWayBack() {
		dreamUntilTheFragmentedRealm();
		waitCalmly(3599);
		assertEquals(DreamEventHandlers.FRAGMENTED_REALM_KEY, where());
		run("wait 1");
		assertEquals(class_1937.field_25179, where());
		assertAt(5.5, 65, 5.5);
		dreamUntilTheFragmentedRealm();
		run("tp 0 64 0 minecraft:overworld", "wait 1");
		assertTrue(saw(run("/shattered escape"), "You are not in a Shattered Realm."));
	}
}
