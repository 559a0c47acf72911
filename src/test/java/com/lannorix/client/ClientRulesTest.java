package com.lannorix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.lannorix.GameTest;

import standin.IntegratedClient;

/** The client's rules for anomaly payloads: which visual an id starts or ends, one chase loop, the window figure's life. */
class ClientRulesTest extends GameTest {
	/** An "_end" clears only the visual of its own name: the fake join's end, a tick later, leaves the frame-skip flash on. */
	@Test
	void anEndClearsOnlyItsOwnVisual() {
		List<String> printed = run("/shattered trigger frame_skip", "/shattered trigger fake_join", "wait 1");
		assertTrue(saw(printed, "AnomalyPayload[id=fake_join_end]"), printed.toString());
		assertTrue(saw(printed, "[HUD] whole-screen tint #FF000000"), printed.toString());
	}

	/** A second chaser's start is no second loop; the first chaser's end stops the one loop and the RUN. */
	@Test
	void noEscapeChaseLoopsOnceAndItsEndStopsIt() {
		List<String> printed = run("/shattered trigger noescape", "wait 5", "/shattered trigger noescape", "wait 1");
		assertEquals(2, printed.stream().filter(line -> line.contains("id=noescape_start")).count());
		assertEquals(1, printed.stream().filter(line -> line.startsWith("[Sound] lannorix:noescapechase")).count());
		assertTrue(saw(printed, "[HUD] \"RUN\""));
		printed = run("wait 150");
		assertTrue(saw(printed, "[Sound] lannorix:noescapechase stopped"), printed.toString());
		assertFalse(printed.stream().filter(line -> line.startsWith("[HUD]")).reduce((a, b) -> b).orElseThrow().contains("RUN"));
		assertFalse(IntegratedClient.client().method_1483().playing().stream().anyMatch(s -> s.location().toString().contains("noescape")));
	}

	/** The window anomaly's start puts the figure behind the window the player sees, for its 75 ticks. */
	@Test
	void theWindowFigureShowsBehindTheWindowForItsTime() {
		List<String> printed = run("place 0 65 4 minecraft:field_10033", "/shattered trigger window", "wait 1");
		assertTrue(saw(printed, "world effects: method_23578[lannorix:textures/entity/window_figure.png]"), printed.toString());
		assertFalse(saw(run("wait 73"), "world effects: none"));
		assertTrue(saw(run("wait 1"), "world effects: none"));
	}
}
