// Stand-in for Fabric API's command registration callback (fired on each fresh dispatcher).
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

@FunctionalInterface
public interface CommandRegistrationCallback {
	Event<CommandRegistrationCallback> EVENT = new Event<>(ls -> (d, access, env) -> ls.forEach(l -> l.register(d, access, env)));

	/** The registry access and environment are passed through untouched; the mod reads neither. */
	void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}
