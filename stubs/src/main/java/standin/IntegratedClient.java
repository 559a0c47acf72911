// Stand-in for the game's integrated client: opened by the launcher after the join and ticked after each server tick; it shows what the player would see and hear as printed lines.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2248;
import net.minecraft.class_3218;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4184;
import net.minecraft.class_4185;
import net.minecraft.class_418;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_758;
import net.minecraft.class_761;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;
import org.joml.Matrix4f;

public final class IntegratedClient {
	/** Entities farther than this (blocks, eight chunks) are not drawn. */
	private static final double RENDER_DISTANCE = 128.0;
	private static final class_9779 FRAME_TIME = new class_9779();
	private static final Random SPREAD = new Random();
	private static MinecraftServer server;
	private static class_3222 serverPlayer;
	private static class_310 client;
	private static final class_4597.Counting ENTITY_BUFFERS = new class_4597.Counting();
	private static final class_4597.Counting WORLD_BUFFERS = new class_4597.Counting();
	private static final Set<Integer> drawnEntities = new HashSet<>();
	private static class_437 shownScreen;
	private static List<String> shownScreenLines = List.of();
	private static List<String> shownHud = List.of();
	private static List<String> shownWorld = List.of();
	private static List<String> shownTab = List.of();
	/** The fog, rain and camera roll last drawn (null: no frame yet in this level). */
	private static List<String> shownView;
	private static final class_757 GAME_RENDERER = new class_757();
	private static boolean dead;

	private IntegratedClient() {
	}

	/** The client, or null before it opens. */
	public static class_310 client() {
		return client;
	}

