package com.lannorix.anomaly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.GameTest;
import com.lannorix.manager.RandomAnomalyScheduler;
import com.lannorix.theend.ModDimensions;

import net.minecraft.class_1937;

import org.junit.jupiter.api.Test;

class EndAnomalyTest extends GameTest {
	/** Ten cows killed send the player nowhere; endermen killed by his hand do, with a chance that grows each kill, and 600 ticks later he is home. */
	@Test
	void killingEndermenSendsThePlayerToTheEndQuestion() {
		for (int cow = 0; cow < 10; cow++) kill("minecraft:cow");
		assertEquals(class_1937.field_25179, game.player().method_51469().method_27983());
		for (int enderman = 0; enderman < 30 && game.player().method_51469().method_27983() == class_1937.field_25179; enderman++) kill("minecraft:enderman");
		assertEquals(ModDimensions.THE_END_QUESTION, game.player().method_51469().method_27983());
		assertTrue(saw(run("wait 600"), "[Client] now in minecraft:overworld"));
	}

	/** Places one by its spawn egg and hits it until it dies; the scheduler's interval starts anew, so no random anomaly comes between the hits. */
	private static void kill(String type) {
		RandomAnomalyScheduler.resetSession();
		run("give " + type + "_spawn_egg", "use 3 63 3");
		boolean died = false;
		for (int hit = 0; hit < 25 && !died; hit++) died = saw(run("attack " + type, "wait 11"), "died:");
		assertTrue(died, type);
	}
}
