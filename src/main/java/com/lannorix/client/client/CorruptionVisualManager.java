/*
 * Keeps a static list of CorruptionVisual instances, draws them all from a world render hook, and
 * ages them through tick(), which removes each one once it is finished. The hook is registered in
 * the static initializer, so it exists only after the class is first used. Drawing and ageing are
 * separate steps, so visuals expire only if tick() is called.
 */
package com.lannorix.client.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

@Environment(EnvType.CLIENT)
public class CorruptionVisualManager {
    private static final List<CorruptionVisual> visuals = new ArrayList<>();

    static {
        WorldRenderEvents.END.register(context -> {
            if (visuals.isEmpty()) return;

            class_4587 poseStack = context.matrixStack();
            class_4597 buffers = context.consumers();
            class_243 cameraPosition = context.camera().method_19326();

            for (CorruptionVisual visual : visuals) {
                visual.render(poseStack, buffers, cameraPosition);
            }
        });
    }

    public static void addVisual(class_243 position, class_243 normal, float width, float height) {
        visuals.add(new CorruptionVisual(position, normal, width, height));
    }

    public static void tick() {
        // The iterator's remove deletes entries during the walk. Calling List.remove inside a
        // for-each would throw a ConcurrentModificationException instead.
        Iterator<CorruptionVisual> it = visuals.iterator();
        while (it.hasNext()) {
            CorruptionVisual visual = it.next();
            visual.tick();
            if (visual.isFinished()) {
                it.remove();
            }
        }
    }

    public static void clear() {
        visuals.clear();
    }

    public static int getActiveCount() {
        return visuals.size();
    }
}
