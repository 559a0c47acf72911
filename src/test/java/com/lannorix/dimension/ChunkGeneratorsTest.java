/*
 * For each row, the test reads a realm's data file from the classpath and decodes its "generator"
 * object through the registry entry that the object's "type" names. It then builds a separate
 * level around that generator and checks the block at one coordinate. The level's height bounds
 * come from the realm's running level, so the generator fills the same vertical range.
 */
package com.lannorix.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannorix.GameTest;
import com.lannorix.LannoRix;
import java.io.InputStreamReader;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Each realm's generator, decoded from its data file, builds what its comments promise at one spot. */
class ChunkGeneratorsTest extends GameTest {
	/**
	 * Each row holds realm, x, y, z, a block field name and the feature being checked, and the
	 * test name shows the first and last. A realm may appear in several rows, each probing a
	 * different spot: endless_house has three.
	 */
	@ParameterizedTest(name = "{0}: {5}")
	@CsvSource(delimiter = '|', value = {
		"apartment          | 14 | 16  | 14  | field_10174 | a ceiling light at building (6, 6), floorY + 8",
		"apartment          | 15 | 9   | 8   | field_10124 | the gateway in the north wall, open where the bridge meets it",
		"ashen_wastes       | 16 | 55  | 16  | field_10114 | an unlowered column tops out at 55",
		"crystal_caverns    | 48 | 115 | 48  | field_28888 | the ceiling fills 110..120",
		"echo_lattice       | 24 | 71  | 24  | field_10174 | a light at the cell centre at y 71",
		"empty_quarry       | 48 | 60  | 48  | field_10431 | a post seven blocks tall at mod 16 of a 32-block cell",
		"endless_house      | 24 | 71  | 24  | field_10174 | a ceiling light every 16 blocks",
		"endless_house      | 24 | 65  | 11  | field_10124 | the secondary hallway open through the divider at z 11",
		"endless_house      | 11 | 65  | 24  | field_10124 | the main hallway open through the divider at x 11",
		"endless_red_tunnel | 4  | 34  | 4   | field_10124 | the 9 x 5 x 9 spawn chamber around (0, 32, 0)",
		"false_plains       | 0  | 70  | 0   | field_10219 | grass on top of the default terrain, 64 + 6 at the origin",
		"fragmented_realm   | 0  | 66  | 0   | field_10219 | a lattice block, 55% grass from y 56 up",
		"frozen_archive     | 64 | 60  | 64  | field_28888 | solid ground up to y 60",
		"glass_desert       | 0  | 72  | 0   | field_9979  | five blocks under the top at 73 at the origin",
		"liminal_hills      | 0  | 72  | 18  | field_10038 | the main road at z 16..20 for x 0",
		"maze               | 2  | 61  | 2   | field_9987  | bedrock under the floor at y 61",
		"moon_garden        | 5  | 68  | 5   | field_10286 | an uncratered surface at 68",
		"neon_bazaar        | 16 | 72  | 16  | field_10434 | a platform top at 65 + 7",
		"office_maze        | 0  | 61  | 0   | field_10056 | a walled cell's border wall up to floor + 3",
		"overgrown_station  | 0  | 69  | 0   | field_10445 | a platform rising from 65 at its edge",
		"pale_grove         | 24 | 62  | 24  | field_10611 | the top of the terrain at 62",
		"pool_halls         | 16 | 65  | 16  | field_10174 | the light on the floor of a pool at grid (0, 0)",
		"rusted_shore       | 64 | 62  | 64  | field_10382 | the sea up to 62 between islets",
		"silent_observatory | 64 | 65  | 64  | field_28888 | the foundation top at 65",
		"still_depths       | 48 | 60  | 48  | field_10382 | the water surface at 60",
		"the_backdrop       | 9  | 73  | 0   | field_10576 | the extra block on the stage's outer ring",
		"the_dam            | 100| 91  | 0   | field_10382 | the reservoir up to 91 west of the dam",
		"the_squeeze        | 0  | 48  | 0   | field_23873 | the floor at 48",
		"void_meadow        | 0  | 74  | 0   | field_22113 | the island top at the grid point (0, 0)",
		"wooden_hall        | 5  | 65  | 17  | field_10149 | a door in the side wall at z 17",
		"wrong_sky          | 5  | 70  | 5   | field_10107 | the plane at 70",
	})
	void generatorDecodedFromItsDataFileBuildsItsFeature(String name, int x, int y, int z, String block, String promise) throws Exception {
		// A missing data file gives a null stream, so the reader constructor throws before any
		// assertion.
		JsonObject generator = JsonParser.parseReader(new InputStreamReader(
				ClassLoader.getSystemResourceAsStream("data/lannorix/dimension/" + name + ".json"))).getAsJsonObject().getAsJsonObject("generator");
		// The parsed "type" id selects the registry entry, and decode receives the whole generator
		// object, including that type key.
		class_2794 decoded = class_7923.field_41157.get(class_2960.parse(generator.get("type").getAsString())).decode(generator);
		// Heights as the data's dimension type gives them to the running level of that name.
		class_3218 running = game.server().method_3847(class_5321.method_29179(class_7924.field_41223, LannoRix.id(name)));
		// This level is built under its own "test" id, so the blocks read below come from the
		// decoded generator rather than the running realm's.
		class_3218 level = new class_3218(game.server(), class_5321.method_29179(class_7924.field_41223, LannoRix.id("test")), decoded,
				running.method_31607(), running.method_31605(), 0L);
		// The expected block is read by reflection from the static field named in the row, so a
		// misspelt name fails with NoSuchFieldException rather than a mismatch. For example, the
		// row `maze | 2 | 61 | 2 | field_9987` compares the block at (2, 61, 2) with that field.
		assertEquals(class_2246.class.getField(block).get(null), level.method_8320(new class_2338(x, y, z)).method_26204());
	}
}
