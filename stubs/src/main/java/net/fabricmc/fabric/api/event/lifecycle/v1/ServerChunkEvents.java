// Stand-in for Fabric API's chunk load event (fired by a server level when it first fills a chunk).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

public final class ServerChunkEvents {
	public static final Event<Load> CHUNK_LOAD = new Event<>(ls -> (world, chunk) -> ls.forEach(l -> l.onChunkLoad(world, chunk)));

	@FunctionalInterface
	public interface Load {
		void onChunkLoad(class_3218 world, class_2818 chunk);
	}
}
