// Stand-in for Minecraft's blocks (class_2246): the blocks the mod names. Ids are the game's where the mod's own words name the block, else the field name; settings are plain (solid, destroy time 1.5) unless the mod relies on more.
package net.minecraft;

import java.util.function.BiFunction;

/**
 * Each block is built and registered while its field initialises, so registry order follows field
 * order. Unlike Minecraft's, the settings here carry only destroy time, explosion resistance and
 * whether the block has collision, with no sound, map colour or tool requirement.
 */
public final class class_2246 {
	public static final class_2248 field_9975 = register("field_9975", block(1.5F));
	public static final class_2248 field_9978 = register("field_9978", block(1.5F));
	public static final class_2248 field_9979 = register("field_9979", block(1.5F));
	public static final class_2248 field_9980 = register("field_9980", block(1.5F));
	public static final class_2248 field_9986 = register("field_9986", block(1.5F));
	/**
	 * Minecraft's bedrock also has a destroy time of -1, which makes it unbreakable, but its
	 * explosion resistance is 3,600,000; settings gives it -1 here.
	 */
	public static final class_2248 field_9987 = register("bedrock", block(-1.0F));
	/**
	 * Minecraft's mossy cobblestone takes 2.0 to destroy and resists 6.0, not 1.5 for both.
	 */
	public static final class_2248 field_9989 = register("mossy_cobblestone", block(1.5F));
	public static final class_2248 field_10010 = register("field_10010", block(1.5F));
	public static final class_2248 field_10027 = register("field_10027", block(1.5F));
	public static final class_2248 field_10033 = register("field_10033", block(1.5F));
	public static final class_2248 field_10034 = register("chest", entityBlock(block(2.5F), class_2595::new));
	public static final class_2248 field_10038 = register("field_10038", block(1.5F));
	public static final class_2248 field_10043 = register("field_10043", block(1.5F));
	public static final class_2248 field_10056 = register("stone_bricks", block(1.5F));
	public static final class_2248 field_10069 = register("field_10069", new class_2244(settings(0.2F)));
	public static final class_2248 field_10075 = register("field_10075", block(1.5F));
	public static final class_2248 field_10085 = register("field_10085", block(1.5F));
	public static final class_2248 field_10092 = register("field_10092", block(1.5F));
	public static final class_2248 field_10093 = register("field_10093", block(1.5F));
	public static final class_2248 field_10099 = register("field_10099", passable(0.0F));
	public static final class_2248 field_10102 = register("field_10102", block(1.5F));
	public static final class_2248 field_10104 = register("field_10104", block(1.5F));
	public static final class_2248 field_10107 = register("field_10107", block(1.5F));
	public static final class_2248 field_10112 = register("field_10112", block(1.5F));
	public static final class_2248 field_10114 = register("field_10114", block(1.5F));
	public static final class_2248 field_10115 = register("andesite", block(1.5F));
	public static final class_2248 field_10120 = register("field_10120", new class_2244(settings(0.2F)));
	public static final class_2248 field_10121 = register("oak_sign", entityBlock(passable(1.0F, class_2508.field_11559), class_2625::new));
	public static final class_2248 field_10124 = register("air", air());
	public static final class_2248 field_10135 = register("field_10135", block(1.5F));
	public static final class_2248 field_10143 = register("field_10143", block(1.5F));
	public static final class_2248 field_10146 = register("field_10146", block(1.5F));
	public static final class_2248 field_10149 = register("oak_door", new class_2323(settings(3.0F)));
	/**
	 * Minecraft's oak planks take 2.0 to destroy and resist 3.0.
	 */
	public static final class_2248 field_10161 = register("oak_planks", block(1.5F));
	public static final class_2248 field_10166 = register("field_10166", block(1.5F));
	public static final class_2248 field_10172 = register("field_10172", block(1.5F));
	public static final class_2248 field_10174 = register("field_10174", block(1.5F));
	public static final class_2248 field_10181 = register("field_10181", block(1.5F));
	public static final class_2248 field_10184 = register("field_10184", block(1.5F));
	public static final class_2248 field_10206 = register("field_10206", block(1.5F));
	public static final class_2248 field_10214 = register("field_10214", passable(0.0F));
	/**
	 * Minecraft's grass block takes 0.6 to destroy, not 1.5.
	 */
	public static final class_2248 field_10219 = register("grass_block", block(1.5F));
	public static final class_2248 field_10225 = register("field_10225", block(1.5F));
	public static final class_2248 field_10242 = register("field_10242", block(1.5F));
	public static final class_2248 field_10253 = register("field_10253", block(1.5F));
	/**
	 * Minecraft's gravel takes 0.6 to destroy and falls when unsupported; here it is a plain solid
	 * block.
	 */
	public static final class_2248 field_10255 = register("gravel", block(1.5F));
	public static final class_2248 field_10263 = register("field_10263", block(1.5F));
	public static final class_2248 field_10266 = register("field_10266", block(1.5F));
	public static final class_2248 field_10272 = register("field_10272", block(1.5F));
	public static final class_2248 field_10285 = register("field_10285", block(1.5F));
	public static final class_2248 field_10286 = register("field_10286", block(1.5F));
	public static final class_2248 field_10301 = register("wall_torch", passable(0.0F, class_2458.field_11443));
	public static final class_2248 field_10308 = register("field_10308", block(1.5F));
	public static final class_2248 field_10313 = register("field_10313", block(1.5F));
	public static final class_2248 field_10328 = register("field_10328", block(1.5F));
	public static final class_2248 field_10336 = register("field_10336", passable(0.0F));
	public static final class_2248 field_10340 = register("stone", block(1.5F));
	public static final class_2248 field_10344 = register("field_10344", block(1.5F));
	public static final class_2248 field_10346 = register("field_10346", block(1.5F));
	/**
	 * Minecraft's smooth stone takes 2.0 to destroy and resists 6.0.
	 */
	public static final class_2248 field_10360 = register("smooth_stone", block(1.5F));
	public static final class_2248 field_10382 = register("water", water());
	public static final class_2248 field_10384 = register("field_10384", block(1.5F));
	public static final class_2248 field_10395 = register("field_10395", block(1.5F));
	public static final class_2248 field_10398 = register("field_10398", block(1.5F));
	public static final class_2248 field_10402 = register("field_10402", block(1.5F));
	public static final class_2248 field_10415 = register("field_10415", block(1.5F));
	public static final class_2248 field_10428 = register("field_10428", block(1.5F));
	/**
	 * Minecraft's oak log takes 2.0 to destroy, not 1.5.
	 */
	public static final class_2248 field_10431 = register("oak_log", block(1.5F));
	public static final class_2248 field_10434 = register("field_10434", block(1.5F));
	public static final class_2248 field_10436 = register("field_10436", block(1.5F));
	public static final class_2248 field_10437 = register("field_10437", block(1.5F));
	/**
	 * Minecraft's cobblestone takes 2.0 to destroy and resists 6.0, not 1.5 for both.
	 */
	public static final class_2248 field_10445 = register("cobblestone", block(1.5F));
	public static final class_2248 field_10454 = register("field_10454", block(1.5F));
	public static final class_2248 field_10455 = register("field_10455", block(1.5F));
	public static final class_2248 field_10463 = register("field_10463", block(1.5F));
	public static final class_2248 field_10467 = register("field_10467", block(1.5F));
	public static final class_2248 field_10471 = register("field_10471", block(1.5F));
	public static final class_2248 field_10473 = register("field_10473", block(1.5F));
	public static final class_2248 field_10474 = register("field_10474", block(1.5F));
	public static final class_2248 field_10477 = register("field_10477", block(1.5F));
	public static final class_2248 field_10479 = register("field_10479", passable(0.0F));
	public static final class_2248 field_10484 = register("field_10484", block(1.5F));
	public static final class_2248 field_10491 = register("field_10491", block(1.5F));
	public static final class_2248 field_10499 = register("field_10499", block(1.5F));
	/**
	 * Minecraft's oak leaves take 0.2 to destroy and decay away from logs; here they are a plain
	 * solid block.
	 */
	public static final class_2248 field_10503 = register("oak_leaves", block(1.5F));
	public static final class_2248 field_10504 = register("field_10504", block(1.5F));
	public static final class_2248 field_10505 = register("field_10505", block(1.5F));
	public static final class_2248 field_10506 = register("field_10506", block(1.5F));
	public static final class_2248 field_10508 = register("field_10508", block(1.5F));
	public static final class_2248 field_10512 = register("field_10512", block(1.5F));
	public static final class_2248 field_10520 = register("field_10520", block(1.5F));
	public static final class_2248 field_10525 = register("field_10525", block(1.5F));
	public static final class_2248 field_10527 = register("field_10527", new class_2244(settings(0.2F)));
	public static final class_2248 field_10534 = register("field_10534", block(1.5F));
	public static final class_2248 field_10536 = register("field_10536", block(1.5F));
	public static final class_2248 field_10538 = register("field_10538", block(1.5F));
	public static final class_2248 field_10541 = register("field_10541", block(1.5F));
	/**
	 * Minecraft's dirt takes 0.5 to destroy, not 1.5.
	 */
	public static final class_2248 field_10566 = register("dirt", block(1.5F));
	public static final class_2248 field_10570 = register("field_10570", block(1.5F));
	public static final class_2248 field_10576 = register("field_10576", block(1.5F));
	public static final class_2248 field_10597 = register("field_10597", block(1.5F));
	public static final class_2248 field_10611 = register("field_10611", block(1.5F));
	public static final class_2248 field_10616 = register("field_10616", block(2.0F, class_2510.field_11571));
	public static final class_2248 field_10620 = register("field_10620", block(1.5F));
	public static final class_2248 field_10625 = register("field_10625", block(1.5F));
	public static final class_2248 field_16328 = register("field_16328", block(1.5F));
	public static final class_2248 field_16330 = register("field_16330", block(1.5F));
	public static final class_2248 field_16541 = register("field_16541", block(3.5F, class_3749.field_16545));
	public static final class_2248 field_22090 = register("field_22090", block(1.5F));
	public static final class_2248 field_22091 = register("field_22091", block(1.5F));
	public static final class_2248 field_22092 = register("field_22092", passable(0.0F));
	public static final class_2248 field_22093 = register("field_22093", passable(0.0F));
	public static final class_2248 field_22110 = register("field_22110", block(1.5F));
	public static final class_2248 field_22113 = register("field_22113", block(1.5F));
	public static final class_2248 field_22116 = register("field_22116", block(1.5F));
	public static final class_2248 field_22126 = register("field_22126", block(1.5F));
	public static final class_2248 field_23868 = register("field_23868", block(1.5F));
	public static final class_2248 field_23869 = register("field_23869", block(1.5F));
	public static final class_2248 field_23873 = register("field_23873", block(1.5F));
	public static final class_2248 field_23874 = register("field_23874", block(1.5F));
	public static final class_2248 field_23985 = register("field_23985", block(1.5F));
	public static final class_2248 field_27114 = register("field_27114", block(1.5F));
	public static final class_2248 field_27115 = register("field_27115", block(1.5F));
	public static final class_2248 field_27119 = register("field_27119", block(1.5F));
	public static final class_2248 field_27159 = register("field_27159", block(1.5F));
	public static final class_2248 field_27160 = register("field_27160", block(1.5F));
	public static final class_2248 field_27161 = register("field_27161", block(1.5F));
	public static final class_2248 field_27165 = register("field_27165", block(1.5F));
	public static final class_2248 field_28049 = register("field_28049", block(1.5F));
	public static final class_2248 field_28108 = register("field_28108", block(1.5F));
	public static final class_2248 field_28680 = register("field_28680", block(1.5F));
	public static final class_2248 field_28681 = register("field_28681", block(1.5F));
	public static final class_2248 field_28685 = register("field_28685", block(1.5F));
	/**
	 * Minecraft's deepslate takes 3.0 to destroy and resists 6.0.
	 */
	public static final class_2248 field_28888 = register("deepslate", block(1.5F));
	public static final class_2248 field_28892 = register("field_28892", block(1.5F));
	public static final class_2248 field_28896 = register("field_28896", block(1.5F));
	public static final class_2248 field_28900 = register("field_28900", block(1.5F));
	public static final class_2248 field_29031 = register("field_29031", block(1.5F));
	public static final class_2248 field_29032 = register("field_29032", block(1.5F));
	public static final class_2248 field_29222 = register("field_29222", block(1.5F));
	public static final class_2248 field_31037 = register("field_31037", passable(-1.0F, class_6089.field_31187));
	public static final class_2248 field_33508 = register("field_33508", block(1.5F));
	public static final class_2248 field_37568 = register("field_37568", block(1.5F));
	public static final class_2248 field_37576 = register("field_37576", block(1.5F));
	public static final class_2248 field_40276 = register("field_40276", block(1.5F));
	public static final class_2248 field_42728 = register("field_42728", block(1.5F));
	public static final class_2248 field_43227 = register("field_43227", block(1.5F));
	public static final class_2248 field_47064 = register("field_47064", block(1.5F));
	public static final class_2248 field_55742 = register("field_55742", block(1.5F));

