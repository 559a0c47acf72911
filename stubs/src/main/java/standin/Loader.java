// Stand-in for Fabric Loader's part that reads fabric.mod.json and runs the mods' entrypoints.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
	/** Ids of the loaded mods (and of what they provide), plus those the stand-in itself plays. */
	public static final Set<String> MOD_IDS = Collections.synchronizedSet(new LinkedHashSet<>(List.of("minecraft", "java", "fabricloader", "fabric-api")));
	private static List<JsonObject> mods;
	private static final Map<String, Object> INSTANCES = new HashMap<>();

	private Loader() {
	}

	/** Every fabric.mod.json on the class path, read once; records the mod ids. */
	public static synchronized List<JsonObject> mods() {
		if (mods == null) {
			List<JsonObject> found = new ArrayList<>();
			try {
				Enumeration<URL> urls = ClassLoader.getSystemResources("fabric.mod.json");
				while (urls.hasMoreElements()) {
					URL url = urls.nextElement();
					try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
						JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
						found.add(mod);
						if (mod.has("id")) {
							MOD_IDS.add(mod.get("id").getAsString());
						}
						if (mod.has("provides")) {
							mod.getAsJsonArray("provides").forEach(id -> MOD_IDS.add(id.getAsString()));
						}
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("cannot read fabric.mod.json", e);
			}
			mods = List.copyOf(found);
		}
		return mods;
	}

	public static boolean isModLoaded(String id) {
		mods();
		return MOD_IDS.contains(id);
	}

	/** The mixin config names of all mods ("mixins": a string or {"config": ...} each). */
	public static List<String> mixinConfigs() {
		List<String> configs = new ArrayList<>();
		for (JsonObject mod : mods()) {
			if (mod.has("mixins")) {
				for (JsonElement entry : mod.getAsJsonArray("mixins")) {
					configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
				}
			}
		}
		return configs;
	}

	/** Calls onInitialize() of each "main" entrypoint. */
	public static void initMain() {
		for (ModInitializer init : entrypoints("main", ModInitializer.class)) {
			init.onInitialize();
		}
	}

	/** Calls onInitializeClient() of each "client" entrypoint. */
	public static void initClient() {
		for (ClientModInitializer init : entrypoints("client", ClientModInitializer.class)) {
			init.onInitializeClient();
		}
	}

	/** The objects named under "entrypoints"/key (a class name, or "Class::staticField"; a string or {"value": ...}), one object per name. */
	public static <T> List<T> entrypoints(String key, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (JsonObject mod : mods()) {
			JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
			if (entrypoints == null || !entrypoints.has(key)) {
				continue;
			}
			for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
				String value = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
				result.add(type.cast(instance(value)));
			}
		}
		return result;
	}

	private static synchronized Object instance(String value) {
		Object known = INSTANCES.get(value);
		if (known != null) {
			return known;
		}
		try {
			int split = value.indexOf("::");
			Class<?> type = Class.forName(split < 0 ? value : value.substring(0, split), true, ClassLoader.getSystemClassLoader());
			Object made;
			if (split < 0) {
				made = type.getDeclaredConstructor().newInstance();
			} else {
				Field field = type.getDeclaredField(value.substring(split + 2));
				field.setAccessible(true);
				made = field.get(null);
			}
			INSTANCES.put(value, made);
			return made;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create entrypoint " + value, e);
		}
	}
}
