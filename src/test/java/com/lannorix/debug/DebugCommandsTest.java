/*
 * Drives the /shattered debug commands in one session and checks both their chat replies and the
 * world they change. Trigger and cancel pair a start payload with an end payload. The water pool
 * is placed before both drain attempts: trigger refuses, force runs, and the placed block is
 * checked after each. Spawn and kill_anomalies then add and remove one skin walker.
 */
package com.lannorix.debug;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.GameTest;
import com.lannorix.entity.SkinWalkerEntity;
import java.util.List;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;

class DebugCommandsTest extends GameTest {
	@Test
	void triggerCancelForceAndKillAnomalies() {
		List<String> fog = run("/shattered trigger fog");
		assertTrue(saw(fog, "Triggered anomaly: fog") && saw(fog, "AnomalyPayload[id=fog_start]"));
		List<String> cancel = run("/shattered cancel");
		assertTrue(saw(cancel, "AnomalyPayload[id=fog_end]") && saw(cancel, "Cancelled 1 anomaly entries."));

		// chunk_disappearance drains the player's chunk; trigger waits until he stands in water, force does not.
		class_3218 level = game.player().method_51469();
		class_2338 feet = game.player().method_24515();
		// `& ~15` rounds each horizontal coordinate down to its chunk's corner, and the +8 and +5
		// keep the pool inside the player's chunk. For example, feet x 21 gives 16 + 8 = 24, and
		// feet z -3 gives -16 + 5 = -11.
		class_2338 pool = new class_2338((feet.method_10263() & ~15) + 8, feet.method_10264(), (feet.method_10260() & ~15) + 5);
		run("place " + pool.method_10263() + " " + pool.method_10264() + " " + pool.method_10260() + " minecraft:water");
		assertTrue(saw(run("/shattered trigger chunk_disappearance"), "Could not trigger anomaly: chunk_disappearance"));
		assertTrue(level.method_8320(pool).method_27852(class_2246.field_10382));
		assertTrue(saw(run("/shattered trigger force chunk_disappearance"), "Forced anomaly: chunk_disappearance"));
		assertTrue(level.method_8320(pool).method_26215());

		assertTrue(saw(run("/shattered spawn skin_walker"), "Spawned Skin Walker."));
		assertTrue(saw(run("/shattered kill_anomalies"), "removed 1 skinwalker entities."));
		assertFalse(level.entities().stream().anyMatch(e -> e instanceof SkinWalkerEntity && !e.method_31481()));
	}
}
