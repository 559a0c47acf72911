package com.lannorix.item;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.GameTest;
import com.lannorix.entity.StalkerEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1538;

import org.junit.jupiter.api.Test;

class CrucifixTest extends GameTest {
	/** The crucifix used on a stalker holds it for 70 ticks, then a bolt strikes and it is gone. */
	@Test
	void crucifixBanishesAStalker() {
		run("/shattered trigger stalker", "give lannorix:crucifix");
		class_1297 stalker = game.player().method_51469().entities().stream().filter(e -> e instanceof StalkerEntity).findFirst().orElseThrow();
		assertTrue(saw(run("interact lannorix:stalker", "wait 69"), "interact: success"));
		assertFalse(stalker.method_31481());
		run("wait 1");
		assertTrue(stalker.method_31481());
		assertTrue(game.player().method_51469().entities().stream().anyMatch(e -> e instanceof class_1538));
	}
}
