// Stand-in for Minecraft's player inventory (class_1661): 36 slots and the off hand; the main hand is the selected slot.
package net.minecraft;

import java.util.Arrays;
import java.util.function.Predicate;

public class class_1661 {
	private final class_1799[] items = new class_1799[37];
	public int selected;

	public class_1661() {
		Arrays.fill(items, class_1799.EMPTY);
	}

	public class_1799 getItem(int slot) {
		return items[slot];
	}

	public int method_5439() {
		return items.length;
	}

	public class_1799 method_5438(int slot) {
		return items[slot];
	}

	public void setItem(int slot, class_1799 stack) {
		items[slot] = stack;
	}

	public class_1799 mainHand() {
		return items[selected];
	}

	public class_1799 offHand() {
		return items[36];
	}

	/** Puts the stack into the first empty slot (the selected one first); false when full. */
	public boolean method_7394(class_1799 stack) {
		if (stack.method_7960()) return false;
		if (items[selected].method_7960()) {
			items[selected] = stack;
			return true;
		}
		for (int i = 0; i < 36; i++) {
			if (items[i].method_7960()) {
				items[i] = stack;
				return true;
			}
		}
		return false;
	}

	/** Removes up to max items of stacks the test accepts; returns how many were removed. */
	public int method_29280(Predicate<class_1799> test, int max, class_1661 container) {
		int removed = 0;
		for (int i = 0; i < items.length && removed < max; i++) {
			class_1799 stack = items[i];
			if (stack.method_7960() || !test.test(stack)) continue;
			int take = Math.min(stack.count(), max - removed);
			stack.method_7934(take);
			removed += take;
			if (stack.method_7960()) items[i] = class_1799.EMPTY;
		}
		return removed;
	}
}