	/**
	 * Explosion resistance is set equal to destroy time. Stone therefore resists 1.5 here, where
	 * Minecraft gives it 6.0.
	 */
	private static class_4970.class_2251 settings(float destroyTime) {
		return class_4970.class_2251.method_9637().method_9629(destroyTime, destroyTime);
	}

	private static class_2248 block(float destroyTime, class_2680.Property<?>... properties) {
		class_2248 block = new class_2248(settings(destroyTime));
		block.declare(properties);
		return block;
	}

	/** A block without collision (torches, signs, the light block). */
	private static class_2248 passable(float destroyTime, class_2680.Property<?>... properties) {
		class_2248 block = new class_2248(settings(destroyTime).method_9634());
		block.declare(properties);
		return block;
	}

	private static class_2248 entityBlock(class_2248 block, BiFunction<class_2338, class_2680, class_2586> factory) {
		block.blockEntity = factory;
		return block;
	}

	private static class_2248 air() {
		class_2248 block = new class_2248(settings(0.0F).method_9634());
		block.air = true;
		return block;
	}

	/**
	 * Minecraft's water is a liquid block whose state carries a fluid, not a plain block with a
	 * flag; its destroy time of 100 matches.
	 */
	private static class_2248 water() {
		class_2248 block = new class_2248(settings(100.0F).method_9634());
		block.water = true;
		return block;
	}

	private static class_2248 register(String path, class_2248 block) {
		return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
	}

	/**
	 * The block registered under an id; an id that only data names (a flat layer, say) gets a
	 * plain solid block registered under it on first use.
	 */
	public static class_2248 byId(class_2960 id) {
		// Minecraft's block registry gives air for an unknown id and never adds an entry on
		// lookup. Here the first lookup registers a solid block, and later lookups of that id
		// return that same block.
		class_2248 block = class_7923.field_41175.get(id);
		return block != null ? block : class_2378.method_10230(class_7923.field_41175, id, block(1.5F));
	}
}
