package com.lannorix;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import standin.Launcher;
import standin.Out;

/**
 * Starts the game the way the launcher does (loader, mixins, entrypoints, server, one player,
 * integrated client) once for each test class; Surefire gives every class a fresh JVM, since the
 * mod keeps its state in statics.
 */
public abstract class GameTest {
	protected static Launcher game;

	@BeforeAll
	static void startGame() {
		game = Launcher.start("Player");
		game.line("wait 1");
	}

	@AfterAll
	static void stopGame() {
		game.stop();
	}

	/** Runs console lines as the player would type them, then returns what was printed meanwhile. */
	protected static List<String> run(String... lines) {
		Out.clear();
		for (String line : lines) {
			game.line(line);
		}
		return Out.recent();
	}

	protected static boolean saw(List<String> printed, String text) {
		return printed.stream().anyMatch(line -> line.contains(text));
	}
}
