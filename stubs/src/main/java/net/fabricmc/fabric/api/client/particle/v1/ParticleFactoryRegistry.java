// Stand-in for Fabric API's particle factory registry: the provider of each particle type the mod adds, given a sprite set.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1058;
import net.minecraft.class_2400;
import net.minecraft.class_4002;
import net.minecraft.class_707;

public final class ParticleFactoryRegistry {
	private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
	/** No textures in the stand-in: every age shows the same sprite. */
	private static final class_1058 SPRITE = new class_1058();
	private final Map<class_2400, class_707<class_2400>> providers = new HashMap<>();

	public static ParticleFactoryRegistry getInstance() {
		return INSTANCE;
	}

	public void register(class_2400 type, PendingParticleFactory<class_2400> factory) {
		class_4002 sprites = (age, lifetime) -> SPRITE;
		providers.put(type, factory.create(sprites));
	}

	/** The provider for a type, or null for a type with none. */
	public class_707<class_2400> provider(class_2400 type) {
		return providers.get(type);
	}

	@FunctionalInterface
	public interface PendingParticleFactory<T> {
		class_707<T> create(class_4002 sprites);
	}
}
