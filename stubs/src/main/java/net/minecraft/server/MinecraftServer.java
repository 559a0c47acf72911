// Stand-in for Minecraft's server: levels by key, the player list, commands, advancements, a task queue, and one tick in the game's order.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5321;
import net.minecraft.class_8779;
import net.minecraft.class_8786;

public class MinecraftServer {
	private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
	private final PlayerList players = new PlayerList();
	private final AdvancementManager advancements = new AdvancementManager();
	private final RecipeManager recipes = new RecipeManager();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private class_2170 commands;
	private int tickCount;

	public void addLevel(class_3218 level) {
		levels.put(level.method_27983(), level);
	}

	public class_3218 method_3847(class_5321<class_1937> key) {
		return levels.get(key);
	}

	public class_3218 method_30002() {
		return levels.get(class_1937.field_25179);
	}

	public Iterable<class_3218> method_3738() {
		return levels.values();
	}

	/** The server's own command source: no entity, the overworld, the top permission level. */
	public class_2168 method_3739() {
		return new class_2168(null, method_30002(), "Server", 4);
	}

	public PlayerList method_3760() {
		return players;
	}

	/** The command manager, made (and the registration callback fired) the first time it is asked for. */
	public class_2170 method_3734() {
		if (commands == null) commands = new class_2170();
		return commands;
	}

	public AdvancementManager method_3851() {
		return advancements;
	}

	public RecipeManager method_3772() {
		return recipes;
	}

	public int method_3780() {
		return tickCount;
	}

	/** Runs the task on the server thread, at the start of the next tick. */
	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** One server tick: queued tasks, START_SERVER_TICK, every level, END_SERVER_TICK. */
	public void tickServer() {
		for (Runnable task; (task = tasks.poll()) != null; ) task.run();
		ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
		for (class_3218 level : new ArrayList<>(levels.values())) level.tick();
		tickCount++;
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	/** The players on the server. */
	public class PlayerList {
		private final List<class_3222> list = new ArrayList<>();

		public List<class_3222> method_14571() {
			return list;
		}

		public class_3222 method_14602(UUID id) {
			for (class_3222 p : list) if (p.method_5667().equals(id)) return p;
			return null;
		}

		/** A message to every player. */
		public void method_43514(class_2561 message, boolean overlay) {
			for (class_3222 p : list) p.method_7353(message, overlay);
		}

		/** A player joins at the overworld spawn: connection, level, then JOIN. */
		public class_3222 join(GameProfile profile) {
			class_3218 level = method_30002();
			class_3222 player = new class_3222(MinecraftServer.this, level, profile);
			class_2338 spawn = level.method_43126();
			player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
			class_3244 connection = new class_3244(MinecraftServer.this, player);
			list.add(player);
			level.method_8649(player);
			standin.Out.println(profile.getName() + " joined the game");
			ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, payload -> ServerPlayNetworking.send(player, payload), MinecraftServer.this);
			return player;
		}

		/** A player leaves: off the list and out of its level. */
		public void remove(class_3222 player) {
			list.remove(player);
			player.method_51469().removeEntity(player);
			player.method_31472();
			standin.Out.println(player.method_7334().getName() + " left the game");
		}

		/** After death (or leaving the end): a new player object at the respawn point, COPY_FROM fired, the connection moved over. */
		public class_3222 respawn(class_3222 old, boolean alive) {
			class_3222.class_10766 point = old.method_67564();
			class_3218 level = point != null && method_3847(point.comp_3683()) != null ? method_3847(point.comp_3683()) : method_30002();
			class_2338 at = point != null ? point.comp_3684().method_10084() : level.method_43126();
			class_3222 player = new class_3222(MinecraftServer.this, level, old.method_7334());
			player.setRespawn(point);
			player.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, 0, 0);
			old.method_51469().removeEntity(old);
			old.method_31472();
			list.set(list.indexOf(old), player);
			new class_3244(MinecraftServer.this, player);
			player.copyRecipes(old);
			ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(old, player, alive);
			level.method_8649(player);
			return player;
		}
	}

	/** The advancements, read on first use from data/<ns>/advancement/<path>.json on the class path. */
	public static class AdvancementManager {
		private final Map<class_2960, class_8779> loaded = new HashMap<>();

		public class_8779 method_12896(class_2960 id) {
			return loaded.computeIfAbsent(id, AdvancementManager::read);
		}

		private static class_8779 read(class_2960 id) {
			String path = "data/" + id.method_12836() + "/advancement/" + id.method_12832() + ".json";
			JsonObject json = standin.Launcher.json(path);
			if (json == null) return null;
			String title = id.toString();
			if (json.has("display")) {
				JsonElement t = json.getAsJsonObject("display").get("title");
				title = t.isJsonPrimitive() ? t.getAsString() : t.getAsJsonObject().has("text") ? t.getAsJsonObject().get("text").getAsString() : t.getAsJsonObject().get("translate").getAsString();
			}
			return new class_8779(id, title, json.getAsJsonObject("criteria").keySet());
		}
	}

	/** The recipes: those with a data/<ns>/recipe/<path>.json on the class path, known by id (their ingredients are not read). */
	public static class RecipeManager {
		/** Looked up by the name the mod's reflection asks for. */
		public Optional<class_8786> method_8130(class_5321<?> key) {
			class_2960 id = key.method_29177();
			String path = "data/" + id.method_12836() + "/recipe/" + id.method_12832() + ".json";
			return ClassLoader.getSystemResource(path) == null ? Optional.empty() : Optional.of(new class_8786(id));
		}
	}
}
