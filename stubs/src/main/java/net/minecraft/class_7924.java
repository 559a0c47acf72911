// Stand-in for Minecraft's registry keys (class_7924): only those the mod names.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public final class class_7924 {
	public static final class_5321<class_2378<class_2248>> field_41254 = key("block");
	public static final class_5321<class_2378<class_1792>> field_41197 = key("item");
	public static final class_5321<class_2378<class_1299<?>>> field_41266 = key("entity_type");
	public static final class_5321<class_2378<class_2400>> field_41210 = key("particle_type");
	public static final class_5321<class_2378<class_3414>> SOUND_EVENT = key("sound_event");
	public static final class_5321<class_2378<MapCodec<? extends class_2794>>> CHUNK_GENERATOR = key("worldgen/chunk_generator");
	public static final class_5321<class_2378<class_1937>> field_41223 = key("dimension");
	public static final class_5321<class_2378<class_2874>> field_41241 = key("dimension_type");
	public static final class_5321<class_2378<class_8786>> field_52178 = key("recipe");

	private static <T> class_5321<class_2378<T>> key(String path) {
		return class_5321.ofRegistry(class_2960.method_60655("minecraft", path));
	}
}
