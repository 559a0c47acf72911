package com.lannorix.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannorix.GameTest;
import com.lannorix.block.ModBlocks;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

class WorldGenerationAnomaliesTest extends GameTest {
	static class_2248 block(int x, int y, int z) {
		return game.player().method_51469().method_8320(new class_2338(x, y, z)).method_26204();
	}

	@Test
	void farFromSpawnARegionGoesLeaflessAndADugCaveGrowsARedTunnelThatLocateFinds() {
		// With the world seed 0, chunk (61, -5) is picked both as a leafless region and for a tunnel.
		List<String> lines = new ArrayList<>(List.of("tp 990 64 -70", "place 988 64 -76 minecraft:oak_log", "place 988 65 -76 minecraft:oak_leaves"));
		// A shaft at the chunk's centre column down to y 21, and a pocket under its bottom at y 19.
		for (int y = 63; y > 20; y--) lines.add("break 984 " + y + " -72");
		lines.add("break 984 19 -72");
		run(lines.toArray(String[]::new));
		run("wait 200");
		assertEquals(ModBlocks.STERILE_DIRT, block(990, 63, -70));
		assertEquals(class_2246.field_10431, block(988, 64, -76));
		assertEquals(class_2246.field_10124, block(988, 65, -76));
		assertTrue(saw(run("/shattered locate leafless"), "Nearest leafless region: 984 "));
		String found = run("/shattered locate tunnel").stream().filter(l -> l.contains("Nearest red tunnel: ")).findFirst().orElseThrow();
		String[] xyz = found.substring(found.indexOf("tunnel: ") + 8).split(" ");
		assertEquals(class_2246.field_10301, block(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])));
	}

	@Test
	void grassStaysNearSpawnAndOutsideTheRegionsAndLocateFindsNoTunnelWhereNoneGrew() {
		// Chunk (0, 0) would be picked by its hash alone, but lies within 800 blocks of spawn.
		run("tp 1000 64 392", "wait 200");
		assertEquals(class_2246.field_10219, block(8, 63, 8));
		assertEquals(class_2246.field_10219, block(1000, 63, 392));
		assertTrue(saw(run("/shattered locate tunnel"), "No nearby red tunnel was found."));
	}
}
