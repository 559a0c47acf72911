package com.lannorix.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.lannorix.GameTest;

import net.minecraft.class_1299;
import net.minecraft.class_7923;

class EntityRenderersTest extends GameTest {
	/** Every creature of the mod, brought by its own commands and realms, is drawn by its renderer's model when near. */
	@Test
	void everyCreatureIsDrawnByItsRenderer() {
		List<String> printed = new ArrayList<>(run("/shattered dimension wooden_hall"));
		for (int i = 0; i < 200 && !saw(printed, "draws lannorix:wooden_hall_stalker"); i++) printed.addAll(run("wait 20"));
		printed.addAll(run("/shattered dimension maze", "/shattered trigger corrupted_steve", "wait 1", "tp 0.5 64 0.5 minecraft:overworld"));
		// The witness stands in the open ground ahead; then a glass wall, the window the figure looks through.
		printed.addAll(run("/shattered trigger witness"));
		for (int x = -2; x <= 2; x++) run("place " + x + " 65 4 minecraft:field_10033");
		printed.addAll(run("/shattered trigger window", "/shattered trigger stalker", "/shattered trigger wrong_weather",
			"/shattered trigger skin_walker", "wait 1", "/shattered trigger skinwalker_reveal", "/shattered trigger noescape",
			"/shattered trigger lumen", "/shattered trigger mourner", "/shattered trigger doppelganger", "wait 45"));
		for (class_1299<?> type : class_7923.field_41177) {
			if (!class_7923.field_41177.method_10221(type).method_12836().equals("lannorix")) continue;
			assertTrue(printed.stream().anyMatch(line -> line.contains("draws " + type + " #") && !line.endsWith("(0 vertices)")), type + " not drawn: " + printed.stream().filter(line -> line.startsWith("[Render]")).toList());
		}
	}
}
