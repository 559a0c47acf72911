// Stand-in for Minecraft's block entity (class_2586): data kept with a block at a position.
package net.minecraft;

public class class_2586 {
	private final class_2338 pos;

	/** The type and state are not kept by the stand-in (the mod passes null for its own type). */
	public class_2586(Object type, class_2338 pos, class_2680 state) {
		this.pos = pos.method_10062();
	}

	public class_2338 pos() {
		return pos;
	}

	/** Marks the data changed (the stand-in saves nothing, so this is a no-op). */
	public void method_5431() {
	}
}
