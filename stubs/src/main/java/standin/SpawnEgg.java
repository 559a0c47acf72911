// Stand-in for the game's spawn eggs (minecraft:<kind>_spawn_egg): used on a block, one entity of its type appears on top of it.
package standin;

import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class SpawnEgg extends class_1792 {
	private final class_1299<?> type;

	public SpawnEgg(String path, class_1299<?> type) {
		super(new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", path))));
		this.type = type;
	}

	@Override
	public class_1269 useOn(class_1937 level, class_1657 player, class_2338 pos) {
		class_1297 entity = type.method_5883(level, class_3730.field_16461);
		entity.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, 0.0F, 0.0F);
		level.method_8649(entity);
		return class_1269.field_5812;
	}
}
