// Stand-in for Fabric API's key binding helper: the key bindings the mod registers, which the host holds and releases by name.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_304;

public final class KeyBindingHelper {
	private static final List<class_304> KEYS = new CopyOnWriteArrayList<>();

	private KeyBindingHelper() {
	}

	public static class_304 registerKeyBinding(class_304 key) {
		KEYS.add(key);
		return key;
	}

	public static List<class_304> keys() {
		return KEYS;
	}
}
