package com.lannorix.theend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.GameTest;

import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class EndQuestionTest extends GameTest {
	/** The player stands in the question dimension at its centre for 600 ticks, then is back at the overworld spawn. */
	@Test
	void theEndHoldsThePlayerForItsTimeThenSendsHimBack() {
		assertTrue(saw(run("/shattered trigger theend", "wait 1"), "[Client] now in lannorix:the_end_question"));
		class_3222 player = game.player();
		assertEquals(0.5, player.method_23317());
		assertEquals(0.5, player.method_23321());
		run("wait 598");
		assertEquals(ModDimensions.THE_END_QUESTION, player.method_51469().method_27983());
		assertTrue(saw(run("wait 1"), "[Client] now in minecraft:overworld"));
		assertEquals(class_1937.field_25179, player.method_51469().method_27983());
		assertEquals(player.method_51469().method_43126().method_10264(), (int) player.method_23318());
	}

	/** A player who left the question level before his time was up can be sent there again. */
	@Test
	void aVisitLeftEarlyDoesNotBarTheNext() {
		run("/shattered trigger theend", "wait 1", "tp 0.5 64 0.5 minecraft:overworld", "wait 1");
		assertTrue(saw(run("/shattered trigger theend", "wait 1"), "[Client] now in lannorix:the_end_question"));
		run("tp 0.5 64 0.5 minecraft:overworld", "wait 1");
	}
}
