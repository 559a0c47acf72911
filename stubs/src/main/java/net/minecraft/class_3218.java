// Stand-in for Minecraft's server level (class_3218): generates chunks with its chunk generator (firing CHUNK_LOAD), ticks its entities, fires ENTITY_LOAD and ENTITY_UNLOAD.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
	/** Chunks loaded around a player, in each direction. */
	private static final int VIEW_DISTANCE = 3;
	private final MinecraftServer server;
	private final class_2794 generator;
	private final long seed;
	private final class_7138 randomState;
	private final class_5138 structures = new class_5138();
	private final class_1928 rules = new class_1928();

	public class_3218(MinecraftServer server, class_5321<class_1937> dimension, class_2794 generator, int minY, int height, long seed) {
		super(dimension, false, minY, height);
		this.server = server;
		this.generator = generator;
		this.seed = seed;
		this.randomState = new class_7138(seed);
	}

	@Override
	public MinecraftServer method_8503() {
		return server;
	}

	public long method_8412() {
		return seed;
	}

	public class_1928 method_64395() {
		return rules;
	}

	public class_5138 method_27056() {
		return structures;
	}

	@Override
	public int method_8615() {
		return generator.method_16398();
	}

	/** The generator's steps in the game's order, then the chunk is loaded. */
	@Override
	protected void fillChunk(class_2818 chunk) {
		class_3233 region = new class_3233(this);
		generator.method_12088(new class_6748(), randomState, structures, chunk).join();
		generator.method_12110(region, structures, randomState, chunk);
		generator.method_12108(region, seed, randomState, new class_4543(), structures, chunk);
		generator.method_12107(region);
		ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, chunk);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<class_3222> method_18456() {
		return (List<class_3222>) super.method_18456();
	}

	@Override
	public boolean method_8649(class_1297 entity) {
		super.method_8649(entity);
		ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
		return true;
	}

	/** Particles: recorded, and sent to each player within 32 blocks; the count of players they were sent to is returned. */
	public int method_65096(class_2400 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		record(String.format("particle %s x%d at %.1f %.1f %.1f", particle, count, x, y, z));
		return sendNear(null, new class_243(x, y, z), 32.0, new Particles(particle, x, y, z, count, dx, dy, dz, speed));
	}

	/** Particles sent to a client: count of them spread by dx, dy, dz around the point (none: one moving by dx, dy, dz times speed). */
	public record Particles(class_2400 type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) implements class_3244.Packet {
	}

	/** A level event (2001: a block breaks, data its state's id): recorded, and sent to each player within 64 blocks but the one who made it. */
	@Override
	public void method_8444(class_1657 except, int event, class_2338 pos, int data) {
		super.method_8444(except, event, pos, data);
		sendNear(except, pos.method_46558(), 64.0, new LevelEvent(event, pos, data));
	}

	public record LevelEvent(int event, class_2338 pos, int data) implements class_3244.Packet {
	}

	/** A sound at a position: recorded, and sent to each player near enough to hear it (the one who made it plays it himself). */
	@Override
	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
		super.method_43128(except, x, y, z, sound, category, volume, pitch);
		sendNear(null, new class_243(x, y, z), 16.0 * Math.max(1.0F, volume), new class_2767(class_6880.method_40223(sound), category, x, y, z, volume, pitch, 0L));
	}

	/** Sends a packet to each connected player within the range of the point but the one excepted; returns how many got it. */
	private int sendNear(class_1657 except, class_243 at, double range, class_3244.Packet packet) {
		int sent = 0;
		for (class_3222 player : method_18456()) {
			if (player != except && player.field_13987 != null && player.method_5707(at) < range * range) {
				player.field_13987.method_14364(packet);
				sent++;
			}
		}
		return sent;
	}

	/** One tick: the chunks around each player loaded, time and weather, then every entity (with the blocks it stands in and on), then the removed ones leave. */
	public void tick() {
		for (class_3222 player : method_18456()) {
			int x = player.method_24515().method_10263() >> 4, z = player.method_24515().method_10260() >> 4;
			for (int dx = -VIEW_DISTANCE; dx <= VIEW_DISTANCE; dx++)
				for (int dz = -VIEW_DISTANCE; dz <= VIEW_DISTANCE; dz++) method_8497(x + dx, z + dz);
		}
		tickTime();
		for (class_1297 entity : new ArrayList<>(entities)) {
			if (entity.method_31481() || entity.method_37908() != this) continue;
			entity.method_5773();
			if (entity.method_31481() || entity.method_37908() != this) continue;
			class_2338 feet = entity.method_24515();
			class_2680 inside = method_8320(feet);
			if (!inside.method_51367()) inside.method_26204().entityInside(inside, this, feet, entity);
			if (entity.method_24828() && entity.method_37908() == this) {
				class_2680 below = method_8320(feet.method_10074());
				below.method_26204().method_9591(this, feet.method_10074(), below, entity);
			}
		}
		entities.removeIf(e -> {
			boolean leaves = e.method_31481() || e.method_37908() != this;
			if (leaves) ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(e, this);
			return leaves;
		});
	}

	@Override
	public String toString() {
		return "ServerLevel[" + method_27983().method_29177() + "]";
	}
}
