// Stand-in for Minecraft's entity renderer provider (class_5617): makes a renderer from a context that bakes model layers.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
	class_897<T, ?> create(class_5618 context);

	final class class_5618 {
		private final class_898 dispatcher;

		public class_5618(class_898 dispatcher) {
			this.dispatcher = dispatcher;
		}

		public class_898 dispatcher() {
			return dispatcher;
		}

		/** The part tree of a layer: one the mod registered, else one of the stand-in's vanilla layers. */
		public class_630 method_32167(class_5601 layer) {
			class_5607 definition = EntityModelLayerRegistry.definition(layer);
			if (definition == null) definition = class_5602.definition(layer);
			if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
			return definition.bakeRoot();
		}
	}
}
