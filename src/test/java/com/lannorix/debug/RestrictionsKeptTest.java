/*
 * Clicks the keep button on the join screen, then tries several routes to a command. The checks
 * confirm that each route is refused and none takes effect.
 */
package com.lannorix.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.GameTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class RestrictionsKeptTest extends GameTest {
	/** "Keep Restrictions Active" on the screen shown at join: a command, "/" chat, the game-mode switcher and /kill are refused. */
	@Test
	void keptRestrictionsRefuseEveryWayToACommand() {
		List<String> printed = run("click Keep Restrictions Active", "wait 1", "/gamemode creative", "chat /gamemode creative", "gamemode creative", "/kill", "wait 1");
		assertTrue(saw(printed, "[network] lannorix:command_warning_ack <- Player"));
		assertFalse(saw(printed, "[network] lannorix:command_warning ->"));
		// Four refusals are counted, one each for the slash command, the "/" chat line, the
		// game-mode switcher and /kill. The two checks after this one show that the chat line was
		// not posted and that the mode did not change.
		assertEquals(4, printed.stream().filter(line -> line.endsWith("Your command access has been revoked.")).count());
		assertFalse(saw(printed, "<Player>"));
		assertFalse(saw(printed, "game mode: creative"));
		// Full health shows that /kill did nothing.
		assertEquals(20.0F, game.player().method_6032());
	}
}
