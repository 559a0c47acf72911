// Stand-in for Fabric API's player copy event (fired when a player is respawned into a new instance).
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
	public static final Event<CopyFrom> COPY_FROM = new Event<>(ls -> (o, n, alive) -> ls.forEach(l -> l.copyFromPlayer(o, n, alive)));

	@FunctionalInterface
	public interface CopyFrom {
		void copyFromPlayer(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
	}
}
