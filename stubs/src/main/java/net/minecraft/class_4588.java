// Stand-in for Minecraft's vertex consumer (class_4588): a vertex is added, then its colour, texture place, overlay, light and normal are set.
package net.minecraft;

import org.joml.Matrix4f;

public interface class_4588 {
	class_4588 method_22918(Matrix4f pose, float x, float y, float z);

	default class_4588 method_1336(int red, int green, int blue, int alpha) {
		return this;
	}

	default class_4588 method_22913(float u, float v) {
		return this;
	}

	default class_4588 method_22922(int overlay) {
		return this;
	}

	default class_4588 method_60803(int light) {
		return this;
	}

	default class_4588 method_60831(class_4587.Pose pose, float x, float y, float z) {
		return this;
	}
}
