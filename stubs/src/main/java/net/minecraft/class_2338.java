// Stand-in for Minecraft's block position (class_2338, with its mutable form class_2339): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Block positions with offsets, flooring and squared distance; the mutable subclass changes in
 * place. Unlike Minecraft, the box walk returns a list of new positions ordered x, then z, then y,
 * where Minecraft reuses one mutable position going x, y, z.
 */
public class class_2338 {
	protected int x;
	protected int y;
	protected int z;

	public class_2338(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** The block containing a point. */
	public static class_2338 method_49637(double x, double y, double z) {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public static class_2338 method_49638(class_243 pos) {
		return method_49637(pos.field_1352, pos.field_1351, pos.field_1350);
	}

	/** Every position of the box between two corners (inclusive), x fastest. */
	public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
		List<class_2338> all = new ArrayList<>();
		for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++)
			for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++)
				for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++)
					all.add(new class_2338(x, y, z));
		return all;
	}

	public int method_10263() {
		return x;
	}

	public int method_10264() {
		return y;
	}

	public int method_10260() {
		return z;
	}

	public class_2338 method_10069(int dx, int dy, int dz) {
		return new class_2338(x + dx, y + dy, z + dz);
	}

	public class_2338 method_10084() {
		return method_10086(1);
	}

	public class_2338 method_10086(int n) {
		return method_10069(0, n, 0);
	}

	public class_2338 method_10074() {
		return method_10087(1);
	}

	public class_2338 method_10087(int n) {
		return method_10069(0, -n, 0);
	}

	public class_2338 method_10093(class_2350 direction) {
		return method_10069(direction.method_10148(), 0, direction.method_10165());
	}

	/** An immutable copy (a mutable position changes under the caller). */
	public class_2338 method_10062() {
		return new class_2338(x, y, z);
	}

	public class_243 method_46558() {
		return class_243.method_24953(this);
	}

	public double method_10262(class_2338 other) {
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public String method_23854() {
		return x + ", " + y + ", " + z;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
	}

	@Override
	public int hashCode() {
		return (y + z * 31) * 31 + x;
	}

	@Override
	public String toString() {
		return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
	}

	public static class class_2339 extends class_2338 {
		public class_2339() {
			super(0, 0, 0);
		}

		public class_2339(int x, int y, int z) {
			super(x, y, z);
		}

		public class_2339 method_10103(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		public class_2339 method_10098(class_2350 direction) {
			x += direction.method_10148();
			z += direction.method_10165();
			return this;
		}
	}
}
