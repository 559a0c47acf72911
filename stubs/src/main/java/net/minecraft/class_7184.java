// Stand-in for Minecraft's animation definition (class_7184): a length, whether it loops, and the channels of each bone; bound to a part tree it can be played.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public record class_7184(float length, boolean looping, Map<String, List<class_7179>> bones) {
	/** Binds the bones by name to the parts below the root. */
	public class_11509 method_71979(class_630 root) {
		return new class_11509(this, root);
	}

	public static final class class_7185 {
		private final float length;
		private boolean looping;
		private final Map<String, List<class_7179>> bones = new LinkedHashMap<>();

		private class_7185(float length) {
			this.length = length;
		}

		public static class_7185 method_41818(float length) {
			return new class_7185(length);
		}

		public class_7185 method_41817() {
			looping = true;
			return this;
		}

		public class_7185 method_41820(String bone, class_7179 channel) {
			bones.computeIfAbsent(bone, b -> new ArrayList<>()).add(channel);
			return this;
		}

		public class_7184 method_41821() {
			return new class_7184(length, looping, Map.copyOf(bones));
		}
	}
}
