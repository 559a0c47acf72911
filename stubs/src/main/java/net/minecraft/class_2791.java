// Stand-in for Minecraft's chunk (class_2791): the block states of a 16-wide column in 16-high sections, its block entities, heights.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_2791 implements class_5539 {
	private final class_1923 pos;
	private final int minY, height;
	private final class_2680[][] sections;
	private final Map<class_2338, class_2586> blockEntities = new HashMap<>();

	protected class_2791(class_1923 pos, int minY, int height) {
		this.pos = pos;
		this.minY = minY;
		this.height = height;
		this.sections = new class_2680[(height + 15) >> 4][];
	}

	public class_1923 method_12004() {
		return pos;
	}

	@Override
	public int method_31605() {
		return height;
	}

	@Override
	public int method_31607() {
		return minY;
	}

	private int index(class_2338 p) {
		return ((p.method_10264() - minY) & 15) << 8 | (p.method_10260() & 15) << 4 | (p.method_10263() & 15);
	}

	public class_2680 method_8320(class_2338 p) {
		int y = p.method_10264() - minY;
		if (y < 0 || y >= height) return class_2246.field_10124.method_9564();
		class_2680[] section = sections[y >> 4];
		class_2680 state = section == null ? null : section[index(p)];
		return state == null ? class_2246.field_10124.method_9564() : state;
	}

	/** Sets a state; returns the old one, or null when nothing changed or the position is outside the height. */
	public class_2680 method_12010(class_2338 p, class_2680 state, int flags) {
		int y = p.method_10264() - minY;
		if (y < 0 || y >= height) return null;
		class_2680[] section = sections[y >> 4];
		if (section == null) {
			if (state.method_26215()) return null;
			section = sections[y >> 4] = new class_2680[4096];
		}
		class_2680 old = method_8320(p);
		if (old == state) return null;
		section[index(p)] = state;
		return old;
	}

	public void method_12007(class_2586 blockEntity) {
		blockEntities.put(blockEntity.pos(), blockEntity);
	}

	public class_2586 blockEntity(class_2338 p) {
		return blockEntities.get(p);
	}

	public void removeBlockEntity(class_2338 p) {
		blockEntities.remove(p);
	}

	/** Ticks players have spent here: the stand-in keeps none. */
	public long method_12033() {
		return 0L;
	}

	/** The y above the highest block of the column that counts for the heightmap kind, or the bottom. */
	public int height(class_2902.class_2903 type, int x, int z) {
		for (int y = minY + height - 1; y >= minY; y--) {
			if (type.counts(method_8320(new class_2338(x, y, z)))) return y + 1;
		}
		return minY;
	}
}
