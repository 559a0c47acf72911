// Stand-in for the enderman (minecraft:enderman, 40 health) and its spawn egg: the monster whose deaths the mod's end anomaly counts.
package standin;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1560;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class Enderman extends class_1560 {
	public static final class_1299<Enderman> TYPE = class_1299.class_1300.method_5903(Enderman::new, class_1311.field_17715)
			.method_17687(0.6F, 2.9F).method_5905(class_5321.method_29179(class_7924.field_41266, class_2960.method_60655("minecraft", "enderman")));
	/** minecraft:enderman_spawn_egg: used on a block, an enderman appears on top of it. */
	public static final class_1792 SPAWN_EGG = new SpawnEgg("enderman_spawn_egg", TYPE);

	static {
		class_5132.DEFAULTS.put(TYPE, class_1588.method_26918().method_26868(class_5134.field_23716, 40.0).method_26866());
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private Enderman(class_1299 type, class_1937 level) {
		super(type, level);
	}
}
