// Stand-in for Fabric API's entity load and unload events (fired when an entity is added to or leaves a server level).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;
import net.minecraft.class_3218;

public final class ServerEntityEvents {
	public static final Event<Load> ENTITY_LOAD = new Event<>(ls -> (entity, world) -> ls.forEach(l -> l.onLoad(entity, world)));
	public static final Event<Unload> ENTITY_UNLOAD = new Event<>(ls -> (entity, world) -> ls.forEach(l -> l.onUnload(entity, world)));

	@FunctionalInterface
	public interface Load {
		void onLoad(class_1297 entity, class_3218 world);
	}

	@FunctionalInterface
	public interface Unload {
		void onUnload(class_1297 entity, class_3218 world);
	}
}
