// Stand-in for Minecraft's world-generation region (class_3233): a view of the level around the chunk being generated.
package net.minecraft;

public class class_3233 implements class_5281 {
	private final class_3218 level;

	public class_3233(class_3218 level) {
		this.level = level;
	}

	@Override
	public int method_31605() {
		return level.method_31605();
	}

	@Override
	public int method_31607() {
		return level.method_31607();
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		return level.method_8320(pos);
	}

	@Override
	public class_2680.Fluid method_8316(class_2338 pos) {
		return level.method_8316(pos);
	}

	@Override
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		return level.method_8652(pos, state, flags);
	}

	@Override
	public boolean method_8311(class_2338 pos) {
		return level.method_8311(pos);
	}
}
