// Stand-in for Fabric API's HUD render callback (called once per client frame with a recording class_332).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@FunctionalInterface
public interface HudRenderCallback {
	Event<HudRenderCallback> EVENT = new Event<>(ls -> (graphics, tickCounter) -> ls.forEach(l -> l.onHudRender(graphics, tickCounter)));

	void onHudRender(class_332 graphics, class_9779 tickCounter);
}
