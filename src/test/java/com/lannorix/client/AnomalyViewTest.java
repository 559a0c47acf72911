package com.lannorix.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lannorix.GameTest;

/** What the client mixins draw from the anomalies' payloads: the fog, the rain's tint, the view's roll. */
class AnomalyViewTest extends GameTest {
	/** The fog closes in to 4..12 and opens again once it ends; blood and lava rain tint the rain they bring; the fake death rolls the view to 0.12 and back. */
	@Test
	void fogRainAndFakeDeathChangeTheView() {
		assertTrue(saw(run("/shattered trigger fog", "wait 41"), "[Render] fog 4.0 to 12.0"));
		assertTrue(saw(run("/shattered cancel", "wait 41"), "[Render] fog 115.2 to 128.0"));
		assertTrue(saw(run("/shattered trigger blood_rain", "wait 2"), "[Render] rain #8A0303"));
		assertTrue(saw(run("/shattered cancel", "/shattered trigger lava_rain", "wait 2"), "[Render] rain #FF5A0A"));
		assertTrue(saw(run("/shattered cancel", "/shattered trigger fake_death", "wait 11"), "[Render] camera roll 0.12"));
		assertTrue(saw(run("wait 80"), "[Render] camera roll 0.00"));
	}
}
