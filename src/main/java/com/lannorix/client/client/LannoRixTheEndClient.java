/*
 * Client-side horror effects: server payloads set static state, and tick and render callbacks act
 * on that state. init registers network receivers that hand each payload to the client thread. It
 * registers end-of-tick handlers that count down timers, ease fog and tilt toward targets, and
 * start or stop looping sounds. It also registers world and HUD render callbacks that draw from
 * the same fields. Other classes read or drive the state through the public getters and begin/end
 * methods. Joining or leaving a server wipes the state through clearTransientAnomalyState.
 */
package com.lannorix.client.client;

import com.mojang.authlib.GameProfile;
import com.lannorix.client.mixin.ClientPacketListenerAccessor;
import com.lannorix.dimension.CustomRealmDimensions;
import com.lannorix.dimension.MazeDimension;
import com.lannorix.entity.CorruptedSteveEntity;
import com.lannorix.sound.ModSounds;
import com.lannorix.theend.network.AnomalyPayload;
import com.lannorix.theend.network.FakeDeathVisualPayload;
import com.lannorix.theend.network.FakeJoinPayload;
import com.lannorix.theend.network.GuidePayload;
import com.lannorix.theend.network.JumpscarePayload;
import com.lannorix.theend.network.SpawnCuePayload;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_10799;
import net.minecraft.class_1101;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_124;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2504;
import net.minecraft.class_2506;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5819;
import net.minecraft.class_640;
import net.minecraft.class_761;
import net.minecraft.class_9779;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class LannoRixTheEndClient {
    /**
     * Name of the HUD overlay chosen by handleAnomalyPayload; an empty string selects nothing, and
     * the overlay is drawn only while anomalyVisualTicks is above zero.
     */
    private static String anomalyVisual = "";
    /**
     * Counts down once per tick in tickAnomalyTransitions; renderAnomalyVisual skips the overlay
     * switch once it reaches zero.
     */
    private static int anomalyVisualTicks;
    private static boolean fogAnomalyActive;
    /**
     * Eased value that moves toward its target by at most 0.025 per tick, so fog fades in and out
     * instead of snapping.
     */
    private static float fogAnomalyStrength;
    /**
     * Fog target sent by the server as a "countdown_fog:" value, clamped to 0..1; it is combined
     * with fogAnomalyActive by taking the larger of the two.
     */
    private static float countdownFogTarget;
    /**
     * Set to 40 by beginCountdownFreeze; renderCountdownMourner uses the remaining count to fade
     * its figure in.
     */
    private static int countdownFreezeTicks;
    /**
     * When this reaches zero in tickAnomalyTransitions, the status effect class_1294.field_5919 is
     * removed from the player.
     */
    private static int fakeDeathBlindnessTicks;
    private static boolean fakeDeathTiltActive;
    private static float fakeDeathTiltRadians;
    /**
     * Entity id whose eyes the camera is forced toward; -1 means no lock.
     */
    private static int lockedStalkerId = -1;
    private static int cameraLockTicks;
    private static int stalkerStaticTicks;
    private static boolean bloodRainActive;
    private static boolean lavaRainActive;
    /**
     * Current looping ambience instance; it is replaced when it reports finished, and set to null
     * when stopped.
     */
    private static WoodenHallAmbience woodenHallAmbience;
    private static boolean noEscapeActive;
    /**
     * Handle kept so the chase sound can be stopped later with the sound manager.
     */
    private static class_1113 noEscapeSound;
    private static NoEscapeWindowFigure noEscapeWindowFigure;
    private static boolean windowNoEscapeActive;
    private static class_1113 skinwalkerChaseSound;
    private static class_1113 skinwalkerChase2Sound;
    /**
     * Active means the server asked for the track; Paused means the local sound was stopped (pause
     * or silence) and tickSkinwalkerMusic should start it again.
     */
    private static boolean skinwalkerChaseActive = false;
    private static boolean skinwalkerChase2Active = false;
    private static boolean skinwalkerChasePaused = false;
    private static boolean skinwalkerChase2Paused = false;
    /**
     * Non-null while a fake player entry is listed; it blocks a second fake join and enables the
     * "hello?" reply.
     */
    private static UUID fakeJoinProfileId;
    /**
     * -1 means no reply is pending; otherwise it is the number of ticks left before the reply is
     * posted.
     */
    private static int fakeJoinReplyTicks = -1;
    /**
     * Profile name wrapped in section-sign formatting codes; the chat and tab display use
     * FAKE_DISPLAY_NAME with a style applied instead.
     */
    private static final String FAKE_PROFILE_NAME = "\u00a7kAAAAAAAA\u00a7r";
    private static final String FAKE_DISPLAY_NAME = "AAAAAAAA";
    /**
     * Ticks until another maze sound may be rolled; it is reset to zero whenever the player is
     * outside the maze dimension.
     */
    private static int mazeAmbienceCooldown = 0;
    /**
     * One chase music instance per chasing entity, keyed by entity UUID, so several chasers each
     * get their own positioned sound.
     */
    private static final Map<UUID, CorruptedSteveChaseMusic> corruptedSteveChaseMusic = new HashMap<>();
    /**
     * Sprite sheet read as 256 wide and 1792 tall by renderStalkerStatic.
     */
    private static final class_2960 STALKER_STATIC_TEXTURE = class_2960.method_60655("lannorix",
            "textures/gui/stalker_static.png");
    private static final class_2960 MOURNER_FOG_TEXTURE = class_2960.method_60655("lannorix",
            "textures/gui/mourner_fog.png");

    private LannoRixTheEndClient() {}

    /**
     * Registers every receiver and callback; payload handlers run on the networking thread and
     * defer their work with client().execute so static fields are only touched on the client
     * thread.
     */
    public static void init() {
        ClientPlayNetworking.registerGlobalReceiver(JumpscarePayload.ID,
                (payload, context) -> context.client().execute(() -> {
                    // The lock lasts durationTicks ticks, counted down by tickCameraLock.
                    lockedStalkerId = payload.entityId();
                    cameraLockTicks = payload.durationTicks();
                }));
        ClientPlayNetworking.registerGlobalReceiver(GuidePayload.ID,
                (payload, context) -> context.client().execute(() -> context.client().method_1507(new FieldGuideScreen())));
        WorldRenderEvents.AFTER_ENTITIES.register(LannoRixTheEndClient::renderNoEscapeWindow);
        WorldRenderEvents.AFTER_ENTITIES.register(LannoRixTheEndClient::renderCountdownMourner);
        ClientPlayNetworking.registerGlobalReceiver(SpawnCuePayload.ID,
                (payload, context) -> context.client().execute(() -> {
                    // A payload can arrive while no level is loaded, so the sound is played only
                    // when one exists.
                    if (context.client().field_1687 != null) {
                        // Plays the spawn sound at the given world coordinates; the final false is
                        // the distance-delay flag of method_8486.
                        context.client().field_1687.method_8486(payload.x(), payload.y(), payload.z(),
                                ModSounds.ENTITY_SPAWN, class_3419.field_15256, 1.0F, 1.0F, false);
                    }
                }));
        // Anomaly payloads carry only a string id; handleAnomalyPayload dispatches on that id.
        ClientPlayNetworking.registerGlobalReceiver(AnomalyPayload.ID,
                (payload, context) -> context.client().execute(() -> handleAnomalyPayload(payload.id())));
        ClientPlayNetworking.registerGlobalReceiver(FakeDeathVisualPayload.ID,
                (payload, context) -> context.client().execute(() -> FakeDeathVisuals.setActive(payload.entityId(), payload.active())));
        ClientPlayNetworking.registerGlobalReceiver(FakeJoinPayload.ID,
                (payload, context) -> context.client().execute(() -> showFakeJoin(UUID.fromString(payload.profileId()))));
        // Tick handlers also run while no level is loaded, so each one checks the level and player
        // itself.
        ClientTickEvents.END_CLIENT_TICK.register(LannoRixTheEndClient::tickCameraLock);
        ClientTickEvents.END_CLIENT_TICK.register(LannoRixTheEndClient::tickFakeJoinReply);
        ClientTickEvents.END_CLIENT_TICK.register(LannoRixTheEndClient::tickNoEscapeWindow);
        ClientTickEvents.END_CLIENT_TICK.register(LannoRixTheEndClient::tickMazeAmbience);
        ClientTickEvents.END_CLIENT_TICK.register(LannoRixTheEndClient::tickCorruptedSteveMusic);
        ClientTickEvents.END_CLIENT_TICK.register(LannoRixTheEndClient::tickSkinwalkerMusic);
        ClientTickEvents.END_CLIENT_TICK.register(LannoRixTheEndClient::tickAnomalyTransitions);
        ClientTickEvents.END_CLIENT_TICK.register(LannoRixTheEndClient::tickWoodenHallAmbience);
        // Resetting on both disconnect and join keeps timers, flags and sounds from one server
        // from leaking into the next session.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> clearTransientAnomalyState(client));
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> clearTransientAnomalyState(client));
        // Watches outgoing chat so the fake player can answer a message typed by the user.
        ClientSendMessageEvents.CHAT.register(LannoRixTheEndClient::watchForHello);
        HudRenderCallback.EVENT.register(LannoRixTheEndClient::renderAnomalyVisual);
    }

    /**
     * Stops every owned sound before dropping its handle, because a dropped handle could no longer
     * be stopped. Example: an active no-escape loop is stopped through method_4870 and then set to
     * null.
     */
    private static void clearTransientAnomalyState(class_310 client) {
        countdownFogTarget = 0.0F;
        countdownFreezeTicks = 0;
        fogAnomalyActive = false;
        fogAnomalyStrength = 0.0F;
        anomalyVisual = "";
        anomalyVisualTicks = 0;
        fakeDeathBlindnessTicks = 0;
        fakeDeathTiltActive = false;
        fakeDeathTiltRadians = 0.0F;
        lockedStalkerId = -1;
        cameraLockTicks = 0;
        stalkerStaticTicks = 0;
        bloodRainActive = false;
        lavaRainActive = false;
        stopWoodenHallAmbience();
        noEscapeActive = false;
        windowNoEscapeActive = false;
        noEscapeWindowFigure = null;
        fakeJoinProfileId = null;
        fakeJoinReplyTicks = -1;
        mazeAmbienceCooldown = 0;
        stopCorruptedSteveMusic();
        stopSkinwalkerMusic(false);
        stopSkinwalkerMusic(true);
        if (noEscapeSound != null) {
            // Stopped through the sound manager before the handle is cleared.
            client.method_1483().method_4870(noEscapeSound);
            noEscapeSound = null;
        }
        FakeDeathVisuals.clearAll();
    }

    /**
     * Keeps one ambience loop alive while the player is in the wooden hall dimension. A new
     * instance is created and played when there is none, or when the current one reports finished
     * through method_4793.
     */
    private static void tickWoodenHallAmbience(class_310 client) {
        boolean inWoodenHall = client.field_1687 != null
                && client.field_1687.method_27983().equals(CustomRealmDimensions.WOODEN_HALL_KEY);
        if (inWoodenHall) {
            if (woodenHallAmbience == null || woodenHallAmbience.method_4793()) {
                woodenHallAmbience = new WoodenHallAmbience();
                client.method_1483().method_4873(woodenHallAmbience);
            }
        } else {
            // Leaving the dimension, or having no level, stops the loop.
            stopWoodenHallAmbience();
        }
    }

    /**
     * Safe to call repeatedly; it does nothing when no ambience is held.
     */
    private static void stopWoodenHallAmbience() {
        if (woodenHallAmbience != null) {
            woodenHallAmbience.stopAmbience();
            woodenHallAmbience = null;
        }
    }

    /**
     * Per-tick easing and countdowns. Example: with the fog flag set and strength at 0, strength
     * rises by 0.025 per tick and reaches 1.0 after 40 ticks. The tilt moves 0.012 radians per
     * tick toward 0.12, so it takes 10 ticks to settle.
     */
    private static void tickAnomalyTransitions(class_310 client) {
        if (countdownFreezeTicks > 0) {
            countdownFreezeTicks--;
        }
        if (anomalyVisualTicks > 0) {
            anomalyVisualTicks--;
        }
        // The larger of the fog-anomaly target and the countdown target wins. Example: fog
        // inactive and countdownFogTarget 0.4 gives a target of 0.4.
        float targetFogStrength = Math.max(fogAnomalyActive ? 1.0F : 0.0F, countdownFogTarget);
        fogAnomalyStrength += Math.clamp(targetFogStrength - fogAnomalyStrength, -0.025F, 0.025F);
        float tiltTarget = fakeDeathTiltActive ? 0.12F : 0.0F;
        fakeDeathTiltRadians += Math.clamp(tiltTarget - fakeDeathTiltRadians, -0.012F, 0.012F);
        // Nothing further to do unless a fake-death aftermath is counting down.
        if (fakeDeathBlindnessTicks <= 0) {
            return;
        }
        fakeDeathBlindnessTicks--;
        // The effect is removed only on the tick the counter reaches zero; if no player exists on
        // that tick, removal does not happen.
        if (fakeDeathBlindnessTicks == 0 && client.field_1724 != null) {
            client.field_1724.method_6016(class_1294.field_5919);
        }
    }

    public static void beginCountdownFreeze() {
        // 40 ticks, the same span that renderCountdownMourner uses to fade in its figure.
        countdownFreezeTicks = 40;
    }

    public static boolean isCountdownFreezeActive() {
        return countdownFreezeTicks > 0;
    }

    public static float getCountdownFogTarget() {
        return countdownFogTarget;
    }

    public static void beginFakeDeathTilt() {
        fakeDeathTiltActive = true;
    }

    public static void endFakeDeathTilt() {
        fakeDeathTiltActive = false;
    }

    public static float getFakeDeathTiltRadians() {
        return fakeDeathTiltRadians;
    }

    public static void beginFakeDeathAftermath() {
        // 100 ticks before the status effect is removed in tickAnomalyTransitions.
        fakeDeathBlindnessTicks = 100;
    }

    /**
     * While ticks remain, the player's view is turned toward the locked entity's eye position
     * every tick. The counter keeps falling even when the entity is not loaded. The id is cleared
     * on the first tick after the counter reaches zero.
     */
    private static void tickCameraLock(class_310 client) {
        if (cameraLockTicks <= 0) {
            lockedStalkerId = -1;
            return;
        }
        cameraLockTicks--;
        if (client.field_1724 != null && client.field_1687 != null) {
            class_1297 stalker = client.field_1687.method_8469(lockedStalkerId);
            if (stalker == null) {
                return;
            }
            // Force the player's view onto the stalker's eyes
            class_243 delta = stalker.method_33571().method_1020(client.field_1724.method_33571());
            double horizontalDistance = Math.sqrt(delta.field_1352 * delta.field_1352
                    + delta.field_1350 * delta.field_1350);
            // Converts the horizontal direction to yaw, with 0 facing +z. Example: delta (0, 0, 1)
            // gives atan2(1,0) = 90°, minus 90 = 0.
            float yaw = (float) (Math.atan2(delta.field_1350, delta.field_1352) * 180.0 / Math.PI) - 90.0F;
            // Pitch is negated, so a target above the eyes gives a negative (upward) pitch.
            float pitch = (float) -(Math.atan2(delta.field_1351, horizontalDistance) * 180.0 / Math.PI);
            client.field_1724.method_36456(yaw);
            client.field_1724.method_36457(pitch);
            // The same yaw is also passed to method_5847 and method_5636, so every rotation field
            // set here agrees with the forced view.
            client.field_1724.method_5847(yaw);
            client.field_1724.method_5636(yaw);
            return;
        }
    }

    /**
     * Advances the window figure each tick and clears both the flag and the figure once the figure
     * reports finished.
     */
    private static void tickNoEscapeWindow(class_310 client) {
        if (!windowNoEscapeActive) {
            return;
        }
        if (noEscapeWindowFigure == null) {
            return;
        }
        noEscapeWindowFigure.tick();
        if (noEscapeWindowFigure.isFinished()) {
            noEscapeWindowFigure = null;
            windowNoEscapeActive = false;
        }
    }

    public static boolean isNoEscapeActive() {
        return noEscapeActive;
    }

    public static boolean isWindowNoEscapeActive() {
        return windowNoEscapeActive;
    }

    /**
     * Draws the window figure after entities. Each context piece it needs is checked for null, and
     * nothing is drawn if any is missing.
     */
    private static void renderNoEscapeWindow(WorldRenderContext context) {
        if (!windowNoEscapeActive) {
            return;
        }
        if (noEscapeWindowFigure == null) {
            return;
        }
        class_4587 poseStack = context.matrixStack();
        if (poseStack == null) {
            return;
        }
        class_4597 buffers = context.consumers();
        if (buffers == null) {
            return;
        }
        if (context.camera() == null) {
            return;
        }
        class_243 cameraPosition = context.camera().method_19326();
        // The figure receives the camera position so it can draw relative to it.
        noEscapeWindowFigure.render(poseStack, buffers, cameraPosition);
    }

    /**
     * Draws a billboard figure near the player while the countdown freeze lasts. fade = (40 -
     * ticks) / 16, clamped to 0..1. Example: at 40 ticks fade is 0, at 32 it is 0.5, and from 24
     * down it is 1. A slow sine pulse keeps the multiplier between 0.64 and 1.0, and alpha is
     * capped at 235.
     */
    private static void renderCountdownMourner(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        if (isCountdownFreezeActive() && client.field_1724 != null && client.field_1687 != null
                && context.matrixStack() != null && context.consumers() != null && context.camera() != null) {
            float fade = class_3532.method_15363((40.0F - countdownFreezeTicks) / 16.0F, 0.0F, 1.0F);
            // Uses level time plus the partial tick, so the pulse changes smoothly between ticks.
            float pulse = 0.82F + 0.18F * class_3532.method_15374((client.field_1687.method_8510()
                    + context.tickCounter().method_60637(false)) * 0.055F);
            int alpha = class_3532.method_15340((int) (235.0F * fade * pulse), 0, 235);
            // At the first tick of the freeze, fade is 0, so nothing is drawn.
            if (alpha <= 0) {
                return;
            }
            class_243 look = client.field_1724.method_5720();
            class_243 forward = new class_243(look.field_1352, 0.0, look.field_1350);
            // When the player looks straight up or down, the flattened look vector is near zero
            // and cannot be normalized, so the frame is skipped.
            if (forward.method_1027() < 0.0001) {
                return;
            }
            forward = forward.method_1029();
            // Horizontal vector perpendicular to forward, used for the sideways offset.
            class_243 right = new class_243(-forward.field_1350, 0.0, forward.field_1352);
            // The lowest bit of the player's UUID picks the side, so a given player always sees
            // the figure on the same side.
            double side = (client.field_1724.method_5667().getLeastSignificantBits() & 1L) == 0L ? -1.0 : 1.0;
            // Places the figure 10 blocks ahead and 2.6 blocks to the chosen side of the player's
            // feet.
            class_243 horizontalPosition = client.field_1724.method_19538().method_1019(forward.method_1021(10.0))
                    .method_1019(right.method_1021(2.6 * side));
            // Takes the heightmap surface at that column so the figure stands on the ground.
            int surfaceY = client.field_1687.method_67393(class_2902.class_2903.field_13203,
                    class_2338.method_49637(horizontalPosition.field_1352, client.field_1724.method_23318(),
                    horizontalPosition.field_1350));
            // If the surface is more than 3 blocks above or below the player, the player's own
            // feet height is used, which keeps the figure from appearing on a roof or at the
            // bottom of a drop.
            if (Math.abs(surfaceY - client.field_1724.method_23318()) > 3.0) {
                surfaceY = (int) Math.floor(client.field_1724.method_23318());
            }
            class_243 apparition = new class_243(horizontalPosition.field_1352, surfaceY, horizontalPosition.field_1350);
            class_243 camera = context.camera().method_19326();
            class_4587 pose = context.matrixStack();
            // Translation is relative to the camera because the world pose stack is
            // camera-relative; push and pop keep the change local to this figure.
            pose.method_22903();
            pose.method_22904(apparition.field_1352 - camera.field_1352, apparition.field_1351 - camera.field_1351,
                    apparition.field_1350 - camera.field_1350);
            // Applies the rotation returned by method_24197 before emitting the quad, so the quad
            // is oriented by that rotation rather than by the world axes.
            pose.method_22907(client.method_1561().method_24197());
            float height = 2.25F;
            float width = height * 0.34720415F;
            Matrix4f matrix = pose.method_23760().method_23761();
            // The translucent layer for the fog texture lets the alpha fade take effect.
            class_4588 vertices = context.consumers().getBuffer(class_1921.method_23580(MOURNER_FOG_TEXTURE));
            // Packed light is sampled at the figure's block, so the figure darkens with its
            // surroundings.
            int light = class_761.method_23794(client.field_1687, class_2338.method_49638(apparition));
            // Corners go bottom-left, bottom-right, top-right, top-left; v is 1 at the bottom and
            // 0 at the top, so the texture is upright.
            renderMournerVertex(vertices, matrix, pose, -width / 2.0F, 0.0F, 0.0F, 0.0F, 1.0F, alpha, light);
            renderMournerVertex(vertices, matrix, pose, width / 2.0F, 0.0F, 0.0F, 1.0F, 1.0F, alpha, light);
            renderMournerVertex(vertices, matrix, pose, width / 2.0F, height, 0.0F, 1.0F, 0.0F, alpha, light);
            renderMournerVertex(vertices, matrix, pose, -width / 2.0F, height, 0.0F, 0.0F, 0.0F, alpha, light);
            // Pops the pose pushed above; an unbalanced stack would offset everything drawn later
            // in the frame.
            pose.method_22909();
            return;
        }
    }

    /**
     * Emits one vertex with a white tint, the given alpha and UV, the constant overlay
     * class_4608.field_21444, packed light, and a normal of +z transformed by the current pose.
     */
    private static void renderMournerVertex(class_4588 vertices, Matrix4f matrix, class_4587 pose, float x, float y,
            float z, float u, float v, int alpha, int light) {
        vertices.method_22918(matrix, x, y, z).method_1336(255, 255, 255, alpha).method_22913(u, v)
                .method_22922(class_4608.field_21444).method_60803(light)
                .method_60831(pose.method_23760(), 0.0F, 0.0F, 1.0F);
    }

    /**
     * Adds a fake player to the connection's player map and listed set through the accessor
     * interface, so the entry shows in the player list, then prints a join line in chat. It runs
     * only when a connection exists and no fake player is already shown.
     */
    private static void showFakeJoin(UUID profileId) {
        class_310 client = class_310.method_1551();
        if (client.method_1562() != null && fakeJoinProfileId == null) {
            fakeJoinProfileId = profileId;
            class_2561 corruptedName = fakeName();
            // The profile uses the payload's UUID, so the same id keys the map entry.
            class_640 profile = new class_640(new GameProfile(profileId, FAKE_PROFILE_NAME), false);
            profile.method_2962(corruptedName);
            profile.method_62153(9999);
            ClientPacketListenerAccessor connection = (ClientPacketListenerAccessor) client.method_1562();
            connection.lannorix$playerInfoMap().put(profileId, profile);
            connection.lannorix$listedPlayers().add(profile);
            // Builds "<name> joined the game." with class_124.field_1054 applied to the suffix and
            // to the whole line.
            client.field_1705.method_1743()
                    .method_1812(class_2561.method_43473().method_10852(corruptedName.method_27661())
                    .method_10852(class_2561.method_43470(" joined the game.").method_27692(class_124.field_1054))
                    .method_27692(class_124.field_1054));
            return;
        }
    }

    /**
     * Matches "hello?" after trimming, in any letter case, only while a fake player is listed and
     * no reply is pending. After a reply the counter is back at -1, so each later "hello?" arms a
     * new reply.
     */
    private static void watchForHello(String message) {
        if (fakeJoinProfileId != null && fakeJoinReplyTicks < 0 && message.trim().equalsIgnoreCase("hello?")) {
            // The reply comes 12 ticks later, from tickFakeJoinReply.
            fakeJoinReplyTicks = 12;
        }
    }

    /**
     * Pre-decrements and posts when the counter reaches 0. Example: armed at 12, it posts on the
     * twelfth tick and then returns to -1. If the in-game HUD is missing when the counter hits 0,
     * the counter falls to -1 on the next tick and that reply is never shown.
     */
    private static void tickFakeJoinReply(class_310 client) {
        if (fakeJoinReplyTicks >= 0 && --fakeJoinReplyTicks <= 0 && client.field_1705 != null) {
            client.field_1705.method_1743()
                    .method_1812(class_2561.method_43473().method_10852(class_2561.method_43470("<"))
                    .method_10852(fakeName()).method_10852(class_2561.method_43470("> I see you.")));
            fakeJoinReplyTicks = -1;
            return;
        }
    }

    /**
     * Display name with class_124.field_1054 and the method_36141 flag set on its style; a new
     * component is built on every call.
     */
    private static class_2561 fakeName() {
        return class_2561.method_43470(FAKE_DISPLAY_NAME)
                .method_27694(style -> style.method_10977(class_124.field_1054).method_36141(true));
    }

    /**
     * Inside the maze dimension, rolls for a distant sound each tick once the cooldown is over,
     * with a 1-in-200 chance per tick. The sound is placed at a random angle 10 to 30 blocks from
     * the player and within 2 blocks of the player's height. After a hit, the cooldown is 20 * (10
     * + 0..20), which is 200 to 600 ticks.
     */
    private static void tickMazeAmbience(class_310 client) {
        if (client.field_1724 != null && client.field_1687 != null) {
            if (!client.field_1687.method_27983().equals(MazeDimension.MAZE_KEY)) {
                mazeAmbienceCooldown = 0;
                return;
            }
            if (mazeAmbienceCooldown > 0) {
                mazeAmbienceCooldown--;
                return;
            }
            if (client.field_1687.field_9229.method_43048(200) != 0) {
                return;
            }
            double angle = client.field_1687.field_9229.method_43058() * Math.PI * 2.0;
            double distance = 10.0 + client.field_1687.field_9229.method_43058() * 20.0;
            double x = client.field_1724.method_23317() + Math.cos(angle) * distance;
            double y = client.field_1724.method_23318() + client.field_1687.field_9229.method_43058() * 4.0 - 2.0;
            double z = client.field_1724.method_23321() + Math.sin(angle) * distance;
            client.field_1687.method_8486(x, y, z, ModSounds.MAZE_AMBIENCE, class_3419.field_15256, 0.35F,
                    0.85F + client.field_1687.field_9229.method_43057() * 0.3F, false);
            mazeAmbienceCooldown = 20 * (10 + client.field_1687.field_9229.method_43048(21));
            return;
        }
        mazeAmbienceCooldown = 0;
    }

    /**
     * Matches chase music to chasing maze-variant entities within 160 blocks of the player's
     * bounding box. An entity gets a new music instance when it has none or its old one reports
     * finished. The second pass stops and drops every entry whose entity is no longer chasing in
     * range or whose music has finished.
     */
    private static void tickCorruptedSteveMusic(class_310 client) {
        if (client.field_1687 != null && client.field_1724 != null) {
            Set<UUID> activeChases = new HashSet<>();
            for (CorruptedSteveEntity steve : client.field_1687.method_18467(CorruptedSteveEntity.class,
                    client.field_1724.method_5829().method_1014(160.0))) {
                if (steve.isMazeVariant() && steve.isChasing()) {
                    UUID id = steve.method_5667();
                    activeChases.add(id);
                    CorruptedSteveChaseMusic music = corruptedSteveChaseMusic.get(id);
                    if (music != null && !music.method_4793()) {
                        continue;
                    }
                    music = new CorruptedSteveChaseMusic(steve);
                    corruptedSteveChaseMusic.put(id, music);
                    client.method_1483().method_4873(music);
                }
            }
            // The iterator is used because entries are removed while walking the map; removing
            // through the map itself would throw ConcurrentModificationException.
            Iterator<Map.Entry<UUID, CorruptedSteveChaseMusic>> iterator = corruptedSteveChaseMusic.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<UUID, CorruptedSteveChaseMusic> entry = iterator.next();
                if (activeChases.contains(entry.getKey()) && !entry.getValue().method_4793()) {
                    continue;
                }
                entry.getValue().stopMusic();
                iterator.remove();
            }
            return;
        }
        // With no level or player, all chase music is stopped.
        stopCorruptedSteveMusic();
    }

    /**
     * Stops every instance and empties the map, so a later tick starts fresh ones.
     */
    private static void stopCorruptedSteveMusic() {
        for (CorruptedSteveChaseMusic music : corruptedSteveChaseMusic.values()) {
            music.stopMusic();
        }
        corruptedSteveChaseMusic.clear();
    }

    /**
     * Handles pausing for the two skinwalker tracks. While method_1493 returns true, any playing
     * track is stopped and flagged as paused. When it returns false, a paused track that is still
     * active is started again. Nothing happens when neither track is active.
     */
    static void tickSkinwalkerMusic(class_310 client) {
        if (!skinwalkerChaseActive && !skinwalkerChase2Active) {
            return;
        }
        if (client.method_1493()) {
            if (!skinwalkerChasePaused && skinwalkerChaseSound != null) {
                client.method_1483().method_4870(skinwalkerChaseSound);
                skinwalkerChaseSound = null;
                skinwalkerChasePaused = true;
            }
            if (!skinwalkerChase2Paused && skinwalkerChase2Sound != null) {
                client.method_1483().method_4870(skinwalkerChase2Sound);
                skinwalkerChase2Sound = null;
                skinwalkerChase2Paused = true;
            }
        } else {
            if (skinwalkerChasePaused && skinwalkerChaseActive) {
                startSkinwalkerMusic(false);
            }
            if (skinwalkerChase2Paused && skinwalkerChase2Active) {
                startSkinwalkerMusic(true);
            }
        }
    }

    /**
     * Does nothing when the requested track is already active, not paused, and has a sound.
     * Otherwise it stops the other track, so at most one skinwalker track is active. It then plays
     * a new looping instance and marks the track active and not paused.
     */
    private static void startSkinwalkerMusic(boolean secondTrack) {
        class_310 client = class_310.method_1551();
        class_1113 current = secondTrack ? skinwalkerChase2Sound : skinwalkerChaseSound;
        boolean active = secondTrack ? skinwalkerChase2Active : skinwalkerChaseActive;
        boolean paused = secondTrack ? skinwalkerChase2Paused : skinwalkerChasePaused;
        if (active && !paused && current != null) {
            return;
        }
        stopSkinwalkerMusic(!secondTrack);
        class_2960 soundId = class_2960.method_60655("lannorix",
                secondTrack ? "skinwalker_chase2" : "skinwalker_chase");
        // Looping, with no delay, marked relative, and placed at the origin, so it plays as
        // non-positional music rather than from a world point.
        class_1113 sound = new class_1109(soundId, class_3419.field_15247, 1.0F, 1.0F, class_5819.method_43047(), true,
                0, class_1113.class_1114.field_5478, 0.0, 0.0, 0.0, true);
        client.method_1483().method_4873(sound);
        if (secondTrack) {
            skinwalkerChase2Sound = sound;
            skinwalkerChase2Active = true;
            skinwalkerChase2Paused = false;
        } else {
            skinwalkerChaseSound = sound;
            skinwalkerChaseActive = true;
            skinwalkerChasePaused = false;
        }
    }

    /**
     * Stops the chosen track if it is playing and clears its active and paused flags, so
     * tickSkinwalkerMusic will not restart it.
     */
    private static void stopSkinwalkerMusic(boolean secondTrack) {
        class_310 client = class_310.method_1551();
        if (secondTrack) {
            if (skinwalkerChase2Sound != null) {
                client.method_1483().method_4870(skinwalkerChase2Sound);
            }
            skinwalkerChase2Sound = null;
            skinwalkerChase2Active = false;
            skinwalkerChase2Paused = false;
        } else {
            if (skinwalkerChaseSound != null) {
                client.method_1483().method_4870(skinwalkerChaseSound);
            }
            skinwalkerChaseSound = null;
            skinwalkerChaseActive = false;
            skinwalkerChasePaused = false;
        }
    }

    /**
     * Dispatches on the anomaly id. Some ids return right after acting; the rest fall through to
     * the overlay selection at the end. Example: "blood_rain_start" sets bloodRainActive and then
     * selects overlay "blood_rain" for 700 ticks. "blood_rain_end" clears the flag and then clears
     * the overlay only if "blood_rain" is the current one.
     */
    private static void handleAnomalyPayload(String packetId) {
        if (packetId.equals("noescape_start")) {
            // A repeated start is ignored, so a second looping sound is not layered on top.
            if (noEscapeActive) {
                return;
            }
            noEscapeActive = true;
            // Looping, relative, at the origin, in category class_3419.field_15251 at volume 0.3.
            noEscapeSound = new class_1109(class_2960.method_60655("lannorix", "noescapechase"),
                    class_3419.field_15251, 0.3F, 1.0F, class_5819.method_43047(), true, 0,
                    class_1113.class_1114.field_5478, 0.0, 0.0, 0.0, true);
            class_310.method_1551().method_1483().method_4873(noEscapeSound);
            return;
        }
        if (packetId.equals("skinwalker_chase_start")) {
            startSkinwalkerMusic(false);
            return;
        }
        if (packetId.equals("skinwalker_chase_stop")) {
            stopSkinwalkerMusic(false);
            return;
        }
        if (packetId.equals("skinwalker_chase2_start")) {
            startSkinwalkerMusic(true);
            return;
        }
        if (packetId.equals("skinwalker_chase2_stop")) {
            stopSkinwalkerMusic(true);
            return;
        }
        if (packetId.equals("noescape_end")) {
            noEscapeActive = false;
            if (noEscapeSound != null) {
                class_310.method_1551().method_1483().method_4870(noEscapeSound);
            }
            noEscapeSound = null;
            return;
        }
        if (packetId.equals("window_noescape_start")) {
            windowNoEscapeActive = true;
            // The figure is placed at once; if no window is found nearby, the flag stays set but
            // nothing is drawn.
            spawnNoEscapeWindowFigure();
            return;
        }
        if (packetId.equals("window_noescape_end")) {
            windowNoEscapeActive = false;
            noEscapeWindowFigure = null;
            return;
        }
        if (packetId.equals("stalker_static")) {
            // 28 steps, matching the seven frames of four steps that renderStalkerStatic reads.
            stalkerStaticTicks = 28;
            return;
        }
        if (packetId.equals("fake_death_start")) {
            beginFakeDeathTilt();
            class_310 client = class_310.method_1551();
            // Opens the fake death screen only when a player exists and the screen is not already
            // open, so a repeated start does not stack screens.
            if (client.field_1724 != null && !(client.field_1755 instanceof FakeDeathScreen)) {
                client.method_1507(new FakeDeathScreen());
            }
            return;
        }
        if (packetId.equals("fake_death_end")) {
            class_310 client = class_310.method_1551();
            if (client.field_1755 instanceof FakeDeathScreen fakeDeathScreen) {
                // The screen is told to finish; if it was already closed, the end is ignored.
                fakeDeathScreen.finishFakeDeath();
            }
            return;
        }
        if (packetId.equals("blood_rain_start")) {
            bloodRainActive = true;
        } else if (packetId.equals("blood_rain_end")) {
            bloodRainActive = false;
        }
        if (packetId.equals("lava_rain_start")) {
            lavaRainActive = true;
        } else if (packetId.equals("lava_rain_end")) {
            lavaRainActive = false;
        }
        if (packetId.equals("false_plains_ambience")) {
            // Plays an existing game sound once at volume 4.0, without looping, marked relative.
            class_310.method_1551().method_1483()
                    .method_4873(new class_1109(class_3417.field_14592.comp_349().comp_3319(),
                    class_3419.field_15247, 4.0F, 1.0F, class_5819.method_43047(), false, 0,
                    class_1113.class_1114.field_5478, 0.0, 0.0, 0.0, true));
            return;
        }
        // Parses the number after the prefix and clamps it to 0..1. Example: "countdown_fog:1.7"
        // gives 1.0. A number that cannot be parsed leaves the previous target in place.
        if (packetId.startsWith("countdown_fog:")) {
            try {
                countdownFogTarget = Math.clamp(Float.parseFloat(packetId.substring("countdown_fog:".length())), 0.0F,
                        1.0F);
            } catch (NumberFormatException e) {}
        } else if (packetId.equals("countdown_click")) {
            class_310.method_1551().method_1483()
                    .method_4873(class_1109.method_4758(class_3417.field_15015.comp_349(), 1.0F));
            return;
        }
        if (packetId.equals("distance_cutoff")) {
            class_310.method_1551().method_1483().method_4873(class_1109.method_4758(ModSounds.DISTANCE_CUTOFF, 1.0F));
            return;
        }
        if (packetId.equals("fog_start")) {
            fogAnomalyActive = true;
        } else if (packetId.equals("fog_end")) {
            fogAnomalyActive = false;
        } else if (packetId.equals("silence_start")) {
            // method_4881 stops all sounds, so the handles below point at stopped sounds. They are
            // dropped without calling stop again.
            class_310.method_1551().method_1483().method_4881();
            woodenHallAmbience = null;
            corruptedSteveChaseMusic.clear();
            skinwalkerChaseSound = null;
            skinwalkerChase2Sound = null;
            // Tracks that were active are marked paused, so tickSkinwalkerMusic restarts them on a
            // later tick when method_1493 returns false.
            skinwalkerChasePaused = skinwalkerChaseActive;
            skinwalkerChase2Paused = skinwalkerChase2Active;
            // The no-escape loop is restarted at once by clearing the flag and replaying its start
            // id, because the guard at the top would otherwise ignore the replay.
            if (noEscapeActive) {
                noEscapeActive = false;
                handleAnomalyPayload("noescape_start");
            }
        }
        if (packetId.equals("frame_skip_pulse")) {
            anomalyVisual = "frame_skip";
            anomalyVisualTicks = 8;
            return;
        }
        // Any end id that reaches this point clears the overlay only if it names the current one.
        // Example: "fog_end" clears "fog" but leaves "static" running.
        if (packetId.endsWith("_end")) {
            String endingVisual = packetId.substring(0, packetId.length() - "_end".length());
            if (anomalyVisual.equals(endingVisual)) {
                anomalyVisualTicks = 0;
            }
            return;
        }
        // Removes a trailing "_start" to get the overlay name. Example: "static_start" becomes
        // "static".
        anomalyVisual = packetId.endsWith("_start") ? packetId.substring(0, packetId.length() - "_start".length())
                : packetId;
        if (anomalyVisual.equals("window_noescape")) {
            anomalyVisualTicks = 0;
            return;
        }
        int ticks;
        // Fog lasts 300 ticks and blood rain 700; every other overlay lasts 12 ticks.
        switch (anomalyVisual) {
            case "fog":
                ticks = 300;
                break;
            case "blood_rain":
                ticks = 700;
                break;
            default:
                ticks = 12;
                break;
        }
        anomalyVisualTicks = ticks;
    }

    /**
     * Air never counts. Blocks that are instances of class_2506 or class_2504, or that equal
     * class_2246.field_10033 or class_2246.field_10285, count as window blocks.
     */
    private static boolean isWindowBlock(class_2680 state) {
        if (state.method_26215()) {
            return false;
        }
        return state.method_26204() instanceof class_2506
                || state.method_26204() instanceof class_2504 || state.method_27852(class_2246.field_10033)
                || state.method_27852(class_2246.field_10285);
    }

    /**
     * Samples the view ray in 0.1-block steps from 1 to 24 blocks, which is about 231 samples. At
     * the first window block, a block raycast is run to just past that point. The block is
     * returned when the ray hits nothing, hits that same block, or hits another window block. A
     * different solid block in the way makes the result null.
     */
    private static class_2338 findNoEscapeWindow(class_310 client) {
        if (client.field_1724 != null && client.field_1687 != null) {
            class_243 start = client.field_1724.method_33571();
            class_243 look = client.field_1724.method_5720().method_1029();
            double distance = 1.0;
            // March along the view ray until the first window block is hit
            while (distance <= 24.0) {
                class_243 point = start.method_1019(look.method_1021(distance));
                class_2338 pos = class_2338.method_49638(point);
                class_2680 state = client.field_1687.method_8320(pos);
                if (!isWindowBlock(state)) {
                    distance += 0.1;
                    continue;
                }
                // The end point is 0.05 beyond the sample point, so the ray reaches into the
                // window block itself.
                class_3965 hit = client.field_1687.method_17742(new class_3959(start,
                        point.method_1019(look.method_1021(0.05)), class_3959.class_3960.field_17558,
                        class_3959.class_242.field_1348, client.field_1724));
                if (hit.method_17783() == class_239.class_240.field_1333) {
                    return pos.method_10062();
                }
                if (hit.method_17777().equals(pos)) {
                    return pos.method_10062();
                }
                if (!isWindowBlock(client.field_1687.method_8320(hit.method_17777()))) {
                    return null;
                }
                return pos.method_10062();
            }
            return null;
        }
        return null;
    }

    /**
     * Brute-force scan of a cube with a radius of 24 around the eye block, which is 49³ = 117,649
     * block reads. Distances are squared and measured from block centers. When two blocks are
     * equally close, the first one found in x, y, z order is kept.
     */
    private static class_2338 findClosestWindow(class_310 client) {
        if (client.field_1724 != null && client.field_1687 != null) {
            class_243 playerPos = client.field_1724.method_33571();
            class_2338 closest = null;
            double closestDistance = Double.MAX_VALUE;
            int searchRadius = 24;
            for (int x = -searchRadius; x <= searchRadius; x++) {
                for (int y = -searchRadius; y <= searchRadius; y++) {
                    for (int z = -searchRadius; z <= searchRadius; z++) {
                        class_2338 pos = class_2338.method_49638(playerPos).method_10069(x, y, z);
                        class_2680 state = client.field_1687.method_8320(pos);
                        if (isWindowBlock(state)) {
                            double distance = pos.method_46558().method_1025(playerPos);
                            if (distance < closestDistance) {
                                closestDistance = distance;
                                closest = pos.method_10062();
                            }
                        }
                    }
                }
            }
            return closest;
        }
        return null;
    }

    /**
     * Picks the window the player looks at, or failing that the nearest window, and spawns the
     * figure there. The figure is placed 0.75 blocks past the window center on the side away from
     * the player and 1.35 blocks lower. It is turned to face the player. Nothing is spawned when
     * no window is found.
     */
    private static void spawnNoEscapeWindowFigure() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && client.field_1687 != null) {
            class_2338 window = findNoEscapeWindow(client);
            if (window == null) {
                window = findClosestWindow(client);
            }
            if (window == null) {
                return;
            }
            class_243 windowCenter = window.method_46558();
            class_243 playerEye = client.field_1724.method_33571();
            class_243 windowToPlayer = playerEye.method_1020(windowCenter).method_1029();
            class_243 awayFromPlayer = windowToPlayer.method_1021(-1.0);
            class_243 position = windowCenter.method_1019(awayFromPlayer.method_1021(0.75)).method_1031(0.0, -1.35, 0.0);
            // Same yaw formula as tickCameraLock, computed on the window-to-player direction so
            // the figure faces the player.
            float windowYaw = (float) (Math.atan2(windowToPlayer.field_1350, windowToPlayer.field_1352) * 180.0
                    / Math.PI) - 90.0F;
            // Horizontal perpendicular to the window-to-player direction. It is near zero when the
            // player is straight above or below the window, so +x is used instead.
            class_243 slideDirection = new class_243(-windowToPlayer.field_1350, 0.0, windowToPlayer.field_1352);
            if (slideDirection.method_1027() < 0.001) {
                slideDirection = new class_243(1.0, 0.0, 0.0);
            }
            slideDirection = slideDirection.method_1029();
            noEscapeWindowFigure = new NoEscapeWindowFigure(position, slideDirection, windowYaw);
            return;
        }
    }

    /**
     * Runs on every HUD render. The stalker static and the "RUN" text are drawn regardless of the
     * overlay timer; the timed overlay is drawn only while anomalyVisualTicks is above zero.
     */
    private static void renderAnomalyVisual(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        renderStalkerStatic(context, width, height);
        if (noEscapeActive) {
            // Jitter comes from the level's random source and is drawn fresh each frame, so the
            // text shakes; with no level the text stays still.
            int jitterX = client.field_1687 == null ? 0 : client.field_1687.field_9229.method_43051(-2, 3);
            int jitterY = client.field_1687 == null ? 0 : client.field_1687.field_9229.method_43051(-2, 3);
            // Centered horizontally, 55 pixels above the screen middle.
            context.method_25300(client.field_1772, "RUN", width / 2 + jitterX, height / 2 - 55 + jitterY, -56798);
        }
        if (anomalyVisualTicks <= 0) {
            return;
        }
        switch (anomalyVisual) {
            case "frame_skip":
                context.method_25294(0, 0, width, height, -16777216);
                break;
            case "blackout":
                context.method_25294(0, 0, width, height, -654311424);
                break;
            case "static":
                renderStatic(context, width, height);
                break;
            case "unseen_eyes":
                renderEyes(context, width, height);
                break;
            case "cold_spot":
                context.method_25294(0, 0, width, height, 607804538);
                break;
            case "false_sun":
                context.method_25294(0, 0, width, height, 551989579);
                break;
            case "lost_signal":
                // Two bars, each 2 pixels tall, along the top and bottom edges.
                context.method_25294(0, 0, width, 2, -1593835521);
                context.method_25294(0, height - 2, width, height, -1593835521);
                break;
            default:
                break;
        }
    }

    /**
     * Advances the static one step per HUD render call, not per tick. The frame index is (28 -
     * ticks) / 4. Example: 28 to 25 show frame 0, and 4 to 1 show frame 6.
     */
    private static void renderStalkerStatic(class_332 context, int width, int height) {
        if (stalkerStaticTicks <= 0) {
            return;
        }
        int ticks = stalkerStaticTicks--;
        // Seven 256px frames stacked vertically in the texture, four ticks each
        int frame = Math.min(6, (28 - ticks) / 4);
        // Stretches the selected 256×256 region over the whole screen; the sheet size is passed as
        // 256×1792.
        context.method_25290(class_10799.field_56883, STALKER_STATIC_TEXTURE, 0, 0, 0.0F, frame * 256.0F, width, height,
                256, 1792);
    }

    /**
     * Draws 26 one-pixel horizontal lines at random rows with alpha 18 to 52, freshly chosen each
     * frame. Math.max(1, height) keeps nextInt from receiving zero.
     */
    private static void renderStatic(class_332 context, int width, int height) {
        class_5819 random = class_5819.method_43047();
        for (int line = 0; line < 26; line++) {
            int y = random.method_43048(Math.max(1, height));
            int alpha = 18 + random.method_43048(35);
            context.method_25294(0, y, width, Math.min(height, y + 1), alpha << 24 | 0xd7e2ea);
        }
    }

    /**
     * The eyes shift 4 pixels down and back every 6 ticks of the overlay timer. Example: at 12
     * ticks 12/6 = 2 is even, so there is no offset; at 6 to 11 the offset is 4. Two 14×4
     * rectangles sit 28 to 42 pixels on either side of center.
     */
    private static void renderEyes(class_332 context, int width, int height) {
        int offset = anomalyVisualTicks / 6 % 2 == 0 ? 0 : 4;
        int eyeY = height / 2 - 8 + offset;
        context.method_25294(width / 2 - 42, eyeY, width / 2 - 28, eyeY + 4, -640275658);
        context.method_25294(width / 2 + 28, eyeY, width / 2 + 42, eyeY + 4, -640275658);
    }

    /**
     * Stays true while the eased strength fades back to zero after fog ends, not only while the
     * fog flag is set.
     */
    public static boolean isFogAnomalyActive() {
        return fogAnomalyStrength > 0.0F;
    }

    public static float getFogAnomalyStrength() {
        return fogAnomalyStrength;
    }

    public static boolean isBloodRainActive() {
        return bloodRainActive;
    }

    public static boolean isLavaRainActive() {
        return lavaRainActive;
    }

    /**
     * Looping ambience for the wooden hall. The override of method_16896 calls method_24876 once
     * the level is gone or is another dimension. That lets the instance end itself, and
     * tickWoodenHallAmbience then sees it as finished.
     */
    @Environment(EnvType.CLIENT)
    private static final class WoodenHallAmbience extends class_1101 {
        private WoodenHallAmbience() {
            super(ModSounds.WOODEN_HALL_AMBIENCE, class_3419.field_15256, class_5819.method_43047());
            field_5446 = true;
            field_5451 = 0;
            field_5442 = 0.2F;
            field_5440 = class_1113.class_1114.field_5478;
            field_18936 = true;
        }

        public void method_16896() {
            class_310 client = class_310.method_1551();
            if (client.field_1687 == null
                    || !client.field_1687.method_27983().equals(CustomRealmDimensions.WOODEN_HALL_KEY)) {
                method_24876();
            }
        }

        /**
         * Lets the outer class end this instance directly.
         */
        private void stopAmbience() {
            method_24876();
        }
    }

    /**
     * Chase music attached to one entity. Each method_16896 call moves the sound to the entity
     * while the entity is not removed, is in the client's current level, is a maze variant and is
     * chasing. Otherwise the sound calls method_24876, and the next tickCorruptedSteveMusic pass
     * removes it from the map.
     */
    @Environment(EnvType.CLIENT)
    private static final class CorruptedSteveChaseMusic extends class_1101 {
        private final CorruptedSteveEntity entity;

        private CorruptedSteveChaseMusic(CorruptedSteveEntity entity) {
            super(ModSounds.STEVE_RADIUS_CHASE, class_3419.field_15251, class_5819.method_43047());
            this.entity = entity;
            field_5446 = true;
            field_5451 = 0;
            field_5442 = 1.0F;
            field_5441 = 1.0F;
            field_5440 = class_1113.class_1114.field_5476;
            field_18936 = false;
            // Sets the start position before playback, so the first frames are not heard from the
            // origin.
            updatePosition();
        }

        public void method_16896() {
            class_310 client = class_310.method_1551();
            if (!entity.method_31481() && client.field_1687 == entity.method_37908() && entity.isMazeVariant()
                    && entity.isChasing()) {
                updatePosition();
                return;
            }
            method_24876();
        }

        private void updatePosition() {
            field_5439 = entity.method_23317();
            // The sound sits at half the entity's height, roughly its middle, rather than at its
            // feet.
            field_5450 = entity.method_23318() + entity.method_17682() * 0.5;
            field_5449 = entity.method_23321();
        }

        private void stopMusic() {
            method_24876();
        }
    }
}
