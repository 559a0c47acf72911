/*
 * Builds a dimension from one 32-block square module repeated across the world, with a floor at y
 * 64, a ceiling at y 72 and walled rooms between them; the space string picks between the
 * "poolrooms" layout and a second layout used for every other value. The chunk-fill override walks
 * all 256 columns of a chunk and hands world coordinates to generateAt. generateAt reduces each
 * column to module-local coordinates and asks a set of static predicates where walls, doorways,
 * pillars, water, dry islands and lights go. About one module in seven also gets a chest holding a
 * journal book and a talisman. The only per-instance state is the immutable space string, and
 * nothing reads the world seed, so the layout and chest contents depend on block position alone.
 */
package com.lannorix.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.lannorix.block.ModBlocks;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3233;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_7138;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public final class LiminalSpaceChunkGenerator extends class_2794 {
	/**
	 * The keys "biome_source" and "space" are the names used in serialized data, and apply passes
	 * the two values to the constructor in this order. Renaming a key stops data that uses the old
	 * name from decoding.
	 */
	public static final MapCodec<LiminalSpaceChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance ->
			instance.group(
					class_1966.field_24713.fieldOf("biome_source").forGetter(generator -> generator.field_12761),
					Codec.STRING.fieldOf("space").forGetter(generator -> generator.space)
			).apply(instance, LiminalSpaceChunkGenerator::new)
	);

	/**
	 * Every layout predicate takes coordinates in 0..31. Local 31 of one module sits next to local
	 * 0 of the next, so the walls between modules are two blocks thick.
	 */
	private static final int MODULE_SIZE = 32;
	/**
	 * Walls and pillars fill y 65..71, which is the seven blocks strictly between the floor and
	 * the ceiling.
	 */
	private static final int FLOOR_Y = 64;
	private static final int CEILING_Y = 72;
	/**
	 * Only the base-column query uses this.
	 */
	private static final class_2680 AIR = class_2246.field_10124.method_9564();

	// Journal entries written into the books placed in lore chests.
	private static final String[][] LORE = {
		{"hollowpine said the doors never open from the inside, we shouldve believed.", "the hall kept saying his name like it was trying to remember him.", "it sounded wrong, like it wasnt even using his voice."},
		{"The lights turn off one at a time behind me.", "I stopped looking back after the sixth one.", "There were seven lights."},
		{"I counted the doors today. There were twelve.", "I counted them again. There were eleven.", "The missing one is behind my bedroom."},
		{"The water is perfectly still when I enter.", "Then something makes ripples from the other side.", "There is no other side."},
		{"Someone left footprints in the hallway.", "They start at the wall and end at the ceiling.", "I think they belong to me."},
		{"I found a room with no entrance.", "There was a chair inside and nothing else.", "It was still warm."},
		{"The ceiling lights hum when nobody is nearby.", "When I approach them, they become silent.", "I think they are listening."},
		{"I tried following the sound of running water.", "It led me back to the room I started in.", "I was not alone when I arrived."},
		{"There is a clock somewhere in these halls.", "I can hear it ticking through the walls.", "It has never struck twelve."},
		{"I wrote my name on the wall so I could find my way back.", "Someone crossed it out.", "The handwriting was mine."},
		{"The hallway was shorter yesterday.", "Today it takes exactly forty-three steps to cross.", "I counted. It changes when I stop counting."},
		{"I found an exit sign pointing down.", "There is no floor beneath the arrow.", "I am not going to check."},
		{"The rooms repeat, but the furniture does not.", "Sometimes I recognize things from home.", "Sometimes I recognize things I have never owned."},
		{"I heard footsteps above the ceiling.", "There is no floor above this one.", "They stopped when I noticed them."},
		{"The water feels warmer near the corners.", "I thought it was the pipes.", "There are no pipes."},
		{"I left a trail of redstone through the halls.", "Every piece was still there when I returned.", "They were arranged into an arrow."},
		{"The doors don't have handles anymore.", "I don't remember taking them off.", "Something else must have."},
		{"I slept beside the wall because it felt safer.", "I woke up in the middle of the room.", "The wall was breathing."},
		{"I found three identical rooms.", "The first had a chair.", "The second had two chairs. The third had none."},
		{"Someone keeps turning the lights back on.", "I keep turning them off.", "I think we're taking turns."},
		{"The talisman was on the floor when I found it.", "I don't remember dropping it.", "I don't remember owning it either."},
		{"The talisman worked once.", "Everything went white and I was somewhere else.", "When I came back, the rooms had changed."},
		{"If the lights start flickering, stay still.", "If the water starts moving, leave.", "If you hear your name, use the talisman."},
		{"I finally found the room with the blue door.", "Mason was standing beside it.", "Mason disappeared three days ago."},
		{"I asked the voice where the exit was.", "It pointed behind me.", "There was nothing there before."},
		{"The hallway keeps getting longer.", "I think it is learning how far I can walk.", "I am getting tired."},
		{"There are scratches underneath the carpet.", "They form words, but I can't read them.", "I think they're written from the other side."},
		{"I saw someone at the end of the pool.", "They waved at me.", "I waved back before realizing they had no face."},
		{"The lights went out for exactly one second.", "When they came back, every door was open.", "I wish they had stayed closed."},
		{"I found a staircase today.", "It went down farther than this place should allow.", "I heard myself calling from below."},
		{"I tried breaking through the wall.", "There was another wall behind it.", "Then another. Then another."},
		{"The rooms don't want me to leave.", "Every time I get close, something changes.", "I think it knows about the talisman."},
		{"If you are reading this, you are probably lost.", "Don't trust the signs.", "Don't trust the rooms either."},
		{"I finally understand the numbers on the doors.", "They aren't room numbers.", "They're how many people came through."},
		{"There was a voice behind the wall.", "It sounded exactly like me.", "It asked why I was still here."},
		{"I found my old note again.", "It was dated tomorrow.", "This time, there was another sentence underneath."},
		{"The sentence said: \"You already used the talisman.\"", "I checked my inventory.", "It was still there."},
		{"I think this place has a memory.", "It remembers everyone who enters.", "It just doesn't remember them correctly."},
		{"The exit appeared for three seconds.", "I saw daylight through the doorway.", "Something closed it from the other side."},
		{"If you find the talisman, don't leave it behind.", "If you lose it, don't look for it.", "It will find you."},
		{"I can hear water everywhere now.", "Even when I cover my ears.", "Even when there is no water."},
		{"I have been walking for hours.", "My watch says seven minutes have passed.", "I don't own a watch."},
		{"The room ahead looks exactly like this one.", "I can see myself standing inside it.", "I'm going to turn around."},
		{"I turned around.", "There was another me standing there.", "Neither of us moved."},
		{"The lights are all on now.", "I think that means it sees me.", "I am going to use the talisman."},
		{"It didn't take me home.", "It took me somewhere that looked like home.", "Something was waiting inside."},
		{"The ice shelves never melt, but I feel cold anyway.", "I found a book that was written yesterday.", "It describes my death in three days."},
		{"The neon lights flicker in patterns I almost recognize.", "I think they're trying to communicate.", "Or maybe they're just counting down."},
		{"The telescopes all point at the same star.", "I checked the charts. That star doesn't exist.", "The star is getting brighter."},
		{"The vines grow toward the empty tracks.", "I can hear trains in the distance.", "There are no trains here anymore."}
	};

	/**
	 * An entry's author is entry mod 12, chosen apart from its text, so entries 0, 12, 24, 36 and
	 * 48 all get "hollowpine".
	 */
	private static final String[] LORE_AUTHORS = {
		"hollowpine",
		"fernwick_x",
		"quill",
		"47tavo18",
		"plum",
		"ledge",
		"driftmoth_k",
		"otto",
		"static",
		"brindle",
		"ember",
		"pickleparade"
	};

	/**
	 * Only an exact, case-sensitive "poolrooms" selects the pool layout; any other string, an
	 * unknown one included, gets the other layout.
	 */
	private final String space;

	public LiminalSpaceChunkGenerator(class_1966 biomeSource, String space) {
		super(biomeSource);
		this.space = space;
	}

	@Override
	protected MapCodec<? extends class_2794> method_28506() {
		// Returning CODEC lets the generator be written out and read back with its space value.
		return CODEC;
	}

	/**
	 * Left empty, so this stage changes nothing in the chunk.
	 */
	@Override
	public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureManager, class_2791 chunk) {
	}

	@Override
	public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunk) {
		// Adding 0..15 to the two values read from chunkPos gives the world x and z of every
		// column in the chunk.
		class_1923 chunkPos = chunk.method_12004();
		for (int localX = 0; localX < 16; localX++) {
			for (int localZ = 0; localZ < 16; localZ++) {
				int x = chunkPos.method_8326() + localX;
				int z = chunkPos.method_8328() + localZ;
				generateAt(chunk, x, z);
			}
		}
		// All the work has already run on the calling thread, so the future is returned already
		// completed.
		return CompletableFuture.completedFuture(chunk);
	}

	@Override
	public void method_12110(class_3233 region, class_5138 structureManager, class_7138 randomState, class_2791 chunk) {
	}

	/**
	 * The order of steps matters: floor and ceiling go first, then the column body, then lights,
	 * then the chest, and each later step overwrites earlier blocks. For example, at local (24,8)
	 * the non-pool layout places a floor-covering block at y 65 that the chest then replaces.
	 */
	private void generateAt(class_2791 chunk, int x, int z) {
		// floorMod keeps negative coordinates in range, so x = -1 maps to 31 and the pattern tiles
		// across zero without a seam.
		int localX = Math.floorMod(x, MODULE_SIZE);
		int localZ = Math.floorMod(z, MODULE_SIZE);
		boolean poolrooms = space.equals("poolrooms");

		set(chunk, x, FLOOR_Y, z, poolrooms ? class_2246.field_10346.method_9564() : class_2246.field_10143.method_9564());
		set(chunk, x, CEILING_Y, z, poolrooms ? class_2246.field_23868.method_9564() : class_2246.field_10467.method_9564());

		// At doorway cells isWall is false for every y it opens, and those cells get nothing
		// placed.
		if (isWallPosition(localX, localZ)) {
			class_2680 wall = poolrooms ? class_2246.field_9978.method_9564() : class_2246.field_10467.method_9564();
			for (int y = FLOOR_Y + 1; y < CEILING_Y; y++) {
				if (isWall(localX, localZ, y, poolrooms)) {
					set(chunk, x, y, z, wall);
				}
			}
		} else if (poolrooms && isPoolColumn(localX, localZ)) {
			// A pool pillar is solid from floor to ceiling, and it is tested before the dry-island
			// check. So a pillar at local x 24..26, z 5..7 wins over the island that covers it.
			for (int y = FLOOR_Y + 1; y < CEILING_Y; y++) {
				set(chunk, x, y, z, class_2246.field_10437.method_9564());
			}
		} else if (!poolrooms || isDryIsland(localX, localZ)) {
			// Every non-wall column of the non-pool layout gets a block at y 65; a poolrooms dry
			// island gets nothing above its floor. The remaining poolrooms cells fall to the else
			// branch, which adds a one-block layer at y 65.
			if (!poolrooms) {
				set(chunk, x, FLOOR_Y + 1, z, class_2246.field_10512.method_9564());
			}
		} else {
			set(chunk, x, FLOOR_Y + 1, z, class_2246.field_10382.method_9564());
		}

		// The four points (7,7), (7,23), (23,7) and (23,23) never land on a wall line, so each
		// replaces a plain ceiling block.
		if (isCeilingLight(localX, localZ)) {
			set(chunk, x, CEILING_Y, z, class_2246.field_10174.method_9564());
		}

		// The panel covers y 66..70 and leaves the wall blocks at 65 and 71. Its positions 12, 13,
		// 18 and 19 are never pool doorways, so it always sits inside solid wall.
		if (poolrooms && isPoolLightPanel(localX, localZ)) {
			for (int y = FLOOR_Y + 2; y <= FLOOR_Y + 6; y++) {
				set(chunk, x, y, z, class_2246.field_10174.method_9564());
			}
		}

		// This check runs last so the chest replaces whatever the column body put at y 65.
		if (isLoreChest(x, z, localX, localZ)) {
			placeLoreChest(chunk, x, z);
		}
	}

	/**
	 * Non-pool doorways are two-block openings at 7..8 and 23..24, open at every height. Pool
	 * doorways are four wide at 6..9 and 22..25, and the y >= 70 test keeps 70 and 71 solid,
	 * leaving a five-block opening at 65..69. Wall crossings such as (0,0) match no doorway and
	 * stay solid.
	 */
	private static boolean isWall(int localX, int localZ, int y, boolean poolrooms) {
		boolean vertical = localX == 0 || localX == 15 || localX == MODULE_SIZE - 1;
		boolean horizontal = localZ == 0 || localZ == 15 || localZ == MODULE_SIZE - 1;

		// Interior cells return false at every y before the doorway logic runs.
		if (!isWallPosition(localX, localZ)) {
			return false;
		}

		boolean doorway = poolrooms
			? (vertical && isPoolDoorway(localZ)) || (horizontal && isPoolDoorway(localX))
			: (vertical && (localZ == 7 || localZ == 8 || localZ == 23 || localZ == 24)) ||
			  (horizontal && (localX == 7 || localX == 8 || localX == 23 || localX == 24));

		// A wall cell that is not a doorway is solid at every height.
		if (!doorway) return true;
		// Pool doorways keep a lintel near the ceiling.
		return poolrooms && y >= CEILING_Y - 2;
	}

	/**
	 * Lines at 0, 15 and 31 on each axis split the module into a 2x2 grid of rooms, 14 and 15
	 * blocks wide.
	 */
	private static boolean isWallPosition(int localX, int localZ) {
		return localX == 0 || localX == 15 || localX == MODULE_SIZE - 1 || localZ == 0 || localZ == 15 || localZ == MODULE_SIZE - 1;
	}

	/**
	 * Two 8x8 squares sit in the two rooms that lie diagonally from each other, at x 20..27, z
	 * 4..11 and at x 4..11, z 20..27.
	 */
	private static boolean isDryIsland(int localX, int localZ) {
		return (localX >= 20 && localX <= 27 && localZ >= 4 && localZ <= 11)
			|| (localX >= 4 && localX <= 11 && localZ >= 20 && localZ <= 27);
	}

	private static boolean isPoolDoorway(int coordinate) {
		return (coordinate >= 6 && coordinate <= 9) || (coordinate >= 22 && coordinate <= 25);
	}

	/**
	 * Four 3x3 pillars, one near each room corner pairing: x in 5..7 or 24..26, combined with z in
	 * 5..7 or 24..26.
	 */
	private static boolean isPoolColumn(int localX, int localZ) {
		boolean nearFirstX = localX >= 5 && localX <= 7;
		boolean nearSecondX = localX >= 24 && localX <= 26;
		boolean nearFirstZ = localZ >= 5 && localZ <= 7;
		boolean nearSecondZ = localZ >= 24 && localZ <= 26;
		return (nearFirstX || nearSecondX) && (nearFirstZ || nearSecondZ);
	}

	private static boolean isPoolLightPanel(int localX, int localZ) {
		boolean wallAlongX = (localX == 0 || localX == 15 || localX == MODULE_SIZE - 1) && (localZ == 12 || localZ == 13 || localZ == 18 || localZ == 19);
		boolean wallAlongZ = (localZ == 0 || localZ == 15 || localZ == MODULE_SIZE - 1) && (localX == 12 || localX == 13 || localX == 18 || localX == 19);
		return wallAlongX || wallAlongZ;
	}

	private static boolean isCeilingLight(int localX, int localZ) {
		return (localX == 7 || localX == 23) && (localZ == 7 || localZ == 23);
	}

	// Roughly one module in seven gets a chest at a fixed spot.
	private boolean isLoreChest(int x, int z, int localX, int localZ) {
		// Only the single column at local (24,8) can hold a chest, so every other column returns
		// before the arithmetic.
		if (localX != 24 || localZ != 8) {
			return false;
		}

		// Module indices are kept as long so the large multipliers below do not overflow int.
		// floorDiv maps x -32..-1 to module -1.
		long moduleX = Math.floorDiv(x, MODULE_SIZE);
		long moduleZ = Math.floorDiv(z, MODULE_SIZE);
		// floorMod keeps the result in 0..6 for negative sums. Module (0,0) gives 0 and gets a
		// chest. Module (1,0) gives 341873128712 mod 7 = 3, and module (0,1) gives 4; neither gets
		// one.
		return Math.floorMod(moduleX * 341873128712L + moduleZ * 132897987541L, 7) == 0;
	}

	private void placeLoreChest(class_2791 chunk, int x, int z) {
		// The block entity is built with the same position and state as the block placed just
		// below this line.
		class_2338 pos = new class_2338(x, FLOOR_Y + 1, z);
		class_2680 chestState = class_2246.field_10034.method_9564();
		set(chunk, x, FLOOR_Y + 1, z, chestState);

		class_2595 chest = new class_2595(pos, chestState);
		// For int, x >> 5 is the same as floorDiv(x, 32), so this uses the module index from
		// isLoreChest. floorMod is needed because hash can be negative. Module (0,0) hashes to 0,
		// which gives entry 0.
		int entry = Math.floorMod(hash(x >> 5, z >> 5), LORE.length);
		chest.method_5447(0, loreBook(entry));
		chest.method_5447(1, new class_1799(ModBlocks.RETURN_TALISMAN));
		// Both items go into the entity before the chunk takes it.
		chest.method_5431();
		chunk.method_12007(chest);
	}

	/**
	 * The book has three pages: a header "[author]  title", the entry's three lines lowercased and
	 * separated by blank lines, and a fixed sign-off.
	 */
	private static class_1799 loreBook(int entry) {
		String author = LORE_AUTHORS[Math.floorMod(entry, LORE_AUTHORS.length)];
		String[] lines = LORE[Math.floorMod(entry, LORE.length)];
		// Only six of the twelve authors have a title; the rest fall through to "folded note". For
		// example, entry 23 gives author index 11, "pickleparade", and so "folded note".
		String title = switch (author) {
			case "fernwick_x" -> "fernwick log";
			case "quill" -> "quill notes";
			case "47tavo18" -> "tavo's list";
			case "plum" -> "plum scratch";
			case "ledge" -> "ledge diary";
			case "hollowpine" -> "hollowpine's margin note";
			default -> "folded note";
		};
		// Lowercasing covers every line, so mixed-case entries appear in all lowercase in the
		// book.
		String text = String.join("\n\n", Arrays.stream(lines).map(line -> line.toLowerCase(Locale.ROOT)).toList());
		List<class_9262<class_2561>> pages = List.of(
			class_9262.method_57137(
				class_2561.method_43470("[" + author + "]")
					.method_10852(class_2561.method_43470("  " + title))
			),
			class_9262.method_57137(class_2561.method_43470(text)),
			class_9262.method_57137(class_2561.method_43470("-----\nleft by someone who really should've left sooner."))
		);
		// The title is lowercased here, but the author string is passed as written.
		class_9302 content = new class_9302(class_9262.method_57137(title.toLowerCase(Locale.ROOT)), author, 0, pages, false);
		class_1799 book = new class_1799(class_1802.field_8360);
		book.method_57379(class_9334.field_49606, content);
		return book;
	}

	/**
	 * The int multiplications wrap silently and the xor-shifts mix the high bits down. The result
	 * can be any int, including a negative one, which is why callers use floorMod.
	 */
	private static int hash(int x, int z) {
		int value = x * 73428767 ^ z * 1274126177;
		value ^= value >>> 13;
		value *= 1103515245;
		return value ^ (value >>> 16);
	}

	@Override
	public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
		// The column holds one state per level height. Index 0 is at the level's lowest y, and
		// only y 64 is non-air, so walls and ceiling do not appear in this column.
		class_2680[] states = new class_2680[level.method_31605()];
		for (int index = 0; index < states.length; index++) {
			int y = level.method_31607() + index;
			states[index] = y == FLOOR_Y ? class_2246.field_10143.method_9564() : AIR;
		}
		return new class_4966(level.method_31607(), states);
	}

	@Override
	public int method_16397(int x, int z, class_2902.class_2903 heightmapType, class_5539 level, class_7138 randomState) {
		// Every column reports 65 for every heightmap type, walls and pillars included.
		return FLOOR_Y + 1;
	}

	/**
	 * Left empty, so this stage changes nothing.
	 */
	@Override
	public void method_12107(class_3233 region) {
	}

	/**
	 * Adds no lines to the list it is given.
	 */
	@Override
	public void method_40450(List<String> list, class_7138 randomState, class_2338 pos) {
	}

	private static void set(class_2791 chunk, int x, int y, int z, class_2680 state) {
		// Any y outside -64..319 is dropped without notice. The layout only uses y 64..72, so
		// nothing is dropped today.
		if (y >= -64 && y < 320) {
			chunk.method_12010(new class_2338(x, y, z), state, 0);
		}
	}

	@Override
	public int method_12104() {
		// 384 blocks starting at -64 ends just below 320, which matches the range that set keeps.
		return 384;
	}

	@Override
	public int method_16398() {
		// A fixed 64, the same number as FLOOR_Y but not tied to that constant.
		return 64;
	}

	@Override
	public int method_33730() {
		// Matches the lower bound in set's range check.
		return -64;
	}
}
