package com.lannorix.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.lannorix.GameTest;

import standin.IntegratedClient;

/** Its own world: the warning the join brings, still up, pauses the game, and so do the credits its buttons lead to. */
class ChaseMusicPauseTest extends GameTest {
	private static boolean heard(List<String> printed, String end) {
		return printed.stream().anyMatch(line -> line.startsWith("[Sound] lannorix:skinwalker_chase") && line.endsWith(end));
	}

	/** The skin walker's chase music is held while a screen pauses the game; the credits' Continue closes the last one and the music plays anew. */
	@Test
	void chaseMusicWaitsOutThePause() {
		List<String> printed = run("/shattered trigger skin_walker", "wait 1", "/shattered trigger skinwalker_reveal", "wait 70");
		assertTrue(heard(printed, "looping"), printed.toString());
		assertTrue(heard(printed, "stopped"));
		printed = run("click Acknowledge Warning", "wait 1");
		assertTrue(saw(printed, "[Screen] CreditsScreen opened"));
		assertFalse(heard(printed, "looping"));
		assertTrue(heard(run("click Continue", "wait 1"), "looping"));
		assertNull(IntegratedClient.client().field_1755);
	}
}
