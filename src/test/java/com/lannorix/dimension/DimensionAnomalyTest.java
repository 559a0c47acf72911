/*
 * Teleports the player into a realm and fires a named dimension anomaly, then checks the command's
 * reply. For the witness, it also counts WitnessEntity instances in the player's level. An anomaly
 * succeeds only in its own realm and fails when repeated while its cooldown runs.
 */
package com.lannorix.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.GameTest;
import com.lannorix.entity.WitnessEntity;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The witness's cooldown outlives a test: the command's own test goes first. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DimensionAnomalyTest extends GameTest {
	@Test
	@Order(1)
	void falsePlainsWitnessStandsInThePlayersViewOnCommand() {
		// The witness is fired in its own realm, so this first call succeeds and adds exactly one
		// witness.
		run("tp 0.5 71 0.5 lannorix:false_plains");
		assertTrue(saw(run("/shattered dimension_anomaly false_plains_witness"), "Triggered dimension anomaly: false_plains_witness"));
		assertEquals(1, game.player().method_51469().entities().stream().filter(WitnessEntity.class::isInstance).count());
	}

	@Test
	@Order(2)
	void eachAnomalyKeepsToItsRealmAndItsCooldown() {
		// This call's result is not checked, since the first test may already have started the
		// witness's cooldown. Either way, the repeat on the next line must fail.
		run("tp 0.5 71 0.5 lannorix:false_plains", "/shattered dimension_anomaly false_plains_witness");
		assertTrue(saw(run("/shattered dimension_anomaly false_plains_witness"), "Dimension anomaly failed: false_plains_witness"));
		// The fracture belongs to the fragmented realm, so it fails here in false plains.
		assertTrue(saw(run("/shattered dimension_anomaly fragmented_fracture"), "Dimension anomaly failed: fragmented_fracture"));
		run("tp 0.5 67 0.5 lannorix:fragmented_realm");
		// Outside false plains the witness fails, whatever the state of its cooldown.
		assertTrue(saw(run("/shattered dimension_anomaly false_plains_witness"), "Dimension anomaly failed: false_plains_witness"));
		assertTrue(saw(run("/shattered dimension_anomaly fragmented_fracture"), "Triggered dimension anomaly: fragmented_fracture"));
		// An immediate repeat fails because the fracture's cooldown has just started.
		assertTrue(saw(run("/shattered dimension_anomaly fragmented_fracture"), "Dimension anomaly failed: fragmented_fracture"));
	}
}
