// Stand-in for Minecraft's animation channel (class_7179): what a bone's keyframes drive (offset, turn or scale) and how values ease between them.
package net.minecraft;

import org.joml.Vector3f;

public record class_7179(class_7183 target, class_7186... keyframes) {
	/** The value between keyframes from and to, at alpha (0 to 1). */
	@FunctionalInterface
	public interface class_7180 {
		Vector3f interpolate(class_7186[] keyframes, int from, int to, float alpha);
	}

	public static final class class_7181 {
		public static final class_7180 field_37884 = (frames, from, to, alpha) -> new Vector3f(frames[from].target()).lerp(frames[to].target(), alpha);
		/** Catmull-Rom through the keyframes either side. */
		public static final class_7180 field_37885 = (frames, from, to, alpha) -> {
			Vector3f p0 = frames[Math.max(0, from - 1)].target();
			Vector3f p1 = frames[from].target();
			Vector3f p2 = frames[to].target();
			Vector3f p3 = frames[Math.min(frames.length - 1, to + 1)].target();
			return new Vector3f(catmullRom(alpha, p0.x, p1.x, p2.x, p3.x), catmullRom(alpha, p0.y, p1.y, p2.y, p3.y), catmullRom(alpha, p0.z, p1.z, p2.z, p3.z));
		};

		private class_7181() {
		}

		private static float catmullRom(float t, float p0, float p1, float p2, float p3) {
			return 0.5F * (2.0F * p1 + (p2 - p0) * t + (2.0F * p0 - 5.0F * p1 + 4.0F * p2 - p3) * t * t + (3.0F * p1 - p0 - 3.0F * p2 + p3) * t * t * t);
		}
	}

	/** Puts a value onto a part. */
	@FunctionalInterface
	public interface class_7183 {
		class_7183 field_37886 = (part, value) -> {
			part.x += value.x;
			part.y += value.y;
			part.z += value.z;
		};
		class_7183 field_37887 = (part, value) -> {
			part.field_3654 += value.x;
			part.field_3675 += value.y;
			part.zRot += value.z;
		};
		class_7183 field_37888 = (part, value) -> {
			part.xScale *= value.x;
			part.yScale *= value.y;
			part.zScale *= value.z;
		};

		void apply(class_630 part, Vector3f value);
	}
}
