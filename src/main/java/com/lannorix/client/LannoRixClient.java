/*
 * Wires up the client side: particle factories, entity model layers, entity renderers, a
 * hold-to-zoom key and per-tick hooks, then receivers for three server payloads. Each receiver
 * hands its work to context.client().execute, so the countdown freeze, the screen change and
 * CameraShakeManager.addShake run as queued client tasks rather than inside the receiver. The zoom
 * state lives in three static fields that only registerZoom and its tick lambda touch.
 * OTHER_ZOOM_MOD_ACTIVE is computed once, when the class loads, so mods detected there decide
 * whether the zoom key exists at all.
 */
package com.lannorix.client;

import com.lannorix.client.client.CommandWarningScreen;
import com.lannorix.client.client.LannoRixTheEndClient;
import com.lannorix.client.model.CorruptedSteveModel;
import com.lannorix.client.render.CorruptedCarpetRenderer;
import com.lannorix.client.render.CorruptedSteveRenderer;
import com.lannorix.client.render.DoppelgangerRenderer;
import com.lannorix.client.render.LumenRenderer;
import com.lannorix.client.render.MournerModel;
import com.lannorix.client.render.MournerRenderer;
import com.lannorix.client.render.NoEscapeRenderer;
import com.lannorix.client.render.SkinWalkerRenderer;
import com.lannorix.client.render.StalkerRenderer;
import com.lannorix.client.render.TallStalkerModel;
import com.lannorix.client.render.TrueSkinWalkerModel;
import com.lannorix.client.render.TrueSkinWalkerRenderer;
import com.lannorix.client.render.WeatherWraithRenderer;
import com.lannorix.client.render.WindowFigureModel;
import com.lannorix.client.render.WindowFigureRenderer;
import com.lannorix.client.render.WitnessRenderer;
import com.lannorix.client.render.WoodenHallStalkerRenderer;
import com.lannorix.entity.ModEntities;
import com.lannorix.particle.ModParticles;
import com.lannorix.particle.MournerPoofParticle;
import com.lannorix.theend.network.CameraShakePayload;
import com.lannorix.theend.network.CommandWarningAckPayload;
import com.lannorix.theend.network.CommandWarningPayload;
import com.lannorix.theend.network.FreezePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

/**
 * Shattered Realm — client-only initializer.
 *
 * Handles:
 *  - Entity renderer + model-layer registration
 *  - Zoom keybinding (hold V to zoom)
 *  - TheEnd-specific client init
 *  - FreezePayload receiver (client-side countdown freeze)
 *  - CommandWarningPayload receiver (opens CommandWarningScreen)
 *  - CameraShakePayload receiver (entity-source camera shake)
 */
@Environment(EnvType.CLIENT)
public class LannoRixClient implements ClientModInitializer {

    /**
     * True when another zoom/camera mod is loaded; the bundled zoom keybinding
     * is then not registered.
     */
    private static final boolean OTHER_ZOOM_MOD_ACTIVE =
            FabricLoader.getInstance().isModLoaded("zoomify")
            || FabricLoader.getInstance().isModLoaded("okzoomer")
            || FabricLoader.getInstance().isModLoaded("replaymod")
            || FabricLoader.getInstance().isModLoaded("optifabric");

    /**
     * This stays null when another zoom mod was detected. In that case the tick lambda that reads
     * it is never registered either.
     */
    private static class_304 zoomKey;
    /**
     * Holds the option value saved when zoom starts. -1 means nothing was saved, and the restore
     * step is skipped.
     */
    private static int originalFov = -1;
    private static boolean zoomActive = false;

