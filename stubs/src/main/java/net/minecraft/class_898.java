// Stand-in for Minecraft's entity render dispatcher (class_898): the renderer of each entity type, the camera's turn, and one entity drawn through its renderer.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.joml.Quaternionf;

public class class_898 {
	private final Map<class_1299<?>, class_897<?, ?>> renderers = new HashMap<>();
	private class_4184 camera = new class_4184();

	public Quaternionf method_24197() {
		return camera.orientation();
	}

	public void setCamera(class_4184 camera) {
		this.camera = camera;
	}

	public void setRenderer(class_1299<?> type, class_897<?, ?> renderer) {
		renderers.put(type, renderer);
	}

	public class_897<?, ?> renderer(class_1297 entity) {
		return renderers.get(entity.method_5864());
	}

	/** Draws an entity the way the game does: its renderer fills a fresh state, then renders it at its place relative to the camera. */
	@SuppressWarnings("unchecked")
	public <E extends class_1297, S extends class_10017> void render(E entity, float partialTick, class_4587 poseStack, class_4597 buffers) {
		class_897<E, S> renderer = (class_897<E, S>) renderer(entity);
		if (renderer == null) return;
		S state = renderer.method_55269();
		renderer.method_62354(entity, state, partialTick);
		class_243 offset = renderer.method_23169(state);
		class_243 cameraPos = camera.method_19326();
		poseStack.method_22903();
		poseStack.method_22904(state.x - cameraPos.field_1352 + offset.field_1352, state.y - cameraPos.field_1351 + offset.field_1351, state.z - cameraPos.field_1350 + offset.field_1350);
		renderer.method_3936(state, poseStack, buffers, renderer.light(entity));
		poseStack.method_22909();
	}
}
