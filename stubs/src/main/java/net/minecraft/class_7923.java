// Stand-in for Minecraft's built-in registries (class_7923): those the mod registers into, with the stand-in's own entries.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public final class class_7923 {
	public static final class_2378<class_2248> field_41175 = new class_2378<>(class_7924.field_41254);
	public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197);
	public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.field_41266);
	public static final class_2378<class_2400> field_41180 = new class_2378<>(class_7924.field_41210);
	public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.SOUND_EVENT);
	public static final class_2378<MapCodec<? extends class_2794>> field_41157 = new class_2378<>(class_7924.CHUNK_GENERATOR);

	static {
		// Only these seven entries are registered in this stub, while the game's registries hold
		// every built-in block, item, entity type, particle, sound and generator.
		class_2378.method_10230(field_41157, class_2960.method_60655("minecraft", "flat"), class_2794.Flat.CODEC);
		class_2378.method_10230(field_41177, class_2960.method_60655("minecraft", "lightning_bolt"), class_1299.field_6112);
		class_2378.method_10230(field_41177, class_2960.method_60655("minecraft", "player"), class_1299.PLAYER);
		class_2378.method_10230(field_41177, class_2960.method_60655("minecraft", "cow"), standin.Cow.TYPE);
		class_2378.method_10230(field_41178, class_2960.method_60655("minecraft", "cow_spawn_egg"), standin.Cow.SPAWN_EGG);
		class_2378.method_10230(field_41177, class_2960.method_60655("minecraft", "enderman"), standin.Enderman.TYPE);
		class_2378.method_10230(field_41178, class_2960.method_60655("minecraft", "enderman_spawn_egg"), standin.Enderman.SPAWN_EGG);
	}
}
