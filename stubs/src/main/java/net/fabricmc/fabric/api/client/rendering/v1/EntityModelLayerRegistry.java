// Stand-in for Fabric API's model layer registry: the layer definition of each model layer the mod adds.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5601;
import net.minecraft.class_5607;

public final class EntityModelLayerRegistry {
	private static final Map<class_5601, TexturedModelDataProvider> PROVIDERS = new HashMap<>();

	private EntityModelLayerRegistry() {
	}

	public static void registerModelLayer(class_5601 layer, TexturedModelDataProvider provider) {
		PROVIDERS.put(layer, provider);
	}

	/** The definition registered for the layer, made afresh, or null. */
	public static class_5607 definition(class_5601 layer) {
		TexturedModelDataProvider provider = PROVIDERS.get(layer);
		return provider == null ? null : provider.createModelData();
	}

	@FunctionalInterface
	public interface TexturedModelDataProvider {
		class_5607 createModelData();
	}
}
