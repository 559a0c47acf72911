// Stand-in for Minecraft's cube list builder (class_5606): the boxes of one part, each at a texture offset.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
	private final List<class_630.Box> boxes = new ArrayList<>();

	public static class_5606 method_32108() {
		return new class_5606();
	}

	/** The texture offset of the next boxes (no textures in the stand-in). */
	public class_5606 method_32101(int u, int v) {
		return this;
	}

	public class_5606 method_32097(float x, float y, float z, float width, float height, float depth) {
		return method_32098(x, y, z, width, height, depth, new class_5605(0.0F));
	}

	public class_5606 method_32098(float x, float y, float z, float width, float height, float depth, class_5605 deformation) {
		float g = deformation.grow();
		boxes.add(new class_630.Box(x - g, y - g, z - g, x + width + g, y + height + g, z + depth + g));
		return this;
	}

	public List<class_630.Box> boxes() {
		return boxes;
	}
}
