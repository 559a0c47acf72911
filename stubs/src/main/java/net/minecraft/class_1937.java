// Stand-in for Minecraft's level (class_1937): chunks of block states made on first use, entities, time, weather, and a record of the sounds, particles and events played.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_5539 {
	public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));
	public final boolean field_9236;
	public final class_5819 field_9229 = class_5819.method_43049(new java.util.Random().nextLong());
	private final class_5321<class_1937> dimension;
	private final int minY, height;
	private final Map<Long, class_2818> chunks = new HashMap<>();
	protected final List<class_1297> entities = new ArrayList<>();
	/** The latest sounds, particles and level events played here ("sound ...", "particle ...", "event ..."), newest last. */
	public final Deque<String> effects = new ArrayDeque<>();
	private long gameTime, dayTime;
	private boolean raining, thundering;
	private int weatherTicks;
	private final class_2338 spawn = new class_2338(0, 64, 0);

	protected class_1937(class_5321<class_1937> dimension, boolean clientSide, int minY, int height) {
		this.dimension = dimension;
		this.field_9236 = clientSide;
		this.minY = minY;
		this.height = height;
	}

	public class_5321<class_1937> method_27983() {
		return dimension;
	}

	public boolean method_8608() {
		return field_9236;
	}

	public abstract MinecraftServer method_8503();

	public class_5819 method_8409() {
		return field_9229;
	}

	@Override
	public int method_31605() {
		return height;
	}

	@Override
	public int method_31607() {
		return minY;
	}

	public int method_8615() {
		return 63;
	}

	public class_2338 method_43126() {
		return spawn;
	}

	// --- chunks ---

	/** The chunk at chunk coordinates, made (and on a server, generated) the first time it is asked for. */
	public class_2818 method_8497(int chunkX, int chunkZ) {
		long key = new class_1923(chunkX, chunkZ).method_8324();
		class_2818 chunk = chunks.get(key);
		if (chunk == null) {
			chunk = new class_2818(this, new class_1923(chunkX, chunkZ));
			chunks.put(key, chunk);
			fillChunk(chunk);
		}
		return chunk;
	}

	/** Fills a new chunk; a server level runs its generator here. */
	protected void fillChunk(class_2818 chunk) {
	}

	private class_2818 chunkAt(class_2338 pos) {
		return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
	}

	public boolean method_8393(int chunkX, int chunkZ) {
		return chunks.containsKey(new class_1923(chunkX, chunkZ).method_8324());
	}

	public boolean method_22340(class_2338 pos) {
		return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4);
	}

	public boolean method_8477(class_2338 pos) {
		return method_22340(pos);
	}

	// --- blocks ---

	public class_2680 method_8320(class_2338 pos) {
		return chunkAt(pos).method_8320(pos);
	}

	public class_2680.Fluid method_8316(class_2338 pos) {
		return method_8320(pos).method_26227();
	}

	public boolean method_22347(class_2338 pos) {
		return method_8320(pos).method_26215();
	}

	public class_2586 method_8321(class_2338 pos) {
		return chunkAt(pos).blockEntity(pos);
	}

	/** Sets a block (the flags are not used by the stand-in); a block with a block entity gets a new one. */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		class_2818 chunk = chunkAt(pos);
		class_2680 old = chunk.method_12010(pos, state, flags);
		if (old == null) return false;
		if (old.method_26204() != state.method_26204()) {
			chunk.removeBlockEntity(pos);
			class_2586 blockEntity = state.method_26204().newBlockEntity(pos, state);
			if (blockEntity != null) chunk.method_12007(blockEntity);
		}
		return true;
	}

	public boolean method_8650(class_2338 pos, boolean moving) {
		return method_8652(pos, class_2246.field_10124.method_9564(), 3);
	}

	public boolean method_22352(class_2338 pos, boolean drop) {
		return method_30093(pos, drop, null, 512);
	}

	public boolean method_30093(class_2338 pos, boolean drop, class_1297 breaker, int recursionLeft) {
		class_2680 state = method_8320(pos);
		if (state.method_26215()) return false;
		method_8444(null, 2001, pos, class_2248.method_9507(state));
		return method_8652(pos, class_2246.field_10124.method_9564(), 3);
	}

	/** Tells clients a block changed: nothing to send in the stand-in. */
	public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
	}

	public int method_8624(class_2902.class_2903 type, int x, int z) {
		return method_8497(x >> 4, z >> 4).height(type, x, z);
	}

	public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
		return new class_2338(pos.method_10263(), method_8624(type, pos.method_10263(), pos.method_10260()), pos.method_10260());
	}

	/** Whether nothing but air is above the position. */
	public boolean method_8311(class_2338 pos) {
		return pos.method_10264() >= method_8624(class_2902.class_2903.field_13202, pos.method_10263(), pos.method_10260());
	}

	/** Steps along the line until a block with a collision shape is met. */
	public class_3965 method_17742(class_3959 context) {
		class_243 from = context.from(), to = context.to();
		double length = from.method_1022(to);
		for (double d = 0; d <= length; d += 0.1) {
			class_243 point = length == 0 ? from : from.method_1019(to.method_1020(from).method_1021(d / length));
			class_2338 pos = class_2338.method_49638(point);
			if (method_8320(pos).method_51367()) return new class_3965(point, pos, class_239.class_240.field_1332);
		}
		return new class_3965(to, class_2338.method_49638(to), class_239.class_240.field_1333);
	}

	// --- entities ---

	public boolean method_8649(class_1297 entity) {
		entity.setLevel(this);
		if (!entities.contains(entity)) entities.add(entity);
		return true;
	}

	public void removeEntity(class_1297 entity) {
		entities.remove(entity);
	}

	public List<class_1297> entities() {
		return entities;
	}

	public List<? extends class_1657> method_18456() {
		List<class_1657> players = new ArrayList<>();
		for (class_1297 e : entities) if (e instanceof class_1657 p) players.add(p);
		return players;
	}

	public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
		return method_8390(type, box, e -> true);
	}

	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (class_1297 e : entities) {
			if (type.isInstance(e) && !e.method_31481() && box.method_994(e.method_5829()) && filter.test(type.cast(e))) found.add(type.cast(e));
		}
		return found;
	}

	/** The nearest player that is not a spectator within the distance (negative: any distance). */
	public class_1657 method_18460(class_1297 from, double distance) {
		class_1657 best = null;
		for (class_1657 p : method_18456()) {
			if (p.method_7325() || !p.method_5805()) continue;
			double d = p.method_5858(from);
			if ((distance < 0 || d < distance * distance) && (best == null || d < best.method_5858(from))) best = p;
		}
		return best;
	}

	public class_1657 method_18470(UUID id) {
		for (class_1657 p : method_18456()) if (p.method_5667().equals(id)) return p;
		return null;
	}

	public class_1282.Sources method_48963() {
		return new class_1282.Sources();
	}

	// --- time and weather ---

	public long method_8510() {
		return gameTime;
	}

	public long method_8532() {
		return dayTime;
	}

	public void method_29199(long dayTime) {
		this.dayTime = dayTime;
	}

	public boolean method_8546() {
		return thundering;
	}

	/** Whether it rains here (the client draws the rain). */
	public boolean raining() {
		return raining;
	}

	/** Clear time is not kept; rain and thunder last the weather time. */
	public void method_27910(int clearTime, int weatherTime, boolean raining, boolean thundering) {
		this.raining = raining;
		this.thundering = thundering;
		this.weatherTicks = weatherTime;
	}

	/** Time and weather move on by one tick. */
	protected void tickTime() {
		gameTime++;
		dayTime++;
		if (weatherTicks > 0 && --weatherTicks == 0) raining = thundering = false;
	}

	// --- effects (recorded, not rendered) ---

	protected void record(String effect) {
		effects.addLast(effect);
		while (effects.size() > 64) effects.removeFirst();
	}

	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
		record(String.format("sound %s at %.1f %.1f %.1f", sound, x, y, z));
	}

	public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
		method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
	}

	public void method_47967(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, long seed) {
		method_43128(except, x, y, z, sound, category, volume, pitch);
	}

	public void method_8444(class_1657 except, int event, class_2338 pos, int data) {
		record("event " + event + " at " + pos.method_23854());
	}
}
