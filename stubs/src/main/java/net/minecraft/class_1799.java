// Stand-in for Minecraft's item stack (class_1799): an item, a count, damage and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * The empty stack's item is null, not air, and damage is a field rather than a data component.
 */
public class class_1799 {
	public static final class_1799 EMPTY = new class_1799((class_1792) null);
	private final class_1792 item;
	private int count;
	private int damage;
	private final Map<class_9334<?>, Object> components = new HashMap<>();

	public class_1799(class_1792 item) {
		this.item = item;
		this.count = item == null ? 0 : 1;
	}

	/** A stack of a block's item. */
	public class_1799(class_2248 block) {
		this(class_2248.ITEMS.get(block));
	}

	public class_1792 item() {
		return item;
	}

	public int count() {
		return count;
	}

	public boolean method_7960() {
		return item == null || count <= 0;
	}

	public boolean method_31574(class_1792 other) {
		return !method_7960() && item == other;
	}

	public void method_7934(int amount) {
		count -= amount;
	}

	/** A copy: the same item, count, damage and data. */
	public class_1799 method_7972() {
		class_1799 copy = new class_1799(item);
		copy.count = count;
		copy.damage = damage;
		copy.components.putAll(components);
		return copy;
	}

	public int method_7919() {
		return damage;
	}

	public void method_7974(int damage) {
		this.damage = damage;
	}

	public int method_7936() {
		return item == null ? 0 : item.maxDamage();
	}

	@SuppressWarnings("unchecked")
	public <T> T method_58694(class_9334<T> component) {
		// This gives only values set on this stack, not the item's default components as Minecraft
		// does.
		return (T) components.get(component);
	}

	public <T> void method_57379(class_9334<T> component, T value) {
		components.put(component, value);
	}

	@Override
	public String toString() {
		return method_7960() ? "empty" : count + " " + item;
	}
}
