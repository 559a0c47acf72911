// Stand-in for Minecraft's chunk generator (class_2794): the steps a server level runs on each new chunk, plus a plain layered generator.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Generators supply the chunk steps, and a layered flat generator fills all 16×16 columns of a
 * chunk from the level bottom, one listed state per y.
 */
public abstract class class_2794 {
	protected final class_1966 field_12761;

	public class_2794(class_1966 biomeSource) {
		this.field_12761 = biomeSource;
	}

	protected abstract MapCodec<? extends class_2794> method_28506();

	/** Carving step. */
	public abstract void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomes, class_5138 structures, class_2791 chunk);

	/** Terrain step: fills the chunk. */
	public abstract CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structures, class_2791 chunk);

	/** Surface step. */
	public abstract void method_12110(class_3233 region, class_5138 structures, class_7138 randomState, class_2791 chunk);

	/** Mob step. */
	public abstract void method_12107(class_3233 region);

	public abstract int method_16397(int x, int z, class_2902.class_2903 type, class_5539 level, class_7138 randomState);

	public abstract class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState);

	public abstract void method_40450(List<String> lines, class_7138 randomState, class_2338 pos);

	/**
	 * These three values are fixed for every generator here, while the game leaves each generator
	 * to give its own.
	 */
	public int method_12104() {
		return 384;
	}

	public int method_16398() {
		return 63;
	}

	public int method_33730() {
		return -64;
	}

	/** Layers of blocks from the bottom of the level up: the "minecraft:flat" generator, and the stand-in's overworld. */
	public static class Flat extends class_2794 {
		/** Decodes {"settings": {"biome": ..., "layers": [{"block": "<id>", "height": n}, ...]}}. */
		public static final MapCodec<Flat> CODEC = object -> {
			JsonObject settings = object.getAsJsonObject("settings");
			List<class_2680> layers = new ArrayList<>();
			for (JsonElement layer : settings.getAsJsonArray("layers")) {
				class_2248 block = class_2246.byId(class_2960.parse(layer.getAsJsonObject().get("block").getAsString()));
				for (int i = 0; i < layer.getAsJsonObject().get("height").getAsInt(); i++) layers.add(block.method_9564());
			}
			return new Flat(new class_1966(class_2960.parse(settings.get("biome").getAsString())), layers);
		};
		private final List<class_2680> layers;

		public Flat(class_1966 biomeSource, List<class_2680> layers) {
			super(biomeSource);
			this.layers = layers;
		}

		@Override
		protected MapCodec<? extends class_2794> method_28506() {
			return CODEC;
		}

		@Override
		public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structures, class_2791 chunk) {
			class_1923 pos = chunk.method_12004();
			for (int i = 0; i < layers.size(); i++)
				for (int x = 0; x < 16; x++)
					for (int z = 0; z < 16; z++)
						chunk.method_12010(new class_2338(pos.method_8326() + x, chunk.method_31607() + i, pos.method_8328() + z), layers.get(i), 0);
			return CompletableFuture.completedFuture(chunk);
		}

		@Override
		public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomes, class_5138 structures, class_2791 chunk) {
		}

		@Override
		public void method_12110(class_3233 region, class_5138 structures, class_7138 randomState, class_2791 chunk) {
		}

		@Override
		public void method_12107(class_3233 region) {
		}

		/**
		 * Ignores the heightmap kind and counts every layer, air included, unlike the game's flat
		 * generator, which gives one above the highest layer that the kind counts.
		 */
		@Override
		public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 level, class_7138 randomState) {
			return level.method_31607() + layers.size();
		}

		@Override
		public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
			return new class_4966(level.method_31607(), layers.toArray(new class_2680[0]));
		}

		@Override
		public void method_40450(List<String> lines, class_7138 randomState, class_2338 pos) {
		}
	}
}
