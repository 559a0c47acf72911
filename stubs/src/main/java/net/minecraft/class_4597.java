// Stand-in for Minecraft's buffer source (class_4597): the vertex buffer for a render type; the stand-in's buffers count vertices and discard them.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4597 {
	class_4588 getBuffer(class_1921 type);

	/** Buffers that transform each vertex, count it by render type, and drop it. */
	final class Counting implements class_4597 {
		private final Map<String, int[]> counts = new LinkedHashMap<>();

		@Override
		public class_4588 getBuffer(class_1921 type) {
			int[] count = counts.computeIfAbsent(type.toString(), t -> new int[1]);
			return new class_4588() {
				private final Vector3f scratch = new Vector3f();

				@Override
				public class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
					pose.transformPosition(x, y, z, scratch);
					count[0]++;
					return this;
				}
			};
		}

		public int total() {
			int total = 0;
			for (int[] count : counts.values()) total += count[0];
			return total;
		}

		public Map<String, Integer> byType() {
			Map<String, Integer> result = new LinkedHashMap<>();
			counts.forEach((type, count) -> result.put(type, count[0]));
			return result;
		}

		public void clear() {
			counts.clear();
		}
	}
}
