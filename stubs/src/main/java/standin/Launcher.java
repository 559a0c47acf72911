// Stand-in for the game's start of a single-player world (Fabric Loader's entrypoints, the integrated server, one player, the client) and for the player's hands: console lines.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.MapCodec;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_11410;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2797;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * {@code Launcher.start(name)} gives a running world: entrypoints called (once per JVM, as the
 * game does), a new server with its levels, one joined player and the integrated client. Each
 * {@link #line(String)} is one console line; {@code wait N} ticks N times at once. {@link #main}
 * reads the lines from stdin and ticks 20 times a second.
 */
public final class Launcher {
	/** Milliseconds a tick of the real-time loop (20 ticks a second). */
	private static final int TICK_MILLIS = 50;
	/**
	 * Every world started here gets seed 0, whereas the game picks a random seed for a new world
	 * unless one is given.
	 */
	private static final long SEED = 0L;
	private static boolean initialized;

	private final MinecraftServer server;
	private class_3222 player;
	private boolean stopped;

	private Launcher(MinecraftServer server) {
		this.server = server;
	}

	public static void main(String[] args) throws InterruptedException {
		Launcher game = start(args.length > 0 ? args[0] : "Player");
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		String end = new String("end of input");
		Thread console = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null; ) lines.add(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add(end);
		}, "Console");
		console.setDaemon(true);
		console.start();
		int status = 0;
		int waiting = 0;
		long next = System.nanoTime();
		try {
			while (!game.stopped) {
				game.tick();
				if (waiting > 0) waiting--;
				if (waiting == 0) {
					// At most one line a tick, as typed.
					String line = lines.poll();
					if (line == end) {
						game.stop();
						break;
					}
					if (line != null) {
						try {
							waiting = game.perform(line);
						} catch (RuntimeException e) {
							System.err.println("[console] " + line + " failed:");
							e.printStackTrace();
						}
						if (game.stopped) break;
					}
				}
				next += TICK_MILLIS * 1_000_000L;
				long sleep = next - System.nanoTime();
				if (sleep > 0) Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
				else if (sleep < -1_000_000_000L) next = System.nanoTime();
			}
		} catch (RuntimeException e) {
			System.err.println("[server] crashed in a tick:");
			e.printStackTrace();
			status = 1;
			if (!game.stopped) game.stop();
		}
		System.out.flush();
		System.exit(status);
	}

	/** Starts a world with one player of that name; no console, no real-time pacing, and no tick yet (what the join queued runs on the first). */
	public static Launcher start(String playerName) {
		synchronized (Launcher.class) {
			if (!initialized) {
				initialized = true;
				Loader.initMain();
				Loader.initClient();
			}
		}
		MinecraftServer server = new MinecraftServer();
		Launcher game = new Launcher(server);
		ServerPlayNetworking.transport = (to, id, data) -> ClientPlayNetworking.deliver(id, data);
		ClientPlayNetworking.transport = (id, data) -> server.execute(() -> ServerPlayNetworking.receive(game.player(), id, data));
		class_3244.clientSink = packet -> {
			if (!IntegratedClient.receive(packet)) Out.println("[" + game.player().method_7334().getName() + "] " + packet);
		};

		server.method_3734();
		server.addLevel(new class_3218(server, class_1937.field_25179, overworldGenerator(), -64, 384, SEED));
		for (class_2960 id : dimensionIds()) server.addLevel(level(server, id));
		ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);

		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8));
		game.player = server.method_3760().join(new GameProfile(uuid, playerName));
		IntegratedClient.open(server, game.player);
		return game;
	}

	public MinecraftServer server() {
		return server;
	}

	/** The joined player (after a respawn, the new player object). */
	public class_3222 player() {
		class_3222 now = server.method_3760().method_14602(player.method_5667());
		if (now != null) player = now;
		return player;
	}

	/** One tick of the server, then one of the client. */
	public void tick() {
		server.tickServer();
		IntegratedClient.tick();
	}

	/** One console line; "wait N" ticks N times before it returns. */
	public void line(String line) {
		for (int ticks = perform(line); ticks > 0 && !stopped; ticks--) tick();
	}

	/** Stops the server: the stopping event, then every player is disconnected. */
	public void stop() {
		if (stopped) return;
		stopped = true;
		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
		for (class_3222 p : new ArrayList<>(server.method_3760().method_14571())) {
			if (p.field_13987 != null) p.field_13987.method_52396(class_2561.method_43470("Server closed"));
		}
		IntegratedClient.close();
	}

	/** Does one console line (all but the ticks of a wait); returns the ticks to wait before the next line. */
	int perform(String line) {
		String text = line.strip();
		if (text.isEmpty() || stopped) return 0;
		String[] w = text.split("\\s+");
		class_3222 p = player();
		class_3244 connection = p.field_13987;
		if (!connection.connected() && !w[0].equals("wait") && !w[0].equals("stop")) return console(p.method_7334().getName() + " is disconnected");
		switch (w[0]) {
			case "wait" -> {
				return w.length == 2 ? Integer.parseInt(w[1]) : usage("wait <ticks>");
			}
			case "stop" -> stop();
			case "give" -> {
				if (w.length != 2) return usage("give <item id>");
				class_1792 item = class_7923.field_41178.get(class_2960.parse(w[1]));
				if (item == null) return console("Unknown item " + w[1]);
				give(p, new class_1799(item));
			}
			case "place" -> {
				if (w.length != 5) return usage("place <x y z> <block id>");
				class_2248 block = class_7923.field_41175.get(class_2960.parse(w[4]));
				if (block == null) return console("Unknown block " + w[4]);
				p.method_51469().method_8652(pos(w, 1), block.method_9564(), 3);
			}
			case "use" -> {
				if (w.length != 4) return usage("use <x y z>");
				console("use: " + connection.handleUseItemOn(class_1268.field_5808, new class_3965(pos(w, 1))));
			}
			case "useitem" -> console("useitem: " + connection.handleUseItem(class_1268.field_5808));
			case "interact", "attack" -> {
				if (w.length != 2) return usage(w[0] + " <entity type id>");
				class_1299<?> type = class_7923.field_41177.get(class_2960.parse(w[1]));
				if (type == null) return console("Unknown entity type " + w[1]);
				class_1297 target = nearest(p, type);
				if (target == null) return console("No " + w[1] + " in " + p.method_51469().method_27983().method_29177());
				if (w[0].equals("interact")) console("interact: " + connection.handleInteract(target, class_1268.field_5808));
				else console("attack: " + (connection.handleAttack(target) ? "hit" : "no damage"));
			}
			case "slot" -> {
				if (w.length != 2 || !w[1].matches("[1-9]")) return usage("slot <1-9>");
				p.method_31548().selected = Integer.parseInt(w[1]) - 1;
				console("holding " + p.method_31548().mainHand());
			}
			case "break" -> {
				if (w.length != 4) return usage("break <x y z>");
				if (!connection.handleBreak(pos(w, 1))) console("Nothing to break there");
			}
			case "tp" -> {
				if (w.length != 4 && w.length != 5) return usage("tp <x y z> [dimension id]");
				class_3218 level = p.method_51469();
				if (w.length == 5) {
					level = server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.parse(w[4])));
					if (level == null) return console("Unknown dimension " + w[4]);
				}
				p.method_48105(level, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Set.of(), p.method_36454(), p.method_36455(), false);
			}
			case "chat" -> {
				if (w.length < 2) return usage("chat <message>");
				String message = text.substring(text.indexOf(' ') + 1).strip();
				IntegratedClient.chat(message);
				connection.method_12048(new class_2797(message));
			}
			case "click" -> {
				if (w.length < 2) return usage("click <label>");
				String label = text.substring(text.indexOf(' ') + 1).strip();
				if (!IntegratedClient.click(label)) console("No button " + label);
			}
			case "key" -> {
				if (w.length != 3 || !(w[2].equals("down") || w[2].equals("up"))) return usage("key <name> down|up");
				if (!IntegratedClient.key(w[1], w[2].equals("down"))) console("No key " + w[1]);
			}
			case "gamemode" -> {
				// The game-mode switcher (F3+F4): a game-mode change packet.
				if (w.length != 2) return usage("gamemode <survival|creative|adventure|spectator>");
				connection.method_71360(new class_11410(class_3222.GameMode.valueOf(w[1].toUpperCase(java.util.Locale.ROOT))));
			}
			default -> connection.handleChatCommand(text.startsWith("/") ? text.substring(1) : text);
		}
		return 0;
	}

	/** The creative inventory: the item goes into the hot bar and is selected. */
	private static void give(class_3222 p, class_1799 stack) {
		class_1661 inventory = p.method_31548();
		if (!inventory.mainHand().method_7960()) {
			for (int slot = 0; slot < 9; slot++) {
				if (inventory.getItem(slot).method_7960()) {
					inventory.selected = slot;
					break;
				}
			}
		}
		inventory.setItem(inventory.selected, stack);
	}

	private static class_1297 nearest(class_3222 p, class_1299<?> type) {
		class_1297 best = null;
		for (class_1297 e : p.method_51469().entities()) {
			if (e.method_5864() == type && e != p && !e.method_31481() && (best == null || e.method_5858(p) < best.method_5858(p))) best = e;
		}
		return best;
	}

	private static class_2338 pos(String[] w, int from) {
		return new class_2338(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}

	private static int usage(String form) {
		return console("Usage: " + form);
	}

	private static int console(String message) {
		Out.println("[console] " + message);
		return 0;
	}

	// --- levels ---

	/** The stand-in's overworld: stone, dirt, then grass at y 63. */
	private static class_2794 overworldGenerator() {
		// Unlike the game's default overworld, whose terrain comes from a noise generator with
		// many biomes, every column here is the same 128 layers (y -64 to 63) in one plains biome.
		List<class_2680> layers = new ArrayList<>();
		for (int y = -64; y <= 63; y++) {
			class_2248 block = y < 60 ? class_2246.field_10340 : y < 63 ? class_2246.field_10566 : class_2246.field_10219;
			layers.add(block.method_9564());
		}
		return new class_2794.Flat(new class_1966(class_2960.method_60655("minecraft", "plains")), layers);
	}

	/** A level from data/<ns>/dimension/<path>.json: its generator through the codec named by generator.type, its height from its dimension type. */
	private static class_3218 level(MinecraftServer server, class_2960 id) {
		String path = "data/" + id.method_12836() + "/dimension/" + id.method_12832() + ".json";
		JsonObject dimension = json(path);
		if (dimension == null) throw new IllegalStateException("No " + path + " on the class path");
		JsonObject generatorJson = dimension.getAsJsonObject("generator");
		String codecId = generatorJson.get("type").getAsString();
		MapCodec<? extends class_2794> codec = class_7923.field_41157.get(class_2960.parse(codecId));
		if (codec == null) throw new IllegalStateException("Dimension " + id + ": no chunk generator registered as " + codecId);
		class_2794 generator = codec.decode(generatorJson);
		// When a minecraft-namespace dimension type has no JSON on the class path, it falls back
		// to the overworld's range of -64 and 384. In the game, minecraft:the_nether and
		// minecraft:the_end have min_y 0 and height 256.
		int minY = -64, height = 384;
		class_2960 type = class_2960.parse(dimension.get("type").getAsString());
		String typePath = "data/" + type.method_12836() + "/dimension_type/" + type.method_12832() + ".json";
		JsonObject typeJson = json(typePath);
		if (typeJson != null) {
			minY = typeJson.get("min_y").getAsInt();
			height = typeJson.get("height").getAsInt();
		} else if (!type.method_12836().equals("minecraft")) {
			throw new IllegalStateException("Dimension " + id + ": no dimension type " + type);
		}
		return new class_3218(server, class_5321.method_29179(class_7924.field_41223, id), generator, minY, height, SEED);
	}

	/** The JSON object in a data file on the class path, or null when there is none (the server's advancements are read with it too). */
	public static JsonObject json(String path) {
		try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
			if (in == null) return null;
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				return JsonParser.parseReader(reader).getAsJsonObject();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The ids of every data/<ns>/dimension/<path>.json on the class path, sorted. */
	private static Set<class_2960> dimensionIds() {
		Set<String> files = new TreeSet<>();
		try {
			// Dimensions are found only under data folders that the system class loader can see,
			// as plain directories or jars. The game instead reads them through its data pack
			// registries.
			Enumeration<URL> roots = ClassLoader.getSystemResources("data");
			while (roots.hasMoreElements()) {
				URL root = roots.nextElement();
				if (root.getProtocol().equals("file")) {
					Path data = Paths.get(root.toURI());
					try (Stream<Path> all = Files.walk(data, 3)) {
						all.forEach(f -> files.add("data/" + data.relativize(f).toString().replace('\\', '/')));
					}
				} else if (root.getProtocol().equals("jar")) {
					JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
					for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) files.add(e.nextElement().getName());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		Set<class_2960> ids = new TreeSet<>((a, b) -> a.toString().compareTo(b.toString()));
		for (String file : files) {
			String[] parts = file.split("/");
			if (parts.length == 4 && parts[0].equals("data") && parts[2].equals("dimension") && parts[3].endsWith(".json")) {
				ids.add(class_2960.method_60655(parts[1], parts[3].substring(0, parts[3].length() - ".json".length())));
			}
		}
		return ids;
	}
}
