// Stand-in for Minecraft's client level (class_638): the client's view of the level the player is in. Blocks, heights and time come from the server level; its entities are client copies of the server's (made by their type, kept in step each tick) plus client-only ones; sounds go to the sound manager and particles to the client's particle list.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
	private final class_1937 source;
	private final class_746 player;
	/** Server entity -> its client copy (null: its type could not be made on the client). */
	private final Map<class_1297, class_1297> copies = new IdentityHashMap<>();
	private final List<class_1297> clientOnly = new ArrayList<>();
	private final List<class_703> particles = new ArrayList<>();
	/** Particles added since the host last asked, counted by type. */
	private final Map<String, Integer> newParticles = new LinkedHashMap<>();

	public class_638(class_1937 source, class_746 player) {
		super(source.method_27983(), true, source.method_31607(), source.method_31605());
		this.source = source;
		this.player = player;
		player.setLevel(this);
	}

	/** The server level this level shows. */
	public class_1937 source() {
		return source;
	}

	@Override
	public MinecraftServer method_8503() {
		return null;
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		return source.method_8320(pos);
	}

	@Override
	public long method_8510() {
		return source.method_8510();
	}

	@Override
	public long method_8532() {
		return source.method_8532();
	}

	@Override
	public boolean raining() {
		return source.raining();
	}

	public int method_67393(class_2902.class_2903 type, class_2338 pos) {
		return source.method_8624(type, pos.method_10263(), pos.method_10260());
	}

	// --- entities ---

	/** The local player, the client copies and the client-only entities. */
	@Override
	public List<class_1297> entities() {
		List<class_1297> all = new ArrayList<>();
		all.add(player);
		for (class_1297 copy : copies.values()) if (copy != null) all.add(copy);
		all.addAll(clientOnly);
		return all;
	}

	@Override
	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (class_1297 e : entities()) {
			if (type.isInstance(e) && !e.method_31481() && box.method_994(e.method_5829()) && filter.test(type.cast(e))) found.add(type.cast(e));
		}
		return found;
	}

	public class_1297 method_8469(int id) {
		for (class_1297 e : entities()) if (e.method_5628() == id) return e;
		return null;
	}

	/** Adds an entity that exists only on the client. */
	public void method_53875(class_1297 entity) {
		entity.setLevel(this);
		clientOnly.add(entity);
		standin.Out.println(String.format("[World] client-side %s appears at %.1f %.1f %.1f", entity.method_5864(), entity.method_23317(), entity.method_23318(), entity.method_23321()));
	}

	/** One client tick: copies follow the server's entities (new ones made, gone ones dropped), client-only entities and particles tick. */
	public void tick(class_3222 serverPlayer) {
		player.follow(serverPlayer);
		Set<class_1297> present = Collections.newSetFromMap(new IdentityHashMap<>());
		for (class_1297 e : source.entities()) {
			if (e instanceof class_1657 || e.method_31481()) continue;
			present.add(e);
			if (!copies.containsKey(e)) copies.put(e, makeCopy(e));
			class_1297 copy = copies.get(e);
			if (copy != null) copy.copyFrom(e);
		}
		copies.keySet().retainAll(present);
		for (class_1297 e : new ArrayList<>(clientOnly)) {
			e.method_5773();
			if (e.method_31481()) clientOnly.remove(e);
		}
		for (class_703 particle : new ArrayList<>(particles)) {
			particle.method_3070();
			if (particle.field_3843) particles.remove(particle);
		}
	}

	private class_1297 makeCopy(class_1297 server) {
		try {
			class_1297 copy = server.method_5864().method_5883(this, class_3730.field_16461);
			copy.copyFrom(server);
			return copy;
		} catch (RuntimeException e) {
			standin.Out.println("[Client] cannot show " + server.method_5864() + " on the client: " + e);
			return null;
		}
	}

	// --- sounds and particles ---

	public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean distanceDelay) {
		class_310.method_1551().method_1483().method_4873(new class_1109(sound.id(), category, volume, pitch, field_9229, false, 0, class_1113.class_1114.field_5476, x, y, z, false));
	}

	/** A particle, made by the provider registered for its type if there is one (then printed with the particle's class). */
	public void method_8406(class_2400 type, double x, double y, double z, double xd, double yd, double zd) {
		class_707<class_2400> provider = ParticleFactoryRegistry.getInstance().provider(type);
		class_703 particle = provider == null ? null : provider.method_3090(type, this, x, y, z, xd, yd, zd);
		if (particle != null) particles.add(particle);
		newParticles.merge(type + (particle == null ? "" : " (" + particle.getClass().getSimpleName() + ")"), 1, Integer::sum);
	}

	/** The particles added since the last call, by type; then forgotten. */
	public Map<String, Integer> takeNewParticles() {
		Map<String, Integer> result = new LinkedHashMap<>(newParticles);
		newParticles.clear();
		return result;
	}
}
