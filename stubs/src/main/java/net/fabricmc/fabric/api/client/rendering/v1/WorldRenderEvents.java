// Stand-in for Fabric API's world render events (fired once per client frame, after the entities and at the end).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
	public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>(ls -> context -> ls.forEach(l -> l.afterEntities(context)));
	public static final Event<End> END = new Event<>(ls -> context -> ls.forEach(l -> l.onEnd(context)));

	private WorldRenderEvents() {
	}

	@FunctionalInterface
	public interface AfterEntities {
		void afterEntities(WorldRenderContext context);
	}

	@FunctionalInterface
	public interface End {
		void onEnd(WorldRenderContext context);
	}
}
