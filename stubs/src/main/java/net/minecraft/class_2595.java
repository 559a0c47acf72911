// Stand-in for Minecraft's chest block entity (class_2595): nothing opens it, so the items put in are not kept.
package net.minecraft;

public class class_2595 extends class_2586 {
	public class_2595(class_2338 pos, class_2680 state) {
		super(null, pos, state);
	}

	public void method_5447(int slot, class_1799 stack) {
	}
}
