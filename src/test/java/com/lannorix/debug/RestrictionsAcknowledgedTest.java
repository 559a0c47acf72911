package com.lannorix.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.GameTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class RestrictionsAcknowledgedTest extends GameTest {
	/** After "Acknowledge Warning" commands run; 600 ticks after the first (a later one does not restart the count) the inventory is emptied once and commands are refused. */
	@Test
	void acknowledgedPlayerIsPunishedOnceAfterHisFirstCommand() {
		run("click Acknowledge Warning", "wait 1", "give lannorix:crucifix");
		assertTrue(saw(run("/shattered status"), "Shattered Realm server systems are active."));
		assertTrue(saw(run("wait 300", "/shattered status", "wait 299"), "Shattered Realm server systems are active."));
		assertFalse(game.player().method_6047().method_7960());
		List<String> printed = run("wait 21", "/shattered status");
		assertTrue(game.player().method_6047().method_7960());
		assertEquals(2, printed.stream().filter(line -> line.endsWith("Your command access has been revoked.")).count());
		assertFalse(saw(printed, "Shattered Realm server systems are active."));
	}
}