	/** Opens the client for the joined player: its connection, player and level, the entity renderers; then the join event and the payloads that came before. */
	public static void open(MinecraftServer server, class_3222 player) {
		IntegratedClient.server = server;
		serverPlayer = player;
		drawnEntities.clear();
		shownScreen = null;
		shownScreenLines = shownHud = shownWorld = List.of();
		shownView = null;
		dead = false;
		class_634 connection = new class_634();
		for (class_3222 p : server.method_3760().method_14571()) connection.addPlayer(p.method_7334());
		client = new class_310(connection);
		client.field_1724 = new class_746(player.method_7334());
		client.field_1687 = new class_638(player.method_51469(), client.field_1724);
		client.field_1687.tick(player);
		class_5617.class_5618 context = new class_5617.class_5618(client.method_1561());
		for (Map.Entry<class_1299<?>, class_5617<?>> entry : EntityRendererRegistry.factories().entrySet()) {
			client.method_1561().setRenderer(entry.getKey(), entry.getValue().create(context));
		}
		shownTab = connection.tabList();
		Out.println("[Client] joined " + player.method_51469().method_27983().method_29177() + " as " + player.method_7334().getName());
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, ClientPlayNetworking::send, client);
		ClientPlayNetworking.deliverPending();
	}

	/** One client tick after the server's: the level follows the server, queued tasks run, the screen and sounds tick, the tick event fires; then one frame is drawn. */
	public static void tick() {
		if (client == null) return;
		class_3222 now = server.method_3760().method_14602(serverPlayer.method_5667());
		if (now == null) {
			// Kicked or gone from the server: the client leaves the world (no death screen).
			close();
			return;
		}
		serverPlayer = now;
		if (client.field_1687.source() != serverPlayer.method_51469()) {
			client.field_1687 = new class_638(serverPlayer.method_51469(), client.field_1724);
			drawnEntities.clear();
			shownView = null;
			Out.println("[Client] now in " + serverPlayer.method_51469().method_27983().method_29177());
		}
		client.field_1687.tick(serverPlayer);
		if (!serverPlayer.method_5805() && !dead && !(client.field_1755 instanceof class_418)) client.method_1507(new class_418(null, false));
		dead = !serverPlayer.method_5805();
		client.runTasks();
		if (client.field_1755 != null) client.field_1755.method_25393();
		client.method_1483().tick();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
		client.field_1724.sendTurn(serverPlayer);
		frame();
		client.field_1687.takeNewParticles().forEach((type, count) -> Out.println("[Particle] " + count + " x " + type));
		List<String> tab = client.method_1562().tabList();
		if (!tab.equals(shownTab)) {
			shownTab = tab;
			Out.println("[Tab] " + String.join(", ", tab));
		}
	}

	/** One frame: nearby entities through their renderers, the world-render callbacks, the HUD, and the open screen; each printed when what it shows changes. */
	private static void frame() {
		class_4184 camera = new class_4184();
		camera.setup(client.field_1724);
		client.method_1561().setCamera(camera);
		view(camera);
		class_4587 poseStack = new class_4587();
		ENTITY_BUFFERS.clear();
		for (class_1297 entity : client.field_1687.entities()) {
			if (entity == client.field_1724 || entity.method_31481()) continue;
			if (entity.method_5858(client.field_1724) > RENDER_DISTANCE * RENDER_DISTANCE) continue;
			class_897<?, ?> renderer = client.method_1561().renderer(entity);
			if (renderer == null) continue;
			int before = ENTITY_BUFFERS.total();
			client.method_1561().render(entity, 1.0F, poseStack, ENTITY_BUFFERS);
			if (drawnEntities.add(entity.method_5628())) {
				Out.println("[Render] " + renderer.getClass().getSimpleName() + " draws " + entity.method_5864() + " #" + entity.method_5628() + " (" + (ENTITY_BUFFERS.total() - before) + " vertices)");
			}
		}
		WORLD_BUFFERS.clear();
		WorldRenderContext context = new WorldRenderContext(poseStack, WORLD_BUFFERS, camera, FRAME_TIME);
		WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(context);
		WorldRenderEvents.END.invoker().onEnd(context);
		if (poseStack.depth() != 0) throw new IllegalStateException("A world renderer left " + poseStack.depth() + " poses pushed");
		List<String> world = new ArrayList<>();
		WORLD_BUFFERS.byType().forEach((type, count) -> world.add(type + " (" + count + " vertices)"));
		if (!world.equals(shownWorld)) {
			shownWorld = world;
			Out.println("[Render] world effects: " + (world.isEmpty() ? "none" : String.join(", ", world)));
		}

		int width = client.method_22683().method_4486();
		int height = client.method_22683().method_4502();
		class_332 hud = new class_332(width, height);
		HudRenderCallback.EVENT.invoker().onHudRender(hud, FRAME_TIME);
		List<String> hudLines = summary(hud);
		if (!hudLines.equals(shownHud)) {
			shownHud = hudLines;
			Out.println("[HUD] " + (hudLines.isEmpty() ? "clear" : String.join(", ", hudLines)));
		}

		class_437 screen = client.field_1755;
		if (screen == null) {
			shownScreen = null;
			return;
		}
		class_332 graphics = new class_332(width, height);
		screen.method_25394(graphics, -1, -1, 1.0F);
		List<String> lines = new ArrayList<>();
		for (class_332.Draw draw : graphics.draws()) {
			if (draw.kind().equals("text") && !draw.what().isBlank()) lines.add(draw.what());
			if (draw.kind().equals("button")) lines.add("[" + draw.what() + "]");
		}
		if (screen != shownScreen || !lines.equals(shownScreenLines)) {
			if (screen == shownScreen) Out.println("[Screen] now shows:");
			shownScreen = screen;
			shownScreenLines = lines;
			for (String line : lines) Out.println("[Screen]   " + line);
		}
	}

	/** The frame's fog set-up, weather and view tilt; each printed when it changes (not on the first frame in a level). */
	private static void view(class_4184 camera) {
		class_758.Fog fog = class_758.setupFog(camera, (float) RENDER_DISTANCE);
		int rain = class_761.rainColor(client.field_1687);
		class_4587 tilt = new class_4587();
		GAME_RENDERER.bobHurt(tilt, 1.0F);
		Matrix4f matrix = tilt.method_23760().method_23761();
		float roll = (float) Math.atan2(matrix.m01(), matrix.m00()) + 0.0F;
		List<String> view = List.of(String.format("fog %.1f to %.1f", fog.start(), fog.end()),
				rain == 0 ? "no rain" : String.format("rain #%06X", rain & 0xFFFFFF), String.format("camera roll %.2f", roll));
		for (int i = 0; shownView != null && i < view.size(); i++) {
			if (!view.get(i).equals(shownView.get(i))) Out.println("[Render] " + view.get(i));
		}
		shownView = view;
	}

	/** What a HUD drawing shows: its texts, textures, whole-screen tints, and how many small shapes. */
	private static List<String> summary(class_332 graphics) {
		List<String> parts = new ArrayList<>();
		int shapes = 0;
		long area = (long) graphics.width() * graphics.height();
		for (class_332.Draw draw : graphics.draws()) {
			switch (draw.kind()) {
				case "text" -> parts.add('"' + draw.what() + '"');
				case "texture" -> parts.add("texture " + draw.what());
				case "fill" -> {
					long covered = (long) Math.abs(draw.x2() - draw.x1()) * Math.abs(draw.y2() - draw.y1());
					if (covered * 10 >= area * 9) parts.add(String.format("whole-screen tint #%08X", draw.color()));
					else shapes++;
				}
				default -> parts.add(draw.what());
			}
		}
		if (shapes > 0) parts.add(shapes + " small shapes");
		return parts;
	}

	/** A packet that the client level shows (particles, a level event); false for any other. */
	public static boolean receive(class_3244.Packet packet) {
		if (client == null) return false;
		if (packet instanceof class_3218.Particles p) {
			if (p.count() == 0) client.field_1687.method_8406(p.type(), p.x(), p.y(), p.z(), p.dx() * p.speed(), p.dy() * p.speed(), p.dz() * p.speed());
			for (int i = 0; i < p.count(); i++) {
				client.field_1687.method_8406(p.type(), p.x() + SPREAD.nextGaussian() * p.dx(), p.y() + SPREAD.nextGaussian() * p.dy(), p.z() + SPREAD.nextGaussian() * p.dz(),
						SPREAD.nextGaussian() * p.speed(), SPREAD.nextGaussian() * p.speed(), SPREAD.nextGaussian() * p.speed());
			}
			return true;
		}
		if (packet instanceof class_3218.LevelEvent e) {
			String what = e.event() == 2001 ? class_7923.field_41175.method_10221(class_2248.stateById(e.data()).method_26204()) + " breaks (particles and sound)" : "level event " + e.event();
			Out.println("[World] " + what + " at " + e.pos().method_23854());
			return true;
		}
		return false;
	}

	/** Presses the button with that label on the open screen (a click at its middle, as the mouse would). */
	public static boolean click(String label) {
		if (client == null || client.field_1755 == null) return false;
		class_437 screen = client.field_1755;
		for (class_364 child : new ArrayList<>(screen.method_25396())) {
			if (child instanceof class_4185 button && plain(button.method_25369().getString()).equalsIgnoreCase(plain(label))) {
				Out.println("[Screen] click " + button.method_25369().getString());
				if (!screen.method_25402(button.centerX(), button.centerY(), 0)) Out.println("[Screen] the click does nothing");
				return true;
			}
		}
		return false;
	}

	/** Holds or releases a key binding, named by its translation key, its last part, or its key's letter. */
	public static boolean key(String name, boolean down) {
		for (class_304 key : KeyBindingHelper.keys()) {
			String id = key.name();
			boolean letter = name.length() == 1 && key.key() == Character.toUpperCase(name.charAt(0));
			if (id.equals(name) || id.endsWith("." + name) || letter) {
				key.setDown(down);
				Out.println("[Key] " + id + (down ? " held" : " released"));
				return true;
			}
		}
		return false;
	}

	/** What the death screen's respawn button asks of the server: a new player at the respawn point. */
	public static void respawn() {
		class_3222 player = serverPlayer;
		server.execute(() -> {
			if (!player.method_5805() && server.method_3760().method_14571().contains(player)) server.method_3760().respawn(player, false);
		});
	}

	/** The player sends a chat message (not a command): the client's send event fires. */
	public static void chat(String message) {
		if (client != null) ClientSendMessageEvents.CHAT.invoker().onSendChatMessage(message);
	}

	/** Leaves the world: the disconnect event fires and the client is gone. */
	public static void close() {
		if (client == null) return;
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.method_1562(), client);
		client = null;
	}

	private static String plain(String text) {
		return text.replaceAll("\u00a7.", "").strip().toLowerCase(Locale.ROOT);
	}
}
