/*
 * Triggers the stalker, finds it in the player's level and places the player 20 blocks along x
 * from it. Over two 30-tick waits it checks that the stalker closes in, strikes once and is then
 * removed.
 */
package com.lannorix.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.GameTest;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class StalkerTest extends GameTest {
	/** The spawn cue sounds on the client; the stalker, 20 blocks off, walks up and strikes for 6, then is gone. */
	@Test
	void stalkerCuesClosesInAndStrikes() {
		assertTrue(saw(run("/shattered trigger stalker", "wait 1"), "[Sound] lannorix:entity_spawn"));
		class_3222 player = game.player();
		class_1297 stalker = player.method_51469().entities().stream().filter(e -> e instanceof StalkerEntity).findFirst().orElseThrow();
		// The player is moved rather than the stalker. After 30 ticks the gap is under 12 blocks
		// and no damage has been taken yet.
		run("tp " + (stalker.method_23317() + 20) + " " + stalker.method_23318() + " " + stalker.method_23321(), "wait 30");
		assertTrue(stalker.method_5739(player) < 12);
		assertEquals(20.0F, player.method_6032());
		assertTrue(saw(run("wait 30"), "sound lannorix:stalker_hit"));
		// One strike takes health from 20 to 14, a blow of 6.
		assertEquals(14.0F, player.method_6032());
		assertTrue(stalker.method_31481());
	}
}
