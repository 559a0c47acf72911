// Stand-in for Minecraft's biome source (class_1966): the stand-in knows only fixed single-biome sources.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public class class_1966 {
	/** Decodes {"type": "minecraft:fixed", "biome": "<id>"}. */
	public static final Codec<class_1966> field_24713 = json -> {
		JsonObject object = json.getAsJsonObject();
		String type = object.get("type").getAsString();
		if (!type.equals("minecraft:fixed")) throw new IllegalArgumentException("Unknown biome source type " + type);
		return new class_1966(class_2960.parse(object.get("biome").getAsString()));
	};
	private final class_2960 biome;

	public class_1966(class_2960 biome) {
		this.biome = biome;
	}

	public class_2960 biome() {
		return biome;
	}
}
