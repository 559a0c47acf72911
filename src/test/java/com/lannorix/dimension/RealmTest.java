/*
 * Moves the player between the overworld and the mod's realms by command, item and block, then
 * checks which level he ends in and his exact position. realm builds a level key from a mod path,
 * where reads the player's current level key, and assertAt compares his position.
 */
package com.lannorix.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.GameTest;
import com.lannorix.LannoRix;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import org.junit.jupiter.api.Test;

class RealmTest extends GameTest {
	static class_5321<class_1937> realm(String path) {
		return class_5321.method_29179(class_7924.field_41223, LannoRix.id(path));
	}

	static class_5321<class_1937> where() {
		return game.player().method_51469().method_27983();
	}

	/**
	 * The three coordinates are compared as one joined string, so a failure shows all three. The
	 * doubles print with ".0", so assertAt(20, 64, 20) expects "20.0 64.0 20.0".
	 */
	static void assertAt(double x, double y, double z) {
		class_243 at = game.player().method_19538();
		assertEquals(x + " " + y + " " + z, at.field_1352 + " " + at.field_1351 + " " + at.field_1350);
	}

	@Test
	void dimensionCommandLandsOnTheRealmsTerrainAndEscapeBringsThePlayerBack() {
		// Starting from a known overworld spot makes the stored return point predictable.
		run("tp 20 64 20 minecraft:overworld");
		assertTrue(saw(run("/shattered dimension the_backdrop"), "Warped into dimension: lannorix:the_backdrop"));
		class_3222 player = game.player();
		assertEquals(realm("the_backdrop"), where());
		// The nearest landing is on one of the backdrop's road strips.
		assertEquals(class_2246.field_29222, player.method_51469().method_8320(player.method_24515().method_10074()).method_26204());
		assertTrue(saw(run("/shattered escape"), "Forced return back to safety."));
		assertEquals(class_1937.field_25179, where());
		// The command stored the block the player stood in as his bed: back one above it.
		assertAt(20.5, 65, 20.5);
	}

	@Test
	void returnTalismanRefusesOrdinaryWorldsAndElseTakesThePlayerToTheOverworldSpawn() {
		run("tp 20 64 20 minecraft:overworld", "give lannorix:return_talisman");
		assertTrue(saw(run("useitem"), "The talisman is cold."));
		// The refused use leaves the player exactly where tp put him, with no centring.
		assertAt(20, 64, 20);
		// The dam: no stored return and not one of escape's own realms.
		assertTrue(saw(run("tp 100 95 0 lannorix:the_dam", "/shattered escape"), "You are not in a Shattered Realm."));
		// From the dam the talisman takes him to the overworld spawn, which is (0.5, 64.5, 0.5)
		// here.
		run("useitem");
		assertEquals(class_1937.field_25179, where());
		assertAt(0.5, 64.5, 0.5);
	}

	@Test
	void voidBlockSendsMazeWalkersToTheirStoredSpotElseToSpawnAndIsInertElsewhere() {
		// The dimension command run from (20, 64, 20) sets the spot that the maze's void block
		// returns him to, rather than spawn.
		run("tp 20 64 20 minecraft:overworld", "/shattered dimension pale_grove", "tp 0 65 0 lannorix:maze",
				"place 0 64 0 lannorix:void_block", "wait 2");
		assertEquals(class_1937.field_25179, where());
		assertAt(20, 64, 20);
		// No wait follows the placing, so he is still in the maze here.
		run("tp 8 65 9 lannorix:maze", "place 8 64 9 lannorix:void_block");
		assertEquals(realm("maze"), where());
		// Breaking the block under him is what sends him, and this time he lands at spawn, (0.5,
		// 65, 0.5).
		run("break 8 64 9");
		assertEquals(class_1937.field_25179, where());
		assertAt(0.5, 65, 0.5);
		// In the pale grove, neither two ticks standing on the block nor breaking it moves him.
		run("tp 0 63 0 lannorix:pale_grove", "place 0 62 0 lannorix:void_block", "wait 2", "break 0 62 0");
		assertEquals(realm("pale_grove"), where());
	}
}
