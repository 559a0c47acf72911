// Stand-in for Minecraft's game rules (class_1928): boolean rules with their defaults.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Boolean rules only; unlike Minecraft's, the keys have no name.
 */
public class class_1928 {
	public static final Key field_19388 = new Key(true);
	private final Map<Key, Boolean> values = new HashMap<>();

	public static final class Key {
		private final boolean defaultValue;

		private Key(boolean defaultValue) {
			this.defaultValue = defaultValue;
		}
	}

	public boolean method_8355(Key key) {
		return values.getOrDefault(key, key.defaultValue);
	}

	public void set(Key key, boolean value) {
		values.put(key, value);
	}
}
