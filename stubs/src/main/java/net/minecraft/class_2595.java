// Stand-in for Minecraft's chest block entity (class_2595): 27 item slots.
package net.minecraft;

public class class_2595 extends class_2586 {
	private final class_1799[] items = new class_1799[27];

	public class_2595(class_2338 pos, class_2680 state) {
		super(null, pos, state);
		java.util.Arrays.fill(items, class_1799.EMPTY);
	}

	public void method_5447(int slot, class_1799 stack) {
		items[slot] = stack;
	}

	public class_1799 item(int slot) {
		return items[slot];
	}
}
