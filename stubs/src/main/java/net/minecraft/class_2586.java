// Stand-in for Minecraft's block entity (class_2586): data kept with a block at a position.
package net.minecraft;

public class class_2586 {
	private final class_2338 pos;
	private final class_2680 state;

	/** The type is not kept by the stand-in (the mod passes null for its own). */
	public class_2586(Object type, class_2338 pos, class_2680 state) {
		this.pos = pos.method_10062();
		this.state = state;
	}

	public class_2338 pos() {
		return pos;
	}

	public class_2680 state() {
		return state;
	}

	/** Marks the data changed (the stand-in saves nothing, so this is a no-op). */
	public void method_5431() {
	}
}
