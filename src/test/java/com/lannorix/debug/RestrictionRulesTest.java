/*
 * Calls CommandRestrictionManager directly to accept, then keep, then accept again, running
 * commands in between. The checks show that the last acceptance wins, even over a countdown the
 * first acceptance began.
 */
package com.lannorix.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.GameTest;

import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class RestrictionRulesTest extends GameTest {
	/** Acknowledging after keeping the restrictions gives commands back and drops the countdown already running; /kill then kills. */
	@Test
	void acknowledgingLiftsTheRestrictionAndThePendingPunishment() {
		class_3222 player = game.player();
		CommandRestrictionManager.acceptWarning(player);
		// The command after the first acceptance starts the count, and 300 ticks later it is still
		// running when the restrictions are kept.
		run("/shattered status", "wait 300");
		CommandRestrictionManager.keepRestrictionsActive(player);
		assertTrue(saw(run("/shattered status"), "Your command access has been revoked."));
		CommandRestrictionManager.acceptWarning(player);
		// Together these 300 ticks and the earlier 300 pass the countdown's time from the first
		// command, yet no "revoked" line appears.
		List<String> printed = run("/shattered status", "wait 300");
		assertTrue(saw(printed, "Shattered Realm server systems are active."));
		assertFalse(saw(printed, "revoked"));
		assertTrue(saw(run("/kill"), "[Player] died"));
		assertEquals(0.0F, player.method_6032());
	}
}
