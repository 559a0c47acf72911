/*
 * Checks that the game starts with the mod loaded. The output kept from joining must show the
 * recipe unlock and the command warning screen. Every dimension JSON under the resources must name
 * a loaded level. The shattered command must report its status and give one of each item. Printed
 * text is matched as a substring of any line by saw.
 */
package com.lannorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.block.ModBlocks;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Out;

class StartTest extends GameTest {
	private static List<String> joining;

	@BeforeAll
	static void keepJoin() {
		// JUnit runs GameTest's @BeforeAll first, so this still holds what was printed while
		// starting and joining; it must be read before any run call clears it.
		joining = Out.recent();
	}

	@Test
	void bothEntrypointsRunAndEveryRealmIsALevel() throws IOException {
		assertNotNull(class_7923.field_41178.get(LannoRix.id("return_talisman")));
		assertTrue(saw(joining, "New recipe unlocked: lannorix:return_talisman"));
		assertTrue(saw(joining, "[Screen] CommandWarningScreen opened"));
		try (Stream<Path> files = Files.list(Path.of("src/main/resources/data/lannorix/dimension"))) {
			for (Path file : files.toList()) {
				// A file named x.json must give the level lannorix:x. The realm name is the
				// assertion message, so a failure names the missing level.
				String realm = file.getFileName().toString().replace(".json", "");
				assertNotNull(game.server().method_3847(class_5321.method_29179(class_7924.field_41223, LannoRix.id(realm))), realm);
			}
		}
	}

	@Test
	void statusAndGive() {
		assertTrue(saw(run("/shattered status"), "Shattered Realm server systems are active."));
		class_1792[] items = {ModBlocks.VOID_BLOCK_ITEM, ModBlocks.FIELD_GUIDE, ModBlocks.RETURN_TALISMAN};
		// Counts are taken before the gives, so items the player already holds don't matter; each
		// give must add exactly one.
		int[] before = {held(items[0]), held(items[1]), held(items[2])};
		List<String> said = run("/shattered give void_block", "/shattered give field_guide", "/shattered give return_talisman");
		assertTrue(saw(said, "Given Void Block.") && saw(said, "Given Field Guide.") && saw(said, "Given Return Talisman."));
		for (int i = 0; i < items.length; i++) {
			assertEquals(before[i] + 1, held(items[i]), items[i].toString());
		}
	}

	private static int held(class_1792 item) {
		class_1661 inventory = game.player().method_31548();
		int count = 0;
		for (int slot = 0; slot < inventory.method_5439(); slot++) {
			// Stacks are summed over every slot because one item can be split across several of
			// them.
			if (inventory.method_5438(slot).method_31574(item)) count += inventory.method_5438(slot).count();
		}
		return count;
	}
}
