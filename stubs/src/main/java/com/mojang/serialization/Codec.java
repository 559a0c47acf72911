// Stand-in for DataFixerUpper's codec: decodes a value from JSON (Gson) for the data files the mod ships.
package com.mojang.serialization;

import com.google.gson.JsonElement;

@FunctionalInterface
public interface Codec<A> {
	Codec<String> STRING = JsonElement::getAsString;

	A decode(JsonElement json);

	default MapCodec<A> fieldOf(String name) {
		return object -> {
			JsonElement value = object.get(name);
			if (value == null) throw new IllegalArgumentException("No key " + name + " in " + object);
			return decode(value);
		};
	}

	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return object -> {
			JsonElement value = object.get(name);
			return value == null ? defaultValue : decode(value);
		};
	}
}
