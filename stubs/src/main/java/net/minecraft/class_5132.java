// Stand-in for Minecraft's attribute supplier (class_5132): the attribute values a type of entity starts with.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
	/** Default attributes per entity type (filled through FabricDefaultAttributeRegistry). */
	public static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();
	/** What a living entity without registered attributes starts with. */
	public static final class_5132 LIVING = new class_5133().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23719, 0.1).method_26866();
	private final Map<class_5134, Double> values;

	private class_5132(Map<class_5134, Double> values) {
		this.values = values;
	}

	public Map<class_5134, Double> values() {
		return values;
	}

	public static class class_5133 {
		private final Map<class_5134, Double> values = new LinkedHashMap<>();

		public class_5133 method_26868(class_5134 attribute, double value) {
			values.put(attribute, value);
			return this;
		}

		public class_5132 method_26866() {
			return new class_5132(new LinkedHashMap<>(values));
		}
	}
}
