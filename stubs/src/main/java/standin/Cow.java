// Stand-in for the world's animals (a cow, minecraft:cow) and the spawn egg a player places one with: the animals the mod's anomalies look for.
package standin;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1429;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class Cow extends class_1429 {
	public static final class_1299<Cow> TYPE = class_1299.class_1300.method_5903(Cow::new, class_1311.field_17715)
			.method_17687(0.9F, 1.4F).method_5905(class_5321.method_29179(class_7924.field_41266, class_2960.method_60655("minecraft", "cow")));
	/** minecraft:cow_spawn_egg: used on a block, a cow appears on top of it. */
	public static final class_1792 SPAWN_EGG = new SpawnEgg("cow_spawn_egg", TYPE);

	@SuppressWarnings({"rawtypes", "unchecked"})
	private Cow(class_1299 type, class_1937 level) {
		super(type, level);
	}
}