    /**
     * The tick lambda works as a small state machine. On the first tick the key is held, it sets
     * zoomActive and saves the current value. On every held tick it forces the value to 30. On the
     * first released tick it clears zoomActive and writes the saved value back. For example, a
     * value of 70 becomes 30 while the key is down and 70 again on release.
     */
    private static void registerZoom() {
        if (OTHER_ZOOM_MOD_ACTIVE) return;
        zoomKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.lannorix.zoom", GLFW.GLFW_KEY_V, "key.categories.misc"));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Ticks are skipped while field_1687 is null. A key release during that time goes
            // unseen, so the restore happens on the first later tick where field_1687 is set and
            // the key is up.
            if (client == null || client.field_1687 == null) return;
            if (zoomKey == null) return;
            boolean pressed = zoomKey.method_1434();
            if (pressed) {
                if (!zoomActive) {
                    zoomActive = true;
                    originalFov = client.field_1690.method_41808().method_41753();
                }
                // The value is written every held tick, not just once, so it is reapplied even if
                // something else changes it mid-hold.
                client.field_1690.method_41808().method_41748(30);
            } else if (zoomActive) {
                zoomActive = false;
                if (originalFov >= 0) {
                    client.field_1690.method_41808().method_41748(originalFov);
                }
            }
        });
    }

    @Override
    public void onInitializeClient() {
        // Zoom
        registerZoom();

        // Particles
        ParticleFactoryRegistry.getInstance().register(ModParticles.MOURNER_POOF, MournerPoofParticle.Provider::new);

        // Model layers
        EntityModelLayerRegistry.registerModelLayer(WindowFigureModel.LAYER, WindowFigureModel::createBodyLayer);
        // Each model layer is registered against a factory method during startup, alongside the
        // renderers. The TrueSkinWalker and CorruptedSteve layers are placed next to their own
        // renderer registrations.
        EntityModelLayerRegistry.registerModelLayer(MournerModel.LAYER, MournerModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(TallStalkerModel.LAYER_LOCATION, TallStalkerModel::createBodyLayer);

        // Renderers
        EntityRendererRegistry.register(ModEntities.STALKER, StalkerRenderer::new);
        EntityRendererRegistry.register(ModEntities.WITNESS, WitnessRenderer::new);
        EntityRendererRegistry.register(ModEntities.WEATHER_WRAITH, WeatherWraithRenderer::new);
        EntityRendererRegistry.register(ModEntities.SKIN_WALKER, SkinWalkerRenderer::new);
        EntityModelLayerRegistry.registerModelLayer(TrueSkinWalkerModel.LAYER_LOCATION, TrueSkinWalkerModel::createBodyLayer);
        EntityRendererRegistry.register(ModEntities.TRUE_SKIN_WALKER, TrueSkinWalkerRenderer::new);
        EntityRendererRegistry.register(ModEntities.NO_ESCAPE, NoEscapeRenderer::new);
        EntityRendererRegistry.register(ModEntities.WINDOW_FIGURE, WindowFigureRenderer::new);
        EntityRendererRegistry.register(ModEntities.LUMEN, LumenRenderer::new);
        EntityRendererRegistry.register(ModEntities.MOURNER, MournerRenderer::new);
        EntityRendererRegistry.register(ModEntities.WOODEN_HALL_STALKER, WoodenHallStalkerRenderer::new);
        EntityRendererRegistry.register(ModEntities.DOPPELGANGER, DoppelgangerRenderer::new);
        EntityModelLayerRegistry.registerModelLayer(
                CorruptedSteveModel.LAYER_LOCATION,
                CorruptedSteveModel::createBodyLayer);
        EntityRendererRegistry.register(
                ModEntities.CORRUPTED_STEVE,
                CorruptedSteveRenderer::new);

        // TheEnd client init
        LannoRixTheEndClient.init();

        // Tick the corrupted carpet renderer every client tick
        ClientTickEvents.END_CLIENT_TICK.register(client -> CorruptedCarpetRenderer.tick());
        // Freeze payload starts the countdown freeze on the client thread
        ClientPlayNetworking.registerGlobalReceiver(FreezePayload.ID, (payload, context) -> {
            // The payload's contents are not read; receiving it only queues beginCountdownFreeze
            // on the client.
            context.client().execute(LannoRixTheEndClient::beginCountdownFreeze);
        });

        // Payload receivers
        CommandWarningAckPayload.register();

        ClientPlayNetworking.registerGlobalReceiver(CommandWarningPayload.ID, (payload, context) -> {
            // Writes a fixed line to standard output each time this payload arrives, before the
            // screen task is queued.
            System.out.println("RECEIVED COMMAND WARNING PAYLOAD");
            context.client().execute(() -> {
                class_310 client = context.client();
                // Replaces whatever screen is open. The new screen sends the reply payload from
                // its buttons.
                client.method_1507(new CommandWarningScreen());
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(CameraShakePayload.ID, (payload, context) -> {
            // The fields are copied into locals before queuing, so the task captures plain values.
            // Intensity and duration are narrowed to float for addShake.
            double intensity = payload.intensity();
            double duration = payload.duration();
            double sx = payload.srcX();
            double sy = payload.srcY();
            double sz = payload.srcZ();
            context.client().execute(() -> CameraShakeManager.addShake((float) intensity, (float) duration, sx, sy, sz));
        });
    }
}
