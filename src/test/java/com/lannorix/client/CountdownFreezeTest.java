package com.lannorix.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.lannorix.GameTest;

/** Its own world: the countdown ends with the player thrown out. */
class CountdownFreezeTest extends GameTest {
	private static final String MOURNER = "world effects: method_23580[lannorix:textures/gui/mourner_fog.png]";

	/** The countdown clicks and cuts off; its freeze payload shows the mourner ahead for the 40-tick freeze, gone before the kick. */
	@Test
	void theCountdownEndsInAFreezeWithTheMournerAhead() {
		List<String> printed = run("/shattered trigger distance_countdown", "wait 299");
		assertTrue(saw(printed, "[Sound] minecraft:field_15015"));
		assertTrue(saw(printed, "[Sound] lannorix:distance_cutoff"));
		assertFalse(saw(printed, MOURNER));
		printed = run("wait 1");
		assertTrue(saw(printed, "lannorix:freeze -> Player"));
		assertTrue(saw(printed, MOURNER + " (4 vertices)"), printed.toString());
		assertFalse(saw(run("wait 38"), "world effects"));
		assertTrue(saw(run("wait 1"), "world effects: none"));
	}
}
